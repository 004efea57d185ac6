/*
 * Pairs a hymn with a songbook; both default to fresh instances.
 */
package ru.jalnera.atmosphere.data.dto

data class HymnSongBook(
    val hymn: Hymn = Hymn(),
    val songbook: Songbook = Songbook()
)
