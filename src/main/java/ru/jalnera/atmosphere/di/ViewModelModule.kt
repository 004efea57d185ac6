/*
 * Koin module declaring view model factories, so each injection builds a new instance; the song
 * list and song page models receive their data as injection parameters.
 */
package ru.jalnera.atmosphere.di

import org.koin.dsl.module
import ru.jalnera.atmosphere.data.model.SongBook
import ru.jalnera.atmosphere.data.model.SongWithVerses
import ru.jalnera.atmosphere.ui.fragments.home.HomeViewModel
import ru.jalnera.atmosphere.ui.fragments.songbook.SongBookViewModel
import ru.jalnera.atmosphere.ui.fragments.songbook.managment.SongBookManagerViewModel
import ru.jalnera.atmosphere.ui.fragments.songlist.SongListViewModel
import ru.jalnera.atmosphere.ui.fragments.songpage.SongPageViewModel

val viewModelModule = module {
    factory { HomeViewModel() }
    // Destructures the first injection parameter, so callers must supply a SongBook through
    // parametersOf or resolution fails.
    factory { (songBook: SongBook) -> SongListViewModel(songBook) }
    factory { (songWithVerses: SongWithVerses) -> SongPageViewModel(songWithVerses) }
    factory { SongBookViewModel() }
    factory { SongBookManagerViewModel() }
}
