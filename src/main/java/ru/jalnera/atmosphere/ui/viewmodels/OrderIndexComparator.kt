/*
 * Sorts hymns by ascending orderIndex; any element that is not a Hymn makes the cast throw.
 */
package ru.jalnera.atmosphere.ui.viewmodels

import kotlin.comparisons.compareValues

import ru.jalnera.atmosphere.data.dto.Hymn

class OrderIndexComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int {
        return compareValues((a as Hymn).orderIndex, (b as Hymn).orderIndex)
    }
}
