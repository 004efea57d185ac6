/*
 * Supplies Hilt's singleton component with a Preferences DataStore over the file named settings, a
 * PreferencesDataSource wrapping that store, and a KeyManager. Only the DataStore carries a scope;
 * the data source and KeyManager are built anew for each injection, yet every data source reads
 * and writes the one shared store.
 */
package ru.jalnera.atmosphere.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.jalnera.atmosphere.data.local.preferences.PreferencesDataSource
import ru.jalnera.atmosphere.data.local.preferences.PreferencesDataSourceImpl
import ru.jalnera.atmosphere.data.nativekey.KeyManager

/**
 * The app's preferences file, the data source over it, and the key store.
 */
@Module
@InstallIn(SingletonComponent::class)
class DataStoreModule {

    /**
     * One DataStore per file and process, so it is a singleton.
     */
    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings") }

    /**
     * Unscoped, so each injection gets its own wrapper; all of them share the singleton DataStore,
     * so their reads and writes agree.
     */
    @Provides
    fun providePreferencesDataSource(dataStore: DataStore<Preferences>): PreferencesDataSource =
        PreferencesDataSourceImpl(dataStore)

    /**
     * Also unscoped: each request gets a fresh KeyManager.
     */
    @Provides
    fun provideKeyManager(): KeyManager = KeyManager()
}
