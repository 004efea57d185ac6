/*
 * Saves a reordered hymn list for one screen: each hymn takes its list position as its order, is
 * written to the repository, and then replaces the screen's list in the view model.
 */
package ru.jalnera.atmosphere.ui.viewmodels

import kotlinx.coroutines.flow.update

import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.navigation.ScreenKey

class HymnsOrderUpdater(
    private val model: SharedHymnsViewModel,
    private val updatedHymns: List<Hymn>,
    private val screen: String
) {
    suspend fun update() {
        val updated = updatedHymns.mapIndexed { index, hymn ->
            if (screen.contains(ScreenKey.FAVORITE.value)) {
                hymn.copy(orderIndex = index)
            } else {
                hymn.copy(orderIndexCollection = index)
            }
        }

        updated.forEach { hymn ->
            model.hymnRepository.updateHymn(hymn)
        }
        model._hymnsByScreen.update { currentMap ->
            currentMap.toMutableMap().apply {
                put(screen, updated)
            }
        }
    }
}
