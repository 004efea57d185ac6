package ru.jalnera.atmosphere.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Network shape of a song as Gson reads it. Every field is nullable with a default, so a key
 * missing from the response leaves null rather than failing; verses are carried here but not
 * stored on Song.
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
