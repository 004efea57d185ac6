/*
 * Keeps the hymn lists for the home, history, favorites, search and collection screens in one map
 * keyed by screen, and the UI reads them through read-only StateFlows. Each loader launches a
 * coroutine in viewModelScope, asks a repository, and writes its result under its screen key, so a
 * later write for a key replaces an earlier one. The home list is fetched in pages of PAGE_SIZE,
 * with per-screen offsets and shared has-more and loading flags controlling further pages. A
 * watcher on the default songbook preference reloads whichever of home, history or favorites is
 * current when the songbook changes. Local text search and chord search filter the home list
 * already in memory, while global search and translation go to the repositories.
 */
package ru.jalnera.atmosphere.ui.viewmodels

import android.os.SystemClock
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.jalnera.atmosphere.common.utils.SortHymns
import ru.jalnera.atmosphere.common.utils.ViewMode
import ru.jalnera.atmosphere.common.utils.removeAccents
import ru.jalnera.atmosphere.data.dto.Collection
import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.data.dto.Language
import ru.jalnera.atmosphere.data.dto.LanguageAndSongbook
import ru.jalnera.atmosphere.data.repository.CollectionRepository
import ru.jalnera.atmosphere.data.repository.FavoriteRepository
import ru.jalnera.atmosphere.data.repository.HymnRepository
import ru.jalnera.atmosphere.data.repository.LanguageRepository
import ru.jalnera.atmosphere.data.repository.PreferencesRepository
import ru.jalnera.atmosphere.navigation.ScreenKey
import ru.jalnera.atmosphere.ui.screens.hymn.HymnDetailsScreenCollector
import ru.jalnera.atmosphere.ui.screens.state.CollectionsUiState

/**
 * Hilt builds this view model with its five repositories. Several flows and the hymn repository
 * are internal rather than private, so other code in the module can read or write them directly.
 */
