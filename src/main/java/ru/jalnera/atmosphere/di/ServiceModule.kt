/*
 * Registers playback singletons with Koin: music audio attributes, a data source factory with the
 * app's user agent, and an ExoPlayer set up with those attributes.
 */
package ru.jalnera.atmosphere.di

import android.content.Context
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.util.Util
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val ServiceModule = module {
    single { provideAudioAttributes() }
    single { provideDataSourceFactory(androidContext()) }
    // get() resolves the AudioAttributes single declared above, so the player uses that one
    // instance.
    single { provideExoPlayer(androidContext(), get()) }
}

private fun provideAudioAttributes(): AudioAttributes {
    return AudioAttributes.Builder()
        .setContentType(C.CONTENT_TYPE_MUSIC)
        .setUsage(C.USAGE_MEDIA)
        .build()
}

private fun provideExoPlayer(
    context: Context,
    attributes: AudioAttributes
): ExoPlayer {
    return ExoPlayer.Builder(context).build().apply {
        // Passing true makes the player manage audio focus itself.
        setAudioAttributes(attributes, true)
        // pause playback when headphones are unplugged
        setHandleAudioBecomingNoisy(true)
    }
}

private fun provideDataSourceFactory(context: Context): DefaultDataSourceFactory {
    // The user agent combines the given name with the app version and platform details.
    return DefaultDataSourceFactory(
        context,
        Util.getUserAgent(context, "Atmosphere App")
    )
}
