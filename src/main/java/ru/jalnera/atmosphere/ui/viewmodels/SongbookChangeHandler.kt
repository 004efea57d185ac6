/*
 * Records the chosen songbook id in the view model and reloads the home list only when it replaces
 * a different id that was already set, so a first selection (old id null) does not reload.
 */
package ru.jalnera.atmosphere.ui.viewmodels

import android.util.Log

class SongbookChangeHandler(private val model: SharedHymnsViewModel) {
    suspend fun handle(songBookId: String) {
        val oldId = model._currentSongbookId.value
        model._currentSongbookId.value = songBookId

        if (oldId != null && oldId != songBookId) {
            Log.d("SharedHymnsViewModel", "Songbook changed: $oldId -> $songBookId")
            model.loadHymnsForHome(true)
        }
    }
}
