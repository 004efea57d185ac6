/*
 * Registers both repositories as Koin singletons; SongBookRepository's constructor argument is
 * resolved from the graph.
 */
package ru.jalnera.atmosphere.di

import org.koin.dsl.module
import ru.jalnera.atmosphere.data.repository.SongBookRepository
import ru.jalnera.atmosphere.data.repository.SongRepository

val repositoryModule = module {
    single { SongRepository() }
    single { SongBookRepository(get()) }
}
