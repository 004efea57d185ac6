/*
 * Keeps the state of the songbook screen: the grouped songbook list, the ids of expanded languages
 * and a map of running downloads keyed by songbook id text. List loads run in viewModelScope,
 * fetch from SongbookRepository and publish Success or Error into languagesUiState. startDownload
 * adds a map entry before handing the songbook to DownloadService. updateProgress, failDownload,
 * completeDownload and cancelDownload then edit that entry by the same key. Construction seeds the
 * map from the repository's active downloads.
 */
package ru.jalnera.atmosphere.ui.viewmodels

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import ru.jalnera.atmosphere.data.dto.Language
import ru.jalnera.atmosphere.data.dto.LanguageAndSongbooks
import ru.jalnera.atmosphere.data.dto.Songbook
import ru.jalnera.atmosphere.data.repository.PreferencesRepository
import ru.jalnera.atmosphere.data.repository.SongbookRepository
import ru.jalnera.atmosphere.service.DownloadService
import ru.jalnera.atmosphere.ui.screens.state.LanguageUiState

@HiltViewModel
class SongbookViewModel @Inject constructor(
    private val songbookRepository: SongbookRepository,
    private val preferencesRepository: PreferencesRepository,
    private val application: Application
) : ViewModel() {
    /**
     * Starts as Loading, so the screen shows progress until the first load sets Success or Error.
     */
    private val _languagesUiState = MutableStateFlow<LanguageUiState>(LanguageUiState.Loading)
    val languagesUiState : StateFlow<LanguageUiState> = _languagesUiState

    /**
     * Holds language ids in click order; an id appears at most once, because languageClick removes
     * an id that is already present.
     */
    private val _expandedLanguageList = MutableStateFlow(emptyList<Int>())
    val expandedLanguageList: StateFlow<List<Int>> = _expandedLanguageList

    private val _activeDownloads = MutableStateFlow<Map<String, DownloadProgress>>(emptyMap())
    val activeDownloads: StateFlow<Map<String, DownloadProgress>> = _activeDownloads

    init {
        loadActiveDownloads()
    }

    fun languageClick(languageId: Int){
        // A new list is built and assigned so the StateFlow sees a different value; for example
        // [3] plus a click on 5 gives [3, 5], and a further click on 3 gives [5].
        val updatedList = _expandedLanguageList.value.toMutableList()
        if (updatedList.contains(languageId)) {
            updatedList.remove(languageId)
        } else {
            updatedList.add(languageId)
        }
        _expandedLanguageList.value = updatedList
    }

    fun syncWithRemote() {
        // The action returns as soon as the sync finishes, because both refresh calls launch their
        // own coroutines; the Success or Error that replaces Loading comes from
        // getSongbooksGroupedByLanguage, which catches its own errors.
        launchWithLoading(
            loadingState = _languagesUiState,
            action = {
                loadActiveDownloads()
                songbookRepository.syncWithRemote()
                getSongbooksGroupedByLanguage()
            },
            onSuccess = {}
        )
    }

    private fun loadActiveDownloads() {
        viewModelScope.launch {
            val downloads = songbookRepository.getActiveDownloads()
            // Keys are the string form of each id, matching the keys used by cancel and update;
            // with associateBy, a later entry for the same id replaces an earlier one.
            _activeDownloads.value = downloads.associateBy { it.songbookId.toString() }
        }
    }

    fun cancelActiveDownloads(songbookId: String) {
        viewModelScope.launch {
            songbookRepository.removeDownloadProgress(songbookId)
            // The repository record is removed first, and then the service is told to stop and the
            // local entry is dropped.
            cancelDownload(songbookId)
        }
    }

    // DownloadService control methods
    fun startDownload(songbook: Songbook) {
        // Add to local tracking
        _activeDownloads.update { current ->
            current + (songbook.id.toString() to DownloadProgress(
                songbookId = songbook.id,
                songbookName = songbook.title,
                progress = 0,
                status = DownloadStatus.RUNNING
            ))
        }

        // The entry already exists at 0% RUNNING, so the UI shows the download before the service
        // reports anything.
        DownloadService.startService(application, songbook)
    }

    fun cancelDownload(songbookId: String) {
        DownloadService.cancelDownload(application, songbookId)
        // Removing a key that is absent returns the map unchanged.
        _activeDownloads.update { current -> current - songbookId }
    }

    /** This updates the download progress of a download in the flow.
     */
    fun updateProgress(songbookId: String, progress: Int) {
        // Only known ids are changed; an id that is not in the map leaves the map as it is, so
        // late progress events cannot add entries back.
        _activeDownloads.update { current ->
            current[songbookId]?.let { download ->
                current + (songbookId to download.copy(progress = progress))
            } ?: current
        }
    }

    /** This removes the download from the flow upon completion.
     */
    fun completeDownload(songbookId: String) {
        _activeDownloads.update { current -> current - songbookId }
        // The list is reloaded so the finished songbook shows as downloaded.
        getSongbooksGroupedByLanguage()
    }

    /** This updates the download status of a download in the flow.
     */
    fun failDownload(songbookId: String, error: String) {
        // The entry keeps its progress value and is only marked FAILED with the message.
        _activeDownloads.update { current ->
            current[songbookId]?.let { download ->
                current + (songbookId to download.copy(
                    status = DownloadStatus.FAILED,
                    error = error
                ))
            } ?: current
        }
    }

    fun deleteSongBook(songBookId: UUID){
        viewModelScope.launch {
            songbookRepository.deleteSongBookById(songBookId)
            // The reload runs only after deleteSongBookById has returned in the same coroutine.
            getSongbooksGroupedByLanguage()
        }
    }

    fun getSongbooksGroupedByLanguage(){
        viewModelScope.launch {
            try {
                val songbooksGroupedByLanguage = songbookRepository.getSongbooksGroupedByLanguage()
                // Songbooks are taken from every language group and sorted with the most recent
                // lastAccessed first.
                val allDownloadedSongbook = songbooksGroupedByLanguage
                    .flatMap { it.songbooks }
                    .filter { it.isDownloaded }
                    .sortedByDescending { it.lastAccessed }

                // The "Downloaded" group, with a null language id, always comes first, even when
                // it holds no songbooks.
                val downloadedLanguageAndSongbooks = listOf(
                    LanguageAndSongbooks(
                        language = Language(null, name = "Downloaded"),
                        songbooks = allDownloadedSongbook
                    )
                )+ songbooksGroupedByLanguage
                _languagesUiState.value = LanguageUiState.Success(downloadedLanguageAndSongbooks)
            } catch (e: Exception) {
                // A fixed message is used when the exception has no message.
                _languagesUiState.value = LanguageUiState.Error(e.message?: "Failed to load songbooks")
            }
        }
    }

    fun setSongbookId(songbookId: UUID) {
        viewModelScope.launch {
            songbookRepository.updateLastAccessed(songbookId)
            // Records the access time before the songbook is saved as the default.
            preferencesRepository.setDefaultSongbook(songbookId)
        }
    }

    /**
     * Sets Loading and then runs the action; by default a failure is written as Error into the
     * same flow.
     */
    private fun <T> launchWithLoading(
        loadingState: MutableStateFlow<LanguageUiState>,
        action: suspend () -> T,
        onSuccess: (T) -> Unit,
        onError: (String) -> Unit = { loadingState.value = LanguageUiState.Error(it) }
    ) {
        viewModelScope.launch {
            loadingState.value = LanguageUiState.Loading
            try {
                val result = action()
                onSuccess(result)
            } catch (e: Exception) {
                onError(e.message ?: "Unknown Error")
            }
        }
    }

    /**
     * The songbook id is kept as text, like the map keys, so entries can be serialized and matched
     * directly.
     */
    @Serializable
    data class DownloadProgress(
        val songbookId: String,
        val songbookName: String,
        val progress: Int,
        val status: DownloadStatus,
        val error: String? = null
    )

    @Serializable
    enum class DownloadStatus {
        RUNNING, COMPLETED, FAILED
    }

}
