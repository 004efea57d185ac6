/*
 * Opens one Room database file, atmosphere.db, for the whole app and hands out its four DAOs, each
 * taken from that shared instance on request. As the module is a Kotlin object, its providers need
 * no module instance.
 */
package ru.jalnera.atmosphere.di

import android.content.Context
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import ru.jalnera.atmosphere.data.local.dao.CollectionDao
import ru.jalnera.atmosphere.data.local.dao.HymnDao
import ru.jalnera.atmosphere.data.local.dao.LanguageDao
import ru.jalnera.atmosphere.data.local.dao.SongbookDao
import ru.jalnera.atmosphere.data.local.database.AppDatabase

/**
 * The app's one Room database and its DAOs.
 */
@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    /**
     * The singleton scope keeps one database open for the app; with the builder's defaults Room
     * refuses queries on the main thread.
     */
    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "atmosphere.db").build()

    /**
     * DAO providers are unscoped; each call asks the shared database for its DAO.
     */
    @Provides
    fun provideHymnDao(database: AppDatabase): HymnDao = database.songDao()

    @Provides
    fun provideCollectionDao(database: AppDatabase): CollectionDao = database.collectionDao()

    @Provides
    fun provideLanguageDao(database: AppDatabase): LanguageDao = database.languageDao()

    @Provides
    fun provideSongbookDao(database: AppDatabase): SongbookDao = database.songbookDao()
}
