/*
 * Reads, clears and updates favorite hymns through the hymn DAO, mapping DAO entities to Hymn
 * objects and back. All three methods share one error rule: coroutine cancellation is rethrown
 * unchanged, and any other exception is replaced by a plain Exception that names the failed
 * operation and carries over only the cause's message.
 */
package ru.jalnera.atmosphere.data.repository

import javax.inject.Inject
import kotlinx.coroutines.CancellationException

import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.data.local.dao.HymnDao
import ru.jalnera.atmosphere.data.local.entity.HymnSongBookEntity
import ru.jalnera.atmosphere.data.mapper.toHymnEntity
import ru.jalnera.atmosphere.data.mapper.toWithHymnSongbook

class FavoriteRepositoryImpl @Inject constructor(
    private val hymnDao: HymnDao
) : FavoriteRepository {

    override suspend fun getFavoriteSongs(): List<Hymn> {
        try {
            return hymnDao.getFavorites().map(HymnSongBookEntity::toWithHymnSongbook)
        } catch (e: CancellationException) {
            // CancellationException is a subclass of Exception, so this catch must come first;
            // otherwise cancelling the coroutine would surface as a database failure.
            throw e
        } catch (e: Exception) {
            throw Exception("Failed to fetch favorite hymns from local database: ${e.message}")
        }
    }

    override suspend fun clearAllFavorites() {
        try {
            hymnDao.clearAllFavorites()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw Exception("Failed to clear favorites in local database: ${e.message}")
        }
    }

    override suspend fun toggleFavorite(hymn: Hymn) {
        try {
            // The whole hymn is written as passed in, and nothing is flipped here, so the caller
            // must hand over the hymn with its favorite status already changed.
            hymnDao.updateHymn(hymn.toHymnEntity())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            throw Exception("Failed to update favorite status in local database: ${e.message}")
        }
    }
}
