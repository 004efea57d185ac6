package ru.jalnera.atmosphere.data.remote.service

import retrofit2.http.GET
import retrofit2.http.Path
import ru.jalnera.atmosphere.data.remote.dto.SongbookByLanguageItemDto

/**
 * The songbook API. Both calls are suspend functions: Retrofit hands back the decoded body and
 * throws on a failed request.
 */
interface AtmosphereApiService {
    /**
     * Each language arrives with its songbooks nested. syncWithRemote splits them into language
     * rows and songbook rows.
     */
    @GET("songbooks/by-language")
    suspend fun getSongbooksByLanguage(): List<SongbookByLanguageItemDto>

    /**
     * The URLs of the songbook's encrypted parts, in import order.
     */
    @GET("songbooks/{code}/parts")
    suspend fun downloadEncryptedSongbook(@Path("code") code: String): List<String>
}
