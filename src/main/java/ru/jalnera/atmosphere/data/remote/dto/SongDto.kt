/*
 * Holds one song as Gson reads it from JSON, each field bound to the key in its SerializedName,
 * and converts lists of these DTOs into database models. Songs and their nested verses become
 * separate flat lists: one extension copies each song's own fields into Song, the other pulls
 * every song's verses out as Verse items, each reading the list independently.
 */
package ru.jalnera.atmosphere.data.remote.dto

import com.google.gson.annotations.SerializedName
import ru.jalnera.atmosphere.data.model.Song
import ru.jalnera.atmosphere.data.model.Verse

/**
 * Every property is nullable with a null default, so a key missing from the JSON leaves null;
 * verses likewise stays null when the array is absent.
 */
data class SongDto (
@field:SerializedName("id")
var id: Int? = null,

@field:SerializedName("number")
var number: String? = null,

@field:SerializedName("code")
var code: String? = null,

@field:SerializedName("chordUrl")
var chordUrl: String? = null,

@field:SerializedName("name")
var name: String? = null,

@field:SerializedName("description")
var description: String? = null,

@field:SerializedName("mainChord")
var mainChord: String? = null,

@field:SerializedName("audioUrl")
var audioUrl: String? = null,

@field:SerializedName("songbookId")
var songbookId: Int? = null,

@field:SerializedName("languageId")
var languageId: Int? = null,

@field:SerializedName("authorId")
var authorId: Int? = null,

@field:SerializedName("chord")
var chord: Boolean? = null,

@field:SerializedName("audio")
var audio: Boolean? = null,

@field:SerializedName("verses")
var verses: List<VerseDto>? = null)

/**
 * Converts a list of network song DTOs into a list of Song database models
 */
fun List<SongDto>.asSongsDatabaseModel(): List<Song> {
    val list = mutableListOf<Song>()
    for (song in this) {
        // Song gets no verses field, so nested verses are dropped here and reach the database only
        // through asVersesDatabaseModel.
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
 * Songs with 3, null and 2 verses yield 5 Verse items, in song order then array order; songId
 * comes from each verse as sent, not from the enclosing song.
 */
fun List<SongDto>.asVersesDatabaseModel(): List<Verse> {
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
