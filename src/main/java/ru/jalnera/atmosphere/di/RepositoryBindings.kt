/*
 * Tells Hilt which concrete class to inject wherever one of the seven repository interfaces is
 * requested in the singleton component. Each @Binds method only maps an interface to its
 * implementation, so the implementation classes must themselves be constructible by Hilt, and any
 * scoping comes from those classes rather than from this module. The abstract class is never
 * instantiated.
 */
package ru.jalnera.atmosphere.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.jalnera.atmosphere.data.repository.CollectionRepository
import ru.jalnera.atmosphere.data.repository.CollectionRepositoryImpl
import ru.jalnera.atmosphere.data.repository.FavoriteRepository
import ru.jalnera.atmosphere.data.repository.FavoriteRepositoryImpl
import ru.jalnera.atmosphere.data.repository.HymnRepository
import ru.jalnera.atmosphere.data.repository.HymnRepositoryImpl
import ru.jalnera.atmosphere.data.repository.LanguageRepository
import ru.jalnera.atmosphere.data.repository.LanguageRepositoryImpl
import ru.jalnera.atmosphere.data.repository.PreferencesRepository
import ru.jalnera.atmosphere.data.repository.PreferencesRepositoryImpl
import ru.jalnera.atmosphere.data.repository.SettingsRepository
import ru.jalnera.atmosphere.data.repository.SettingsRepositoryImpl
import ru.jalnera.atmosphere.data.repository.SongbookRepository
import ru.jalnera.atmosphere.data.repository.SongbookRepositoryImpl

/**
 * Binds each repository of the current app to its implementation. (RepositoryModule.kt beside it
 * holds the older Koin module of the same name.)
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {
    /**
     * DownloadService's injected HymnRepository and SongbookRepository come through this binding
     * and the SongbookRepository one below.
     */
    @Binds
    abstract fun bindHymnRepository(impl: HymnRepositoryImpl): HymnRepository

    @Binds
    abstract fun bindCollectionRepository(impl: CollectionRepositoryImpl): CollectionRepository

    @Binds
    abstract fun bindFavoriteRepository(impl: FavoriteRepositoryImpl): FavoriteRepository

    @Binds
    abstract fun bindLanguageRepository(impl: LanguageRepositoryImpl): LanguageRepository

    @Binds
    abstract fun bindPreferencesRepository(impl: PreferencesRepositoryImpl): PreferencesRepository

    @Binds
    abstract fun bindSettingsRepository(impl: SettingsRepositoryImpl): SettingsRepository

    @Binds
    abstract fun bindSongbookRepository(impl: SongbookRepositoryImpl): SongbookRepository
}
