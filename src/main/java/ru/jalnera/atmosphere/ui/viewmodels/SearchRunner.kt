/*
 * Runs one search and publishes the hits as the search screen's list. The query and the two flags
 * decide between chord search, local search without accents, and repository search.
 */
package ru.jalnera.atmosphere.ui.viewmodels

import kotlinx.coroutines.CancellationException
import ru.jalnera.atmosphere.common.utils.removeAccents
import ru.jalnera.atmosphere.navigation.ScreenKey

class SearchRunner(
    private val model: SharedHymnsViewModel,
    private val query: String,
    private val isGlobalSearch: Boolean,
    private val isMatchExact: Boolean
) {
    suspend fun run() {
        try {
            // A dot prefix marks a chord query such as ".Am", while a lone "." falls through to
            // text search.
            val results = if (query.startsWith(".") && query.length > 1) {
                model.searchByChord(query, isGlobalSearch)
            } else if (!isGlobalSearch) {
                val queryWithoutAccents = query.removeAccents()
                model.searchLocalSongs(queryWithoutAccents, isMatchExact)
            } else {
                model.hymnRepository.searchSongs(query, isMatchExact)
            }

            model.updateHymnsForScreen(ScreenKey.SEARCH.value, listOf())
            model.updateHymnsForScreen(ScreenKey.SEARCH.value, results)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Errors are ignored; the search results stay unchanged
        }
    }
}
