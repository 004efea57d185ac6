package ru.jalnera.atmosphere.data.remote.service.interceptors

import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response
import ru.jalnera.atmosphere.data.local.preferences.PreferencesDataSource

/**
 * Tells the API which songbook the app is on: every request carries the default songbook's id in
 * the Songbook-Id header.
 */
class SongBookIdInterceptor @Inject constructor(
    private val preferencesDataSource: PreferencesDataSource
) : Interceptor {

    /**
     * first() waits for the stored value before the request goes out. header replaces any
     * Songbook-Id already on the request rather than adding a second one.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        // OkHttp calls this on its own thread, so waiting for the stored value blocks no UI.
        val songbookId = runBlocking { preferencesDataSource.getDefaultSongbook().first() }
        return chain.proceed(chain.request().newBuilder().header("Songbook-Id", songbookId).build())
    }
}
