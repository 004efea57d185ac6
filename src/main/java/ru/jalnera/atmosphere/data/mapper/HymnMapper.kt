/*
 * Converts hymn data among three forms: Room entity rows, the full-text-search row and the Hymn
 * DTO. The search form keeps two copies of the title and sections. Lowercased copies are used for
 * matching and the untouched originals for display. Going from an entity to a DTO is the common
 * path. Collection rows also stamp the collection's identity onto each mapped hymn.
 */
package ru.jalnera.atmosphere.data.mapper

import java.util.Locale

import ru.jalnera.atmosphere.data.dto.Hymn
import ru.jalnera.atmosphere.data.local.entity.CollectionWithHymnsEntity
import ru.jalnera.atmosphere.data.local.entity.HymnEntity
import ru.jalnera.atmosphere.data.local.entity.HymnFTSEntity
import ru.jalnera.atmosphere.data.local.entity.HymnSongBookEntity

/**
 * Maps only the embedded hymn; the songbook side of the relation is ignored here.
 */
internal fun HymnSongBookEntity.toWithHymnSongbook(): Hymn = with(hymn) {
   toHymn()
}

/**
 * Each hymn is mapped, and then `apply` mutates the new Hymn so it carries the owning collection's
 * name and id. For a collection holding 3 hymns, this returns 3 Hymns that share the same
 * parentName and parentId.
 */
internal fun CollectionWithHymnsEntity.toWithHymnCollection(): List<Hymn> {
   return hymns.map { entity ->
      entity.toHymn().apply {
         parentName = collection.name
         parentId = collection.collectionId
         songbookId = entity.hymnSongbookId
      }
   }
}

/**
 * The first eight arguments are positional, so their order must match the Hymn constructor's
 * parameter order. A swap between two String or two Int parameters would compile and silently
 * misplace values.
 */
internal fun HymnEntity.toHymn() = Hymn(
   hymnId,
   hymnTitle,
   orderIndex,
   hymnSongbookId,
   orderIndexCollection,
   normalizedTitle,
   hymnSongbookName,
   songSongbookHymnsSize,
   number = hymnNumber,
   code = hymnCode,
   isPinned = isPinned,
   hasAudio = hasAudio,
   hasChord = hasChord,
   sections = sections,
   languageId = hymnLanguageId,
   isFavorite = hymnIsFavorite,
   lastAccessed = songLastAccessed,
   mainChord = mainChord,
   audioUrl = audioUrl,
   chordUrl = chordUrl,
   description = hymnDescription,
   normalizedSections = normalizedSections
)

internal fun Hymn.toHymnEntity() = HymnEntity(
   hymnId = id,
   orderIndex = orderIndex,
   orderIndexCollection = orderIndexCollection,
   hymnTitle = title,
   normalizedTitle = normalizedTitle,
   hymnCode = code,
   hymnSongbookName = songSongbookName,
   songSongbookHymnsSize = songSongbookHymnsSize,
   hymnNumber = number,
   hymnDescription = description,
   isPinned = isPinned,
   audioUrl = audioUrl,
   chordUrl = chordUrl,
   hasAudio = hasAudio,
   hasChord = hasChord,
   mainChord = mainChord,
   sections = sections,
   normalizedSections = normalizedSections,
   hymnSongbookId = songbookId,
   hymnLanguageId = languageId,
   hymnIsFavorite = isFavorite,
   songLastAccessed = lastAccessed
)

/**
 * The search row holds only a subset of hymn fields, so the remaining Hymn properties keep their
 * constructor defaults. Title and sections come from the original columns, not the lowercased
 * ones.
 */
internal fun HymnFTSEntity.toHymn(): Hymn {
   return Hymn(
      id = hymnId,
      title = originalTitle,
      code = code,
      number = hymnNumber,
      hasAudio = hasAudio,
      languageId = hymnLanguageId,
      audioUrl = audioUrl,
      chordUrl = chordUrl,
      hasChord = hasChord,
      mainChord = mainChord,
      songbookId = songbookId,
      songSongbookName = songbookName,
      sections = originalSections
   )
}

/**
 * Title and sections are lowercased with Locale.ROOT, so matching does not depend on the device
 * locale. For example, "Holy Night" is stored as "holy night", while originalTitle keeps "Holy
 * Night".
 */
internal fun HymnEntity.toHymnFTS() = HymnFTSEntity(
   hymnId = hymnId,
   hymnTitle = hymnTitle.lowercase(Locale.ROOT),
   originalTitle = hymnTitle,
   originalSections = sections,
   sections = sections.lowercase(Locale.ROOT),
   hymnNumber = hymnNumber,
   songbookId = hymnSongbookId,
   mainChord = mainChord,
   songbookName = hymnSongbookName,
   audioUrl = audioUrl,
   hasAudio = hasAudio,
   chordUrl = chordUrl,
   hasChord = hasChord,
   code = hymnCode,
   hymnLanguageId = hymnLanguageId,
)

const val SECTION_DELIMITER = "§"
