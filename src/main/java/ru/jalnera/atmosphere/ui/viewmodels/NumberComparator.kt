package ru.jalnera.atmosphere.ui.viewmodels

import kotlin.comparisons.compareValues

import ru.jalnera.atmosphere.data.dto.Hymn

/**
 * Ascending by number; elements must be Hymn instances or the cast throws.
 */
class NumberComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        return compareValues((p0 as Hymn).number, (p1 as Hymn).number)
    }
}
