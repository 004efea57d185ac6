/*
 * Room query result pairing a hymn row with the songbook that shares its songbook_entity_id;
 * songbook is null when no songbook matches.
 */
package ru.jalnera.atmosphere.data.local.entity

import androidx.room.Embedded
import androidx.room.Relation

data class HymnSongBookEntity(
    @Embedded
    var hymn: HymnEntity = HymnEntity(),

    @Relation(
        parentColumn = "songbook_entity_id",
        entityColumn = "songbook_entity_id"
    )
    var songbook: SongbookEntity?=null,
)
