/*
 * Sorts hymns by ascending number; any element that is not a Hymn makes the cast throw.
 */
package ru.jalnera.atmosphere.ui.viewmodels

import kotlin.comparisons.compareValues

import ru.jalnera.atmosphere.data.dto.Hymn

class NumberComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Hymn).number, (b as Hymn).number)
    }
}
