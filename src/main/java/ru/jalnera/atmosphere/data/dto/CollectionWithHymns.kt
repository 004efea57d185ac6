/*
 * Builds a Collection whose hymnsCount is the number of the row's joined hymns.
 */
package ru.jalnera.atmosphere.data.dto

import ru.jalnera.atmosphere.data.local.entity.CollectionWithHymnsEntity

fun CollectionWithHymnsEntity.toCollectionWithHymns(): Collection {
    return this.collection.toCollection(this.hymns.count())
}
