/*
 * Sorts hymns by descending number by passing b before a to compareValues.
 */
package ru.jalnera.atmosphere.ui.viewmodels

import kotlin.comparisons.compareValues

import ru.jalnera.atmosphere.data.dto.Hymn

class NumberDescendingComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((b as Hymn).number, (a as Hymn).number)
    }
}
