package ru.jalnera.atmosphere.ui.viewmodels

import kotlin.comparisons.compareValues

import ru.jalnera.atmosphere.data.dto.Hymn

class OrderIndexComparator<T> : Comparator<T> {
    override fun compare(p0: T, p1: T): Int {
        // Unchecked cast: any element that is not a Hymn throws ClassCastException; compareValues
        // treats null as smaller than any value.
        return compareValues((p0 as Hymn).orderIndex, (p1 as Hymn).orderIndex)
    }
}
