package ru.jalnera.atmosphere.ui.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import ru.jalnera.atmosphere.data.dto.Collection
import ru.jalnera.atmosphere.data.repository.CollectionRepository

@HiltViewModel
class CollectionViewModel @Inject constructor(
    private val collectionRepository: CollectionRepository
): ViewModel() {
    private val _collections = MutableStateFlow<List<Collection>>(emptyList())
    val collections: StateFlow<List<Collection>> = _collections


    /**
     * On failure the previous list, initially empty, stays in place.
     */
    fun fetchCollections() {
        viewModelScope.launch {
            try {
                _collections.value = collectionRepository.getCollections()
            } catch (_: Exception) {

            }
        }
    }

    /**
     * The list is reloaded only after the repository call succeeds; on failure the state is left
     * untouched and no error is surfaced.
     */
    fun createCollection(name: String) {
        viewModelScope.launch {
            try {
                collectionRepository.createCollection(name)
            } catch (_: Exception) {
                return@launch
            }
            try {
                // This starts a separate coroutine, so the surrounding try never catches its
                // failures; fetchCollections swallows them itself.
                fetchCollections()
            } catch (_: Exception) {

            }
        }
    }

    fun editCollection(collection: Collection) {
        viewModelScope.launch {
            try {
                // Items are mutated in place and the same instances returned, so the new list
                // holds equal elements and emits nothing: the screen shows the new name when it
                // next recomposes its items, which closing the edit form does right away. So the
                // name is changed before the write suspends, not after it.
                _collections.value = _collections.value.map { col ->
                    if (col.id == collection.id) {
                        col.name = collection.name
                        col
                    } else {
                        col
                    }
                }
            } catch (_: Exception) {
                return@launch
            }
            try {
                collectionRepository.editCollection(collection)
            } catch (_: Exception) {
                return@launch
            }
        }
    }

    fun deleteCollection(collectionIds: List<UUID>) {
        viewModelScope.launch {
            try {
                collectionRepository.deleteCollections(collectionIds = collectionIds)
            } catch (_: Exception) {
                return@launch
            }
            try {
                fetchCollections()
            } catch (_: Exception) {

            }
        }
    }
}
