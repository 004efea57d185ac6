@file:JvmName("SongDtoKt")

package ru.jalnera.atmosphere.data.remote.dto

import ru.jalnera.atmosphere.data.model.Song
import ru.jalnera.atmosphere.data.model.Verse

/**
 * Converts a list of network song DTOs into a list of Song database models
 */
fun List<SongDto>.asSongsDatabaseModel2(): List<Song> {
    // Builds one Song per DTO in input order, copying nullable fields as they are; verses are
    // dropped here and mapped separately.
    val list = mutableListOf<Song>()
    for (song in this) {
        list.add(
            Song(
                id = song.id,
                number = song.number,
                code = song.code,
                chordUrl = song.chordUrl,
                name = song.name,
                description = song.description,
                mainChord = song.mainChord,
                audioUrl = song.audioUrl,
                songbookId = song.songbookId,
                languageId = song.languageId,
                authorId = song.authorId,
                chord = song.chord,
                audio = song.audio
            )
        )
    }
    return list
}

/**
 * Flattens the verses of all songs into one list in song order. A song with null verses adds
 * nothing, so an empty or verse-less input gives an empty list; songId is taken from each verse,
 * not from its parent song.
 */
fun List<SongDto>.asVersesDatabaseModel2(): List<Verse> {
    val list = mutableListOf<Verse>()
    for (song in this) {
        song.verses?.let {
            for (verse in it) {
                list.add(
                    Verse(
                        id = verse.id,
                        verseOrder = verse.verseOrder,
                        orderToShow = verse.orderToShow,
                        isRefrain = verse.isRefrain,
                        line = verse.line,
                        songId = verse.songId
                    )
                )
            }
        }
    }
    return list
}
