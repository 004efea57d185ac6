package ru.jalnera.atmosphere.data.dto

import java.util.UUID

data class Collection(
    val id: UUID? = null,
    var name: String = "",
    val hymnsCount: Int = 0,
    val isShared: Boolean = false,
    val createdAt: Long = 0,
    val lastModified: Long? = null,
) {
    // Collections are identified by their id only.
    override fun equals(other: Any?): Boolean {
        // Anything that is not a Collection is unequal. Two collections with null ids compare
        // equal.
        return other is Collection && id == other.id
    }

    override fun hashCode(): Int {
        // A null id hashes to 0, matching equals, which treats all id-less collections alike.
        return id?.hashCode() ?: 0
    }
}
