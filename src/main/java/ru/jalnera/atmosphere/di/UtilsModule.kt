/*
 * Koin module registering Tools and PreferenceService as singletons, each built once from the
 * Android application context.
 */
package ru.jalnera.atmosphere.di

import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import ru.jalnera.atmosphere.utils.Tools
import ru.jalnera.atmosphere.utils.cookies.PreferenceService

val tools = module {
    single { Tools(androidContext()) }
    single{ PreferenceService(androidContext()) }
}
