/*
 * Converts songbook and language data between Room entities, the DTOs and the remote API items.
 * The songbook id is a UUID in the entity and a String in the DTO, so the two directions convert
 * it with toString and UUID.fromString. Remote items are split into separate songbook and language
 * rows for storage. Names from the server are normalized with `capitalized` before they are
 * stored.
 */
package ru.jalnera.atmosphere.data.mapper

import java.util.UUID

import ru.jalnera.atmosphere.common.utils.toMillis
import ru.jalnera.atmosphere.data.dto.HymnSongBook
import ru.jalnera.atmosphere.data.dto.LanguageAndSongbook
import ru.jalnera.atmosphere.data.dto.LanguageAndSongbooks
import ru.jalnera.atmosphere.data.dto.Songbook
import ru.jalnera.atmosphere.data.local.entity.HymnSongBookEntity
import ru.jalnera.atmosphere.data.local.entity.LanguageEntity
import ru.jalnera.atmosphere.data.local.entity.LanguageSongbookEntity
import ru.jalnera.atmosphere.data.local.entity.LanguageSongbooksEntity
import ru.jalnera.atmosphere.data.local.entity.SongbookEntity
import ru.jalnera.atmosphere.data.remote.dto.SongbookByLanguageItemDto

/**
 * The songbooks are copied into a MutableList, so holders of the result can change it without
 * touching the entity's list.
 */
internal fun LanguageSongbooksEntity.toLanguageAndSongbooks() = LanguageAndSongbooks(
   language = languageEntity.toLanguage(),
   songbooks = songbookEntity.map { it.toSongbook() }.toMutableList()
)

internal fun LanguageSongbookEntity.toLanguageAndSongbook(): LanguageAndSongbook = LanguageAndSongbook(
   language = languageEntity.toLanguage(),
   songbook = songbookEntity.toSongbook()
)

/**
 * The UUID id becomes its string form here; toSongbookEntity parses it back.
 */
internal fun SongbookEntity.toSongbook() = Songbook(
   id = songbookId.toString(),
   title = songbookTitle,
   code = songbookCode,
   isDownloaded = isDownloaded,
   hasBeenUpdated = hasBeenUpdated,
   languageId = songbookLanguageId,
   lastAccessed = songbookLastAccessed,
   contributor = contributor,
   edition = edition,
   fileSize = fileSize,
   totalHymns = totalHymns,
   version = version,
   lastUpdated = songbookLastUpdated,
   createdAt = songbookCreatedAt,
   remoteLastUpdated = remoteLastUpdated
)

/**
 * UUID.fromString throws IllegalArgumentException if the DTO id is not a valid UUID string.
 */
internal fun Songbook.toSongbookEntity() = SongbookEntity(
   songbookId = UUID.fromString(id),
   songbookTitle = title,
   songbookCode = code,
   contributor = contributor,
   edition = edition,
   fileSize = fileSize,
   totalHymns = totalHymns,
   version = version,
   isDownloaded = isDownloaded,
   hasBeenUpdated = hasBeenUpdated,
   songbookLanguageId = languageId,
   songbookLastAccessed = lastAccessed,
   songbookLastUpdated = lastUpdated,
   remoteLastUpdated = remoteLastUpdated,
   songbookCreatedAt = createdAt
)

/**
 * Flattens the remote list into two lists. All songbooks of all languages go into one list, and
 * one LanguageEntity is made per item. For example, two languages holding 3 and 1 songbooks yield
 * 4 songbook rows and 2 language rows.
 */
internal fun List<SongbookByLanguageItemDto>.toListSongbookEntity(): Pair<List<SongbookEntity>, List<LanguageEntity>> {
   val listSongbook = this.flatMap {
      it.songbooks.map { songbook ->
         SongbookEntity(
            songbookId = songbook.id,
            songbookCode = songbook.code,
            songbookTitle = songbook.name.capitalized(),
            songbookLanguageId = songbook.languageId,
            remoteLastUpdated = songbook.lastUpdated?.toMillis(),
            contributor = songbook.contributor,
            edition = songbook.edition,
            fileSize = songbook.fileSize,
            totalHymns = songbook.totalHymns,
            version = songbook.version
         )
      }
   }
   val listLanguage = this.map {
      LanguageEntity(
         id = it.id,
         name = it.name.capitalized(),
         code = it.code,
         createdAt = System.currentTimeMillis()
      )
   }
   return listSongbook to listLanguage
}

/**
 * The `!!` throws NullPointerException when the relation has no songbook row.
 */
internal fun HymnSongBookEntity.toSongSongbook(): HymnSongBook {
   return HymnSongBook(
      hymn = hymn.toHymn(),
      songbook = songbook!!.toSongbook()
   )
}


/**
 * Lowercases the whole string, then uppercases the first character of each space-separated word.
 * For example, "GOSPEL hymns" becomes "Gospel Hymns". Runs of spaces produce empty words that are
 * kept, so "a  b" becomes "A  B".
 */
fun String.capitalized() = this.lowercase().split(" ").joinToString(" ") { word ->
   word.replaceFirstChar { c -> c.titlecase() }
}
