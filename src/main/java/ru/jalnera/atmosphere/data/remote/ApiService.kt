/*
 * Retrofit endpoints as suspend functions: one returns songbooks grouped by language, the other
 * returns the songs of a single songbook.
 */
package ru.jalnera.atmosphere.data.remote

import retrofit2.http.GET
import retrofit2.http.Path

import ru.jalnera.atmosphere.data.remote.dto.NetworkSongbookContainer
import ru.jalnera.atmosphere.data.remote.dto.SongDto

interface ApiService {
    @GET("songbooks/by-language")
    suspend fun getAllSongbooksAsync(): List<NetworkSongbookContainer>

    /**
     * The songbookId argument fills the {songbookId} placeholder in the URL path.
     */
    @GET("songs/songbook/{songbookId}")
    suspend fun getAllSongsAsync(@Path("songbookId") songbookId: Int): List<SongDto>
}
