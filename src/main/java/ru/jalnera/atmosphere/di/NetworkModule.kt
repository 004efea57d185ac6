/*
 * Wires the songbook HTTP API through two separate containers: a Koin module that builds an
 * ApiService on a fixed base URL with a plain client, and a Hilt module that builds a singleton
 * client carrying SongBookIdInterceptor and a Retrofit on the URL from KeyManager, from which
 * AtmosphereApiService is created. Both paths share the same timeouts through
 * provideBasicOkHttpClient.
 */
package ru.jalnera.atmosphere.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import ru.jalnera.atmosphere.data.nativekey.KeyManager
import ru.jalnera.atmosphere.data.remote.ApiService
import ru.jalnera.atmosphere.data.remote.service.AtmosphereApiService
import ru.jalnera.atmosphere.data.remote.service.interceptors.SongBookIdInterceptor
import java.util.concurrent.TimeUnit

val networkModule = module {
    // A factory hands out a new scope on each request; SupervisorJob keeps one failed child from
    // cancelling its siblings.
    factory {
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    }
    single {
        // Built once per Koin container, and its client carries no interceptor.
        createApi(provideBasicOkHttpClient().build())
    }
}

private fun buildBasicRetrofitClient(okHttpClient: OkHttpClient): Retrofit =
    Retrofit.Builder()
        .baseUrl("http://songs.example:8888/api/")
        .addConverterFactory(GsonConverterFactory.create())
        .client(okHttpClient)
        .build()


/**
 * Returns the unbuilt builder so callers can add interceptors before build: read 40 s, connect 20
 * s, write 240 s.
 */
private fun provideBasicOkHttpClient(): OkHttpClient.Builder =
    OkHttpClient.Builder()
        .readTimeout(40, TimeUnit.SECONDS)
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(240, TimeUnit.SECONDS)

private fun createApi(okHttpClient: OkHttpClient): ApiService =
    buildBasicRetrofitClient(okHttpClient).create(ApiService::class.java)

/**
 * The songbook API of the current app: one OkHttp client, and Retrofit on the base URL that the
 * key store holds.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    @Provides
    @Singleton
    fun provideOkHttpClient(songBookIdInterceptor: SongBookIdInterceptor, ndkManager: KeyManager): OkHttpClient =
        provideBasicOkHttpClient()
            .addInterceptor(songBookIdInterceptor)
            .build()

    // The base URL is read once, when this singleton is first built; Retrofit rejects a base URL
    // whose path does not end in a slash.
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, ndkManager: KeyManager): Retrofit =
        Retrofit.Builder()
            .baseUrl(ndkManager.getBaseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build()

    // Unscoped, so each injection creates a new service proxy over the one shared Retrofit.
    @Provides
    fun provideAtmosphereApiService(retrofit: Retrofit): AtmosphereApiService =
        retrofit.create(AtmosphereApiService::class.java)
}