@HiltViewModel
class SharedHymnsViewModel @Inject constructor(
    internal val hymnRepository: HymnRepository,
    private val collectionRepository: CollectionRepository,
    private val preferencesRepository: PreferencesRepository,
    private val favoriteRepository: FavoriteRepository,
    private val languageRepository: LanguageRepository
) : ViewModel() {

    /**
     * Set by selectHymn before its bounds check, so it can hold an index outside the screen's
     * list.
     */
    internal val _selectedSongIndex = MutableStateFlow(0)
    val selectedSongIndex: StateFlow<Int> = _selectedSongIndex

    private val _searchQuery = MutableStateFlow("")
    val searchQuery = _searchQuery.asStateFlow()

    /**
     * Screen key to hymn list. Keys are ScreenKey values, and a collection uses the COLLECTIONS
     * value plus ":" and its UUID. Every write copies the map and puts a new list, so collectors
     * always receive a new map instance.
     */
    internal val _hymnsByScreen = MutableStateFlow<Map<String, List<Hymn>>>(emptyMap())
    val hymnsByScreen: StateFlow<Map<String, List<Hymn>>> = _hymnsByScreen

    private val _viewMode = MutableStateFlow(ViewMode.LIST)
    val viewMode: StateFlow<ViewMode> = _viewMode

    private val _sortHymns = MutableStateFlow(SortHymns.ASC)
    val sortHymns: StateFlow<SortHymns> = _sortHymns

    /**
     * Filled by getDownloadedLanguages when selectHymn opens a hymn that has a code.
     */
    private val _languages = MutableStateFlow<List<LanguageAndSongbook>>(emptyList())
    val languages: StateFlow<List<LanguageAndSongbook>> = _languages

    private val _collectionUiState =
        MutableStateFlow<CollectionsUiState<List<Collection>>>(CollectionsUiState.Loading)
    val collectionUiState: StateFlow<CollectionsUiState<List<Collection>>> = _collectionUiState

    /**
     * Collections that contain the song last passed to loadSelectedCollectionsForSong.
     * isCollectionSelected reads it.
     */
    private val _selectedSongCollections =
        MutableStateFlow<CollectionsUiState<List<Collection>>>(CollectionsUiState.Loading)
    val selectedSongCollections: StateFlow<CollectionsUiState<List<Collection>>> =
        _selectedSongCollections

    // The app opens on Home, so a songbook picked before any hymn is opened reloads Home.
    private val _currentScreen = MutableStateFlow(ScreenKey.HOME.value)
    val currentScreen: StateFlow<String> = _currentScreen

    // Pagination state
    private val _isLoadingMore = MutableStateFlow(false)
    val isLoadingMore: StateFlow<Boolean> = _isLoadingMore

    /**
     * Only the home loaders change it. It turns false once a page returns fewer than PAGE_SIZE
     * hymns, and a reset load of home sets it back to true.
     */
    private val _hasMoreData = MutableStateFlow(true)
    val hasMoreData: StateFlow<Boolean> = _hasMoreData

    /**
     * Next fetch offset per screen. Only the home entry is written, always as the previous offset
     * plus the number of hymns fetched, for example 0, then 200, then 400.
     */
    private val _currentOffset = MutableStateFlow<Map<String, Int>>(emptyMap())

    /**
     * Holds 16 until the text size preference flow first emits.
     */
    internal val _textSize = MutableStateFlow(16f)
    val textSize: StateFlow<Float> = _textSize

    /**
     * Songbook id last seen by observeSongbookChanges. It stays null until the first emission, so
     * the first value is only recorded and triggers no reload.
     */
    internal val _currentSongbookId = MutableStateFlow<String?>(null)

    /**
     * Each of these calls launches its own coroutine, so the view mode, the text size and the
     * first songbook id can arrive in any order.
     */
    init {
        getViewMode()
        getTextSize()
        observeSongbookChanges()
    }

    fun updateCurrentScreenKey(screenKey: String) {
        _currentScreen.value = screenKey
    }

    /**
     * Only this screen's entry changes. Because update retries the lambda when another writer
     * changed the map in the meantime, a concurrent put for a different key is not lost.
     */
    fun updateHymnsForScreen(screen: String, hymns: List<Hymn>) {
        _hymnsByScreen.update {
            it.toMutableMap().apply {
                put(screen, hymns)
            }
        }
    }

    /**
     * Null preferences are skipped, and a repeated equal id is dropped before it reaches the
     * collector. With collectLatest, a newer id cancels the handling of an older one that is still
     * running.
     */
    private fun observeSongbookChanges() {
        viewModelScope.launch {
            preferencesRepository.getDefaultSongbook()
                .filterNotNull()
                .distinctUntilChanged()
                .collectLatest { newSongbookId ->
                    val oldId = _currentSongbookId.value
                    // A reload happens only on a real switch. For example, songbook A followed by
                    // B reloads the current screen, while the first emission, A, only stores the
                    // id.
                    if (oldId != null && oldId != newSongbookId) {
                        _currentSongbookId.value = newSongbookId

                        // Screens other than home, history and favorites, such as search or a
                        // collection, keep their lists after a songbook switch.
                        when (_currentScreen.value) {
                            ScreenKey.HOME.value -> {
                                loadHymnsForHome()
                            }

                            ScreenKey.HISTORY.value -> {
                                loadHymnsForHistory()
                            }

                            ScreenKey.FAVORITE.value -> {
                                loadHymnsForFavorites()
                            }

                            else -> {}
                        }
                        // The text size collector is restarted after the reload is started.
                        getTextSize()
                    } else {
                        _currentSongbookId.value = newSongbookId
                    }
                }
        }
    }

    /**
     * Reads the default songbook once and parses it as a UUID, and a value that is not a UUID
     * throws and is caught. With reset true, loading starts at offset 0 on an empty list. With
     * reset false, the next page is appended at the stored offset.
     */
    fun loadHymnsForHome(reset: Boolean = true) {
        viewModelScope.launch {
            try {
                val songbookId =
                    UUID.fromString(preferencesRepository.getDefaultSongbook().first())

                // Reset pagination state before loading the first page
                if (reset) {
                    _currentOffset.update { it.toMutableMap().apply { put(ScreenKey.HOME.value, 0) } }
                    _hasMoreData.value = true
                    // The home list is emptied before the first page arrives, so hymns from the
                    // previous songbook are not shown while it loads.
                    updateHymnsForScreen(ScreenKey.HOME.value, emptyList())
                }

                val offset = _currentOffset.value[ScreenKey.HOME.value] ?: 0
                val newHymns = hymnRepository.getHymnsSongbookPaged(songbookId, PAGE_SIZE, offset)

                // A short page marks the end. With PAGE_SIZE 200, a page of 150 sets hasMoreData
                // to false. A page of exactly 200 leaves it true, so one more request may come
                // back empty.
                if (newHymns.size < PAGE_SIZE) {
                    _hasMoreData.value = false
                }

                // The current list is read after the suspending fetch, so an append builds on
                // whatever home list exists at that moment.
                val currentList = if (reset) emptyList() else _hymnsByScreen.value[ScreenKey.HOME.value] ?: emptyList()
                _hymnsByScreen.update {
                    it.toMutableMap().apply {
                        put(ScreenKey.HOME.value, currentList + newHymns)
                    }
                }

                _currentOffset.update {
                    it.toMutableMap().apply {
                        put(ScreenKey.HOME.value, offset + newHymns.size)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Returns at once while a page is loading or after the end was reached. Otherwise it fetches
     * the next page from the stored home offset and appends it.
     */
    fun loadMoreHymnsForHome() {
        if (_isLoadingMore.value || !_hasMoreData.value) return

        viewModelScope.launch {
            try {
                // The flag is set inside the coroutine and cleared in finally, so a failed page
                // still lets later calls proceed.
                _isLoadingMore.value = true
                val songbookId =
                    UUID.fromString(preferencesRepository.getDefaultSongbook().first())
                val offset = _currentOffset.value[ScreenKey.HOME.value] ?: 0
                val newHymns = hymnRepository.getHymnsSongbookPaged(songbookId, PAGE_SIZE, offset)

                if (newHymns.size < PAGE_SIZE) {
                    _hasMoreData.value = false
                }
                val currentList = _hymnsByScreen.value[ScreenKey.HOME.value] ?: emptyList()
                _hymnsByScreen.update {
                    it.toMutableMap().apply {
                        put(ScreenKey.HOME.value, currentList + newHymns)
                    }
                }

                _currentOffset.update {
                    it.toMutableMap().apply {
                        put(ScreenKey.HOME.value, offset + newHymns.size)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                _isLoadingMore.value = false
            }
        }
    }

    /**
     * Replaces the favorites list with the stored favorites. A failure is swallowed and the
     * previous list stays.
     */
    fun loadHymnsForFavorites() {
        viewModelScope.launch {
            try {
                val hymns = favoriteRepository.getFavoriteSongs()
                updateHymnsForScreen(ScreenKey.FAVORITE.value, hymns)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * After the favorites are cleared, the whole map is replaced with an empty one, so every
     * screen shows nothing until its loader runs again.
     */
    fun clearAllFavorite() {
        viewModelScope.launch {
            try {
                favoriteRepository.clearAllFavorites()
                _hymnsByScreen.update { emptyMap() }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Kept so getTextSize can cancel the running collector before it starts another one.
     */
    private var textSizeJob: Job? = null

    fun getTextSize() {
        // collectLatest never completes, so the previous collector is cancelled before another
        // one starts.
        textSizeJob?.cancel()
        textSizeJob = viewModelScope.launch {
            preferencesRepository.getHymnsTextSize().collectLatest { size -> _textSize.value = size }
        }
    }

    /**
     * The collector is restarted only after the write completes.
     */
    fun setTextSize(size: Float) {
        viewModelScope.launch {
            preferencesRepository.setHymnsTextSize(size)
            getTextSize()
        }
    }

    /**
     * Replaces the history list with the hymns the repository reports as last accessed. Errors
     * leave the old list in place.
     */
    fun loadHymnsForHistory() {
        viewModelScope.launch {
            try {
                val lastAccessed = hymnRepository.getLastAccessedSongs()
                updateHymnsForScreen(ScreenKey.HISTORY.value, lastAccessed)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Stores the songs under the COLLECTIONS value plus ":" and the id, the same form that
     * updateHymnsOrder splits at ':'.
     */
    fun loadHymnsForCollection(collectionId: UUID) {
        viewModelScope.launch {
            try {
                val songs =
                    collectionRepository.getCollectionWithSongsAndSongbook(collectionId)
                updateHymnsForScreen(ScreenKey.COLLECTIONS.value + ":$collectionId", songs)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Updates the flow, stores the enum name as the preference, then re-sorts the home list in a
     * separate coroutine.
     */
    fun setSortHymn(sortHymns: SortHymns) {
        viewModelScope.launch {
            _sortHymns.value = sortHymns
            preferencesRepository.setSortHymns(sortHymns.name)
            sortHymn(sortHymns)
        }
    }

    /**
     * Only the home list is reordered, by hymn number, ascending for ASC and descending otherwise.
     * If home has no list yet, the map is unchanged. sortedBy and sortedByDescending are stable,
     * so hymns with equal numbers keep their relative order.
     */
    fun sortHymn(sortHymns: SortHymns = SortHymns.ASC) {
        // Set while the sort is running
        var isSorting = true
        viewModelScope.launch {
            try {
                _hymnsByScreen.update { current ->
                    current.toMutableMap().apply {
                        this[ScreenKey.HOME.value]?.let { homeHymns ->
                            this[ScreenKey.HOME.value] = if (sortHymns == SortHymns.ASC) {
                                homeHymns.sortedBy { it.number }
                            } else {
                                homeHymns.sortedByDescending { it.number }
                            }
                        }
                    }
                }
            } finally {
                isSorting = false
            }
        }
    }

    /**
     * Reads the stored name once. A name that matches no ViewMode makes valueOf throw, and the
     * mode then falls back to LIST.
     */
    fun getViewMode() {
        viewModelScope.launch {
            try {
                val mode = ViewMode.valueOf(preferencesRepository.getViewMode().first())
                _viewMode.value = mode
            } catch (e: Exception) {
                _viewMode.value = ViewMode.LIST
            }
        }
    }

    /**
     * The flow is set before the preference write, so the UI switches at once.
     */
    fun toggleViewMode(viewMode: ViewMode) {
        viewModelScope.launch {
            _viewMode.value = viewMode
            preferencesRepository.setViewMode(viewMode.name)
        }
    }

    private var searchJob: Job? = null

    /**
     * Records the query, then writes results under the search key. The query is lowercased with
     * Locale.ROOT, passed through removeAccents and trimmed, so "  Ave " becomes "ave". A blank
     * result clears the search list without querying.
     */
    fun performSearch(
        query: String,
        isGlobalSearch: Boolean,
        isMatchExact: Boolean
    ) {
        _searchQuery.value = query

        // A newer query cancels the one still running, so its results cannot overwrite these.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {

            val normalizedQuery = query
                .lowercase(Locale.ROOT)
                .removeAccents()
                .trim()

            if (normalizedQuery.isBlank()) {
                updateHymnsForScreen(ScreenKey.SEARCH.value, emptyList())
                return@launch
            }

            // A leading '#' always routes to chord search. The global flag then chooses between
            // the repository chord search and filtering the home list.
            val isChord = normalizedQuery.startsWith("#")

            val results = if (isChord) {
                searchByChord(normalizedQuery, isGlobalSearch)
            } else if (isGlobalSearch) {
                // Global text search goes over the FTS table of every downloaded songbook.
                hymnRepository.searchSongs(normalizedQuery, isMatchExact)
            } else {
                searchLocalSongs(normalizedQuery, isMatchExact)
            }

            updateHymnsForScreen(ScreenKey.SEARCH.value, results)
        }
    }

    /**
     * In local mode, a hymn matches when its lowercased, trimmed mainChord starts with the query,
     * and a hymn without a chord never matches. orEmpty turns a missing home list into an empty
     * result.
     */
    suspend fun searchByChord(query: String, isGlobalSearch: Boolean): List<Hymn> {
        // Drops the leading "#" that performSearch uses to route here, so "#am" looks up main
        // chords starting with "am". A home list that has not been loaded yet finds nothing.
        val chordQuery = query.substring(1)
        return if (isGlobalSearch) {
            hymnRepository.searchByMainChordPrefixFts(chordQuery)
        } else {
            hymnsByScreen.value[ScreenKey.HOME.value]?.filter { hymn ->
                hymn.mainChord?.lowercase()?.trim()?.startsWith(chordQuery.lowercase().trim())
                    ?: false
            }
        }.orEmpty()
    }

    /**
     * Searches only the loaded home list. It expects the query to be normalized already, as
     * performSearch does.
     */
    fun searchLocalSongs(query: String, isMatchExact: Boolean): List<Hymn> {
        val results = mutableListOf<Hymn>()

        if (isMatchExact) {
            // Exact mode takes the whole query as one substring of title or body, or as the full
            // hymn number. A home list that has not been loaded yet finds nothing.
            val exactMatches = _hymnsByScreen.value[ScreenKey.HOME.value].orEmpty()
                .filter { hymn ->
                    hymn.normalizedTitle.removeAccents().contains(query, ignoreCase = true) ||
                            hymn.normalizedSections.removeAccents().contains(query, ignoreCase = true) ||
                            hymn.number.toString() == query
                }

            results += exactMatches

            return results
        }

        // The query is split on whitespace. For example, "ave mar" gives the tokens "ave" and
        // "mar", and a token "12" matches hymn 12 as well as hymn 123 through the number prefix.
        val tokens = query
            .split(Regex("\\s+"))
            .filter { it.isNotBlank() }

        // Unlike the exact branch, title and body are lowercased here so the tokens can use plain
        // startsWith. The word splits are recomputed for every token of every hymn.
        val matches = _hymnsByScreen.value[ScreenKey.HOME.value].orEmpty()
            .filter { hymn ->

                val title = hymn.normalizedTitle
                    .removeAccents()
                    .lowercase(Locale.ROOT)

                val body = hymn.normalizedSections
                    .removeAccents()
                    .lowercase(Locale.ROOT)

                val number = hymn.number.toString()

                // Every token must prefix a word of the title or body, or the number
                tokens.all { token ->
                    title.split(Regex("\\s+")).any { it.startsWith(token) } ||
                            body.split(Regex("\\s+")).any { it.startsWith(token) } ||
                            number.startsWith(token)
                }
            }

        results += matches

        return results
    }

    /**
     * Does nothing while history is the current screen, so the shown history list is not reloaded.
     * Otherwise it stores the access and then reloads history.
     */
    fun updateLastAccessedSong(hymnId: UUID) {
        if (_currentScreen.value != ScreenKey.HISTORY.value) {
            viewModelScope.launch {
                hymnRepository.updateLastAccessed(hymnId)
                loadHymnsForHistory()
            }
        }
    }

    /**
     * Toggles the favorite state: a favorite is removed with orderIndex reset to 0, and any other
     * hymn is added one above the current maximum. For example, indices 0, 1 and 4 give 5, and no
     * favorites give 0.
     */
    fun addHymnToFavorites(hymn: Hymn) {
        viewModelScope.launch {
            try {
                val currentFavorite = favoriteRepository.getFavoriteSongs()
                val maxOrderIndex = currentFavorite.maxOfOrNull { it.orderIndex }?.plus(1) ?: 0

                val updatedHymn = if (hymn.isFavorite) {
                    hymn.copy(orderIndex = 0, isFavorite = false)
                } else {
                    hymn.copy(orderIndex = maxOrderIndex, isFavorite = true)
                }

                hymnRepository.updateHymn(updatedHymn)

                // The favorites list is built from the list fetched before the write, with this
                // hymn added or removed. Every other screen then swaps in the updated copy by id,
                // so its favorite flag matches everywhere.
                _hymnsByScreen.update { current ->
                    current.toMutableMap().apply {
                        val favorites = if (updatedHymn.isFavorite) {
                            (currentFavorite + updatedHymn).sortedBy { it.orderIndex }
                        } else {
                            currentFavorite.filter { it.id != hymn.id }
                        }
                        put(ScreenKey.FAVORITE.value, favorites)

                        for ((keyScreen, oldHymns) in this) {
                            if (keyScreen != ScreenKey.FAVORITE.value) {
                                this[keyScreen] =
                                    oldHymns.map { if (it.id == hymn.id) updatedHymn else it }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * After pinning, home reloads from its first page.
     */
    fun pinSong(hymnId: UUID) {
        viewModelScope.launch {
            try {
                hymnRepository.pinSong(hymnId)
                loadHymnsForHome()
            } catch (e: Exception) {
            }
        }
    }

    fun updateHymnsOrder(screen: String, updatedHymns: List<Hymn>) {
        viewModelScope.launch {
            // The list position becomes the stored order: the first hymn gets 0, the next 1, and
            // so on. Screens other than favorites and collections ("COLLECTIONS:<id>") are ignored.
            updatedHymns.forEachIndexed { index, hymn ->
                when (screen.substringBefore(':')) {
                    ScreenKey.FAVORITE.value ->
                        hymnRepository.updateHymn(hymn.copy(orderIndex = index))

                    // Collections set the field on the passed hymn object itself, so the caller's
                    // objects change, while favorites save a copy.
                    ScreenKey.COLLECTIONS.value -> {
                        hymn.orderIndexCollection = index
                        hymnRepository.updateHymn(hymn)
                    }
                }

            }
        }
    }

    /**
     * Only a valid index logs the hymn, records the access and loads its languages. A hymn with a
     * code must carry a songbookId, since that value is read with !!.
     */
    fun selectHymn(screenKey: String, index: Int) {
        _selectedSongIndex.value = index
        _hymnsByScreen.value[screenKey]?.let { hymns ->
            if (hymns.isNotEmpty() && index >= 0 && index < hymns.size) {
                val hymn = hymns[index]
                Log.d(
                    "**SharedHymsViewModel**",
                    """
                ${screenKey} : 
                ${hymn.title}: \n
                ${hymn.code}: \n
                ${hymn.audioUrl}   : \n
                ${hymn.hasAudio}   : \n
                ${hymn.chordUrl}:\n
                ${hymn.hasChord}:\n
            """
                )
                updateLastAccessedSong(hymn.id)
                hymn.code?.let { getDownloadedLanguages(hymn.songbookId!!, it) }
            }
        }
    }

    /**
     * Called for each page the hymn pager shows: records it as selected and opened, and loads more
     * hymns when it nears the end of the list.
     */
    fun loadMoreIfNeeded(screenKey: String, page: Int) {
        // Each call builds a fresh HymnDetailsScreenCollector for the screen key and emits the
        // page inside viewModelScope.
        viewModelScope.launch {
            HymnDetailsScreenCollector(this@SharedHymnsViewModel, screenKey).emit(page)
        }
    }

    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
    }

    /**
     * Clears both the query text and the stored search results.
     */
    fun resetSearchResults() {
        _searchQuery.value = ""
        updateHymnsForScreen(ScreenKey.SEARCH.value, emptyList())
    }

    /**
     * Matches by Collection equality. It returns false while the selected collections are loading
     * or in error.
     */
    fun isCollectionSelected(collection: Collection): Boolean {
        return (selectedSongCollections.value as? CollectionsUiState.Success)
            ?.collections?.contains(collection) ?: false
    }

    /**
     * On success the full collection list is fetched again. On failure the error goes to
     * collectionUiState.
     */
    fun createCollection(name: String) {
        viewModelScope.launch {
            try {
                collectionRepository.createCollection(name)
                fetchCollections()
            } catch (e: Exception) {
                _collectionUiState.value = CollectionsUiState.Error(
                    e.message ?: "Failed to create collection"
                )
            }
        }
    }

    fun fetchCollections() {
        viewModelScope.launch {
            try {
                val collections = collectionRepository.getCollectionsWithSongs()
                _collectionUiState.value = CollectionsUiState.Success(collections)
            } catch (e: Exception) {
                _collectionUiState.value =
                    CollectionsUiState.Error(e.message ?: "Error fetching collections")
            }
        }
    }

    /**
     * First loads the collections holding this song, then refreshes the full list. A failure in
     * the first step sets the error only on the selected state.
     */
    fun loadSelectedCollectionsForSong(hymn: Hymn) {
        viewModelScope.launch {
            try {
                val selected =
                    collectionRepository.getCollectionBySongId(hymn.id)
                _selectedSongCollections.value = CollectionsUiState.Success(selected)

                fetchCollections()
            } catch (e: Exception) {
                _selectedSongCollections.value = CollectionsUiState.Error(
                    e.message ?: "Failed to load selected collections"
                )
            }
        }
    }

    /**
     * The song goes after the current last one. For example, orderIndexCollection values 0 to 2
     * give 3, and an empty collection gives 0. The index is written to the passed hymn before
     * membership and the hymn are saved.
     */
    fun addSongToCollection(hymn: Hymn, collectionId: UUID) {
        viewModelScope.launch {
            try {
                val collectionSongs =
                    collectionRepository.getCollectionWithSongsAndSongbook(collectionId)
                val maxOrderIndex =
                    collectionSongs.maxOfOrNull { it.orderIndexCollection }?.plus(1) ?: 0
                hymn.orderIndexCollection = maxOrderIndex

                collectionRepository.addSongToCollection(hymn.id, collectionId)

                hymnRepository.updateHymn(hymn)

                loadSelectedCollectionsForSong(hymn)
                loadHymnsForCollection(collectionId)
            } catch (e: Exception) {
                _collectionUiState.value =
                    CollectionsUiState.Error(e.message ?: "Failed to add hymn to collection")
            }
        }
    }

    /**
     * The stored copy gets orderIndexCollection 0, then the song's selected collections and the
     * collection list are reloaded.
     */
    fun removeSongFromCollection(hymn: Hymn, collectionId: UUID) {
        viewModelScope.launch {
            try {
                collectionRepository.removeSongFromCollection(hymn.id, collectionId)

                val updatedHymn = hymn.copy(orderIndexCollection = 0)
                hymnRepository.updateHymn(updatedHymn)
                loadSelectedCollectionsForSong(hymn)
                loadHymnsForCollection(collectionId)
            } catch (e: Exception) {
                _collectionUiState.value =
                    CollectionsUiState.Error(e.message ?: "Failed to remove hymn from collection")
            }
        }
    }

    /**
     * Replaces the language list with those the repository reports for this songbook and hymn
     * code.
     */
    internal fun getDownloadedLanguages(songbookid: UUID, code: String) {
        viewModelScope.launch {
            _languages.value = languageRepository.getDownloadedLanguages(songbookid, code)
        }
    }

    /**
     * The lookup id is the last ten characters of the songbook id, "_" and the hymn code. For
     * example, an id ending in "0123456789" with code "H12" gives "0123456789_H12". If a
     * translation is found, it replaces the first hymn with that code in the screen's list.
     */
    fun translateHymn(
        screenKey: String,
        hymnCode: String,
        language: Language,
        songbookId: String
    ) {
        viewModelScope.launch {
            try {
                val start = SystemClock.elapsedRealtimeNanos()

                val resId = songbookId.takeLast(10) + "_" + hymnCode
                val translatedHymn = languageRepository.getHymn(language, resId)

                val end = SystemClock.elapsedRealtimeNanos()
                // Nanoseconds divided by 1_000_000.0 give milliseconds with a fraction, so
                // 2_500_000 ns logs 2.5 ms.
                val elapsedMs = (end - start) / 1_000_000.0
                Log.d("TranslateHymn", "Execution time: $elapsedMs ms")

                translatedHymn?.let {
                    // Find the index of the existing hymn in the current list
                    val currentHymns = _hymnsByScreen.value[screenKey]

                    // Find the hymn that matches the current hymnCode
                    val index = currentHymns?.indexOfFirst { it.code == hymnCode } ?: -1

                    if (index >= 0) {
                        val screens = _hymnsByScreen.value.toMutableMap()
                        val hymnsMutable = screens[screenKey]?.toMutableList() ?: mutableListOf()

                        // Replace the existing hymn at the found index with the translated one
                        hymnsMutable[index] = it

                        // Update the state with the new list of hymns
                        _hymnsByScreen.value = screens.apply {
                            put(
                                screenKey,
                                hymnsMutable
                            )
                        }
                    } else {
                        Log.e("TranslateHymn", "Hymn not found with code: $hymnCode")
                    }
                }
            } catch (e: Exception) {
                Log.e("TranslateHymn", "Error translating hymn: ${e.message}")
            }
        }
    }

    companion object {
        /**
         * Size of each home page, and also the threshold below which a page marks the end of the
         * data.
         */
        const val PAGE_SIZE = 200
    }
}
