/*
 * Swaps the hymn at the selected index of one screen's list for its version in another language.
 * The new version is fetched from the repository by hymn code, language and songbook. The view
 * model then reloads the downloaded languages for that hymn.
 */
package ru.jalnera.atmosphere.ui.viewmodels

import android.util.Log

import ru.jalnera.atmosphere.data.dto.Language

class HymnTranslator(
    private val model: SharedHymnsViewModel,
    private val language: Language,
    private val hymnCode: String,
    private val songbookId: String,
    private val screenKey: String
) {
    suspend fun translate() {
        val languageId = language.id
        val query = "SELECT * FROM hymns h " +
                " WHERE h.hymnLanguageId='$languageId' AND h.hymnCode ='$hymnCode' " +
                " AND h.hymnSongbookId='$songbookId' LIMIT 1"
        Log.d("SharedHymsViewModel", query)
        // Works on a copy of the list, so the stored list is not changed in place; a screen with
        // no list gives an empty one, so nothing is replaced.
        val currentHymns = model._hymnsByScreen.value[screenKey]?.toMutableList() ?: mutableListOf()
        val index = model._selectedSongIndex.value
        Log.i("SharedHymsViewModel", currentHymns.getOrNull(index).toString())
        val hymnRaw = model.hymnRepository.getHymnByCodeAndLanguageId(
            hymnCode, language.id!!, songbookId
        )
        // An out-of-range index such as -1 leaves the list as it is, but the repository lookup
        // above and the language reload below still run.
        if (index >= 0 && index < currentHymns.size) {
            currentHymns[index] = hymnRaw
            model._hymnsByScreen.value = model._hymnsByScreen.value.toMutableMap().apply {
                put(screenKey, currentHymns)
            }
        }
        model.getDownloadedLanguages(hymnRaw.songbookId!!, hymnRaw.code!!)
    }
}
