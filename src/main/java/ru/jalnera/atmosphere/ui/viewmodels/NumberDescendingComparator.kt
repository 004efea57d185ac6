package ru.jalnera.atmosphere.ui.viewmodels

import kotlin.comparisons.compareValues

import ru.jalnera.atmosphere.data.dto.Hymn

/**
 * Arguments are swapped to give descending order by number.
 */
class NumberDescendingComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p1 as Hymn).number, (p0 as Hymn).number)
    }
}
