/*
 * Stores and reads hymns through a RoomDatabase by running hand-bound SQL against the `hymns`
 * table, its `hymns_fts` full-text table and, for reads that return HymnSongBookEntity, the
 * `songbooks` table. Writes go through three adapters built once in the constructor; they bind
 * every HymnEntity or HymnFTSEntity field by position, turning UUIDs into text with the shared
 * Converters instance and Booleans into 1 or 0. Reads prepare a statement, bind their arguments
 * the same way, step through the rows to rebuild entities, and close the statement in a finally
 * block. Reads that attach a songbook make two passes over one statement: the first collects
 * songbook ids, a private helper loads those songbooks in one IN query, and the second pairs each
 * hymn with its songbook.
 */
package ru.jalnera.atmosphere.data.local.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import java.util.UUID
import kotlin.reflect.KClass
import ru.jalnera.atmosphere.data.local.database.Converters
import ru.jalnera.atmosphere.data.local.entity.HymnEntity
import ru.jalnera.atmosphere.data.local.entity.HymnFTSEntity
import ru.jalnera.atmosphere.data.local.entity.HymnSongBookEntity
import ru.jalnera.atmosphere.data.local.entity.SongbookEntity

/**
 * Every DAO method runs through performSuspending or performInTransactionSuspending with the held
 * database. The flags passed at each call therefore decide per method whether the connection is
 * read-only and whether a transaction wraps the work; callers do not choose this.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class HymnDao_Impl(
  __db: RoomDatabase,
) : HymnDao {
  /**
   * The database whose connections every method borrows. It is assigned once in init and, being a
   * val, is never reassigned.
   */
  private val __db: RoomDatabase

  /**
   * One Converters instance serves all adapters and queries. Its fromUUID output is the text
   * stored in every id column, so a lookup by id only finds rows when the argument goes through
   * the same conversion, which every UUID-taking method here does before binding.
   */
  private val __converters: Converters = Converters()

  /**
   * Writes HymnEntity rows with INSERT OR REPLACE. A row that collides on a key or unique
   * constraint is removed and the new one written, instead of the insert failing. Both insertHymn
   * and insertHymns use this adapter.
   */
  private val __insertAdapterOfHymnEntity: EntityInsertAdapter<HymnEntity>

  /**
   * Writes rows into the `hymns_fts` full-text table, also with INSERT OR REPLACE, so a row with a
   * rowid already present overwrites the old one.
   */
  private val __insertAdapterOfHymnFTSEntity: EntityInsertAdapter<HymnFTSEntity>

  /**
   * Rewrites all 24 columns of an existing `hymns` row matched by hymnId. The OR REPLACE clause
   * lets the update remove another row it would collide with instead of aborting the statement.
   */
  private val __updateAdapterOfHymnEntity: EntityDeleteOrUpdateAdapter<HymnEntity>
  /**
   * The adapters are built here rather than inline because their bind bodies use __converters;
   * Kotlin runs property initializers and init blocks in declaration order, so __converters
   * already holds its instance when these objects are created.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfHymnEntity = object : EntityInsertAdapter<HymnEntity>() {
      // The column order in this statement fixes the placeholder positions that bind uses:
      // position 1 is hymnId and position 24 is songLastAccessed. Adding or moving a column means
      // editing this list and every index in bind together, or values land in the wrong columns.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `hymns` (`hymnId`,`orderIndex`,`orderIndexCollection`,`hymnTitle`,`normalizedTitle`,`hymnCode`,`hymnSongbookName`,`songSongbookHymnsSize`,`hymnNumber`,`hymnDescription`,`isPinned`,`audioUrl`,`chordUrl`,`hasAudio`,`hasChord`,`mainChord`,`sections`,`normalizedSections`,`hymnSongbookId`,`hymnLanguageId`,`hymnIsFavorite`,`songCreatedAt`,`songUpdatedAt`,`songLastAccessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Nullable Kotlin properties bind SQL NULL when they are null; non-null strings and numbers
      // bind directly. Booleans become 1 or 0 because SQLite has no boolean storage class.
      protected override fun bind(statement: SQLiteStatement, entity: HymnEntity) {
        // hymnId passes through the converter; if the converter returns null, NULL is bound at
        // position 1 instead of text, and the read paths would later reject such a row because
        // hymnId must convert back to a UUID.
        val _tmpHymnId: String? = __converters.fromUUID(entity.hymnId)
        if (_tmpHymnId == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpHymnId)
        }
        // orderIndex and orderIndexCollection are Int in the entity and widen to Long, since
        // SQLite integers are bound as 64-bit values; the reads narrow them back with toInt, so
        // values written from an Int round-trip unchanged.
        statement.bindLong(2, entity.orderIndex.toLong())
        statement.bindLong(3, entity.orderIndexCollection.toLong())
        statement.bindText(4, entity.hymnTitle)
        statement.bindText(5, entity.normalizedTitle)
        // hymnCode may be NULL. getAnalogHymn matches rows with `hymnCode = ?`, and a comparison
        // with NULL is never true in SQL, so a hymn stored without a code cannot be found through
        // that query.
        val _tmpHymnCode: String? = entity.hymnCode
        if (_tmpHymnCode == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpHymnCode)
        }
        // hymnSongbookName and songSongbookHymnsSize are copied onto each hymn row; they are
        // written from the entity as given and are not read from the `songbooks` table here.
        statement.bindText(7, entity.hymnSongbookName)
        statement.bindLong(8, entity.songSongbookHymnsSize.toLong())
        // hymnNumber may be NULL. In the songbook listings unpinned hymns sort by this column
        // ascending, and SQLite places NULL before any number in ascending order, so unnumbered
        // unpinned hymns come first among the unpinned.
        val _tmpHymnNumber: Long? = entity.hymnNumber
        if (_tmpHymnNumber == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpHymnNumber)
        }
        val _tmpHymnDescription: String? = entity.hymnDescription
        if (_tmpHymnDescription == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpHymnDescription)
        }
        // isPinned is stored as integer 1 for true and 0 for false. The reads turn it back with !=
        // 0, so any non-zero stored value would read as true, while the songbook queries compare
        // it with exactly 1 and 0 when ordering.
        val _tmp: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        val _tmpAudioUrl: String? = entity.audioUrl
        if (_tmpAudioUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpAudioUrl)
        }
        val _tmpChordUrl: String? = entity.chordUrl
        if (_tmpChordUrl == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpChordUrl)
        }
        val _tmp_1: Int = if (entity.hasAudio) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.hasChord) 1 else 0
        statement.bindLong(15, _tmp_2.toLong())
        val _tmpMainChord: String? = entity.mainChord
        if (_tmpMainChord == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpMainChord)
        }
        // sections and normalizedSections are non-null strings and always bind as text; the reads
        // call getText on them without a null check.
        statement.bindText(17, entity.sections)
        statement.bindText(18, entity.normalizedSections)
        // Songbook and language ids are nullable UUIDs. Both go through the converter and bind
        // NULL when it yields null; a hymn with a NULL hymnSongbookId contributes no key to the
        // songbook lookups and is dropped by the queries that INNER JOIN `songbooks`.
        val _tmpHymnSongbookId: UUID? = entity.hymnSongbookId
        val _tmpHymnSongbookId_1: String? = __converters.fromUUID(_tmpHymnSongbookId)
        if (_tmpHymnSongbookId_1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpHymnSongbookId_1)
        }
        val _tmpHymnLanguageId: UUID? = entity.hymnLanguageId
        val _tmpHymnLanguageId_1: String? = __converters.fromUUID(_tmpHymnLanguageId)
        if (_tmpHymnLanguageId_1 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpHymnLanguageId_1)
        }
        // hymnIsFavorite is written as 1 or 0. getFavorites selects rows with `hymnIsFavorite =
        // 1`, so it relies on this adapter and updateFavoriteStatus writing exactly 1 for true.
        val _tmp_3: Int = if (entity.hymnIsFavorite) 1 else 0
        statement.bindLong(21, _tmp_3.toLong())
        // Creation and update times bind as raw Longs. songUpdatedAt is the value pinHymn
        // overwrites, and it orders pinned hymns newest first in both songbook listings.
        statement.bindLong(22, entity.songCreatedAt)
        statement.bindLong(23, entity.songUpdatedAt)
        // A null songLastAccessed binds NULL. getLastAccessedSongs filters such rows out, so a
        // hymn appears there only once this column holds a value, for example after
        // updateLastAccessed.
        val _tmpSongLastAccessed: Long? = entity.songLastAccessed
        if (_tmpSongLastAccessed == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpSongLastAccessed)
        }
      }
    }
    // Builds the FTS insert adapter; its bind fills sixteen placeholders, rowid first, in the
    // order the column list of its statement gives.
    this.__insertAdapterOfHymnFTSEntity = object : EntityInsertAdapter<HymnFTSEntity>() {
      // nullif(?, 0) turns a rowid of 0 into NULL, so SQLite assigns a fresh rowid; any other
      // value is used as given and, with OR REPLACE, overwrites the FTS row holding that rowid.
      // Example: rowid 0 inserts a new row, rowid 42 replaces row 42 if it exists.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `hymns_fts` (`rowid`,`hymnId`,`hymnTitle`,`originalTitle`,`sections`,`originalSections`,`hymnNumber`,`songbookId`,`mainChord`,`songbookName`,`audioUrl`,`hasAudio`,`chordUrl`,`hasChord`,`code`,`hymnLanguageId`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: HymnFTSEntity) {
        // rowid is bound as it is, 0 included, because the SQL itself maps 0 to NULL; converting
        // it here as well would be redundant.
        statement.bindLong(1, entity.rowid)
        val _tmpHymnId: String? = __converters.fromUUID(entity.hymnId)
        if (_tmpHymnId == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpHymnId)
        }
        statement.bindText(3, entity.hymnTitle)
        // Titles and sections are stored twice, as hymnTitle and sections and as originalTitle and
        // originalSections, each in its own column; all three search methods read every one of the
        // four back.
        statement.bindText(4, entity.originalTitle)
        statement.bindText(5, entity.sections)
        statement.bindText(6, entity.originalSections)
        // hymnNumber in the FTS row is nullable like in `hymns`, and binds NULL when absent.
        val _tmpHymnNumber: Long? = entity.hymnNumber
        if (_tmpHymnNumber == null) {
          statement.bindNull(7)
        } else {
          statement.bindLong(7, _tmpHymnNumber)
        }
        // The FTS songbookId column is what deleteAllFromFTSBySongbookId matches on; a NULL here
        // means that method cannot remove this row by songbook.
        val _tmpSongbookId: UUID? = entity.songbookId
        val _tmpSongbookId_1: String? = __converters.fromUUID(_tmpSongbookId)
        if (_tmpSongbookId_1 == null) {
          statement.bindNull(8)
        } else {
          statement.bindText(8, _tmpSongbookId_1)
        }
        val _tmpMainChord: String? = entity.mainChord
        if (_tmpMainChord == null) {
          statement.bindNull(9)
        } else {
          statement.bindText(9, _tmpMainChord)
        }
        // songbookName is a non-null string in the FTS entity and binds as text.
        statement.bindText(10, entity.songbookName)
        val _tmpAudioUrl: String? = entity.audioUrl
        if (_tmpAudioUrl == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpAudioUrl)
        }
        // hasAudio and hasChord are stored as 1 or 0 just like in `hymns`; the search reads turn
        // them back with != 0.
        val _tmp: Int = if (entity.hasAudio) 1 else 0
        statement.bindLong(12, _tmp.toLong())
        val _tmpChordUrl: String? = entity.chordUrl
        if (_tmpChordUrl == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpChordUrl)
        }
        val _tmpHasChord: Int = if (entity.hasChord) 1 else 0
        statement.bindLong(14, _tmpHasChord.toLong())
        // code is nullable in the FTS entity; the search reads check isNull before getText for
        // this column.
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, _tmpCode)
        }
        // The language id goes through the converter and binds NULL when it yields null; the
        // searches read it back as a nullable UUID.
        val _tmpHymnLanguageId: UUID? = entity.hymnLanguageId
        val _tmpHymnLanguageId_1: String? = __converters.fromUUID(_tmpHymnLanguageId)
        if (_tmpHymnLanguageId_1 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpHymnLanguageId_1)
        }
      }
    }
    this.__updateAdapterOfHymnEntity = object : EntityDeleteOrUpdateAdapter<HymnEntity>() {
      // Placeholders 1 to 24 set every column, hymnId included, and placeholder 25 in the WHERE
      // clause picks the row. Both receive the same converted id, so the key is rewritten to the
      // value it already holds.
      protected override fun createQuery(): String = "UPDATE OR REPLACE `hymns` SET `hymnId` = ?,`orderIndex` = ?,`orderIndexCollection` = ?,`hymnTitle` = ?,`normalizedTitle` = ?,`hymnCode` = ?,`hymnSongbookName` = ?,`songSongbookHymnsSize` = ?,`hymnNumber` = ?,`hymnDescription` = ?,`isPinned` = ?,`audioUrl` = ?,`chordUrl` = ?,`hasAudio` = ?,`hasChord` = ?,`mainChord` = ?,`sections` = ?,`normalizedSections` = ?,`hymnSongbookId` = ?,`hymnLanguageId` = ?,`hymnIsFavorite` = ?,`songCreatedAt` = ?,`songUpdatedAt` = ?,`songLastAccessed` = ? WHERE `hymnId` = ?"

      // Positions 1 to 24 repeat the insert adapter's binding order exactly; only the trailing key
      // at position 25 is extra.
      protected override fun bind(statement: SQLiteStatement, entity: HymnEntity) {
        val _tmpHymnId: String? = __converters.fromUUID(entity.hymnId)
        if (_tmpHymnId == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpHymnId)
        }
        statement.bindLong(2, entity.orderIndex.toLong())
        statement.bindLong(3, entity.orderIndexCollection.toLong())
        statement.bindText(4, entity.hymnTitle)
        statement.bindText(5, entity.normalizedTitle)
        val _tmpHymnCode: String? = entity.hymnCode
        if (_tmpHymnCode == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmpHymnCode)
        }
        statement.bindText(7, entity.hymnSongbookName)
        statement.bindLong(8, entity.songSongbookHymnsSize.toLong())
        val _tmpHymnNumber: Long? = entity.hymnNumber
        if (_tmpHymnNumber == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, _tmpHymnNumber)
        }
        val _tmpHymnDescription: String? = entity.hymnDescription
        if (_tmpHymnDescription == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, _tmpHymnDescription)
        }
        val _tmp: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(11, _tmp.toLong())
        val _tmpAudioUrl: String? = entity.audioUrl
        if (_tmpAudioUrl == null) {
          statement.bindNull(12)
        } else {
          statement.bindText(12, _tmpAudioUrl)
        }
        val _tmpChordUrl: String? = entity.chordUrl
        if (_tmpChordUrl == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, _tmpChordUrl)
        }
        val _tmp_1: Int = if (entity.hasAudio) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.hasChord) 1 else 0
        statement.bindLong(15, _tmp_2.toLong())
        val _tmpMainChord: String? = entity.mainChord
        if (_tmpMainChord == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpMainChord)
        }
        statement.bindText(17, entity.sections)
        statement.bindText(18, entity.normalizedSections)
        val _tmpHymnSongbookId: UUID? = entity.hymnSongbookId
        val _tmpHymnSongbookId_1: String? = __converters.fromUUID(_tmpHymnSongbookId)
        if (_tmpHymnSongbookId_1 == null) {
          statement.bindNull(19)
        } else {
          statement.bindText(19, _tmpHymnSongbookId_1)
        }
        val _tmpHymnLanguageId: UUID? = entity.hymnLanguageId
        val _tmpHymnLanguageId_1: String? = __converters.fromUUID(_tmpHymnLanguageId)
        if (_tmpHymnLanguageId_1 == null) {
          statement.bindNull(20)
        } else {
          statement.bindText(20, _tmpHymnLanguageId_1)
        }
        val _tmp_3: Int = if (entity.hymnIsFavorite) 1 else 0
        statement.bindLong(21, _tmp_3.toLong())
        // As in the insert adapter, the timestamps bind as stored Longs; updating through this
        // adapter can therefore also change songUpdatedAt and the pinned ordering that depends on
        // it.
        statement.bindLong(22, entity.songCreatedAt)
        statement.bindLong(23, entity.songUpdatedAt)
        val _tmpSongLastAccessed: Long? = entity.songLastAccessed
        if (_tmpSongLastAccessed == null) {
          statement.bindNull(24)
        } else {
          statement.bindLong(24, _tmpSongLastAccessed)
        }
        // The id is converted a second time for the WHERE placeholder. If it converts to null,
        // `hymnId = NULL` matches no row and the update changes nothing.
        val _tmpHymnId_1: String? = __converters.fromUUID(entity.hymnId)
        if (_tmpHymnId_1 == null) {
          statement.bindNull(25)
        } else {
          statement.bindText(25, _tmpHymnId_1)
        }
      }
    }
  }

  /**
   * The flags false and true request a writable connection inside a transaction, so the whole list
   * is written as one transaction and a failure on one row rolls back the earlier rows of the same
   * call.
   */
  public override suspend fun insertHymns(hymn: List<HymnEntity>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfHymnEntity.insert(_connection, hymn)
  }

  /**
   * Uses the same adapter as insertHymns. Because OR REPLACE swaps out an existing row, every
   * stored field, hymnIsFavorite and isPinned included, takes whatever value the passed entity
   * holds.
   */
  public override suspend fun insertHymn(hymn: HymnEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __insertAdapterOfHymnEntity.insert(_connection, hymn)
  }

  /**
   * Writes one FTS row; pass rowid 0 to let SQLite assign a rowid, or an existing rowid to
   * overwrite that row.
   */
  public override suspend fun insertHymnInFTS(hymnFTS: HymnFTSEntity): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHymnFTSEntity.insert(_connection, hymnFTS)
  }

  /**
   * Batch form of insertHymnInFTS inside one write transaction; each entity's rowid follows the
   * same rule that 0 means a new row.
   */
  public override suspend fun insertHymnsInFTS(hymnFTS: List<HymnFTSEntity>): Unit =
      performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfHymnFTSEntity.insert(_connection, hymnFTS)
  }

  /**
   * Goes through the update adapter, keyed on hymnId. A hymn with no matching row is not inserted;
   * the statement simply changes nothing.
   */
  public override suspend fun updateHymn(hymn: HymnEntity): Unit = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfHymnEntity.handle(_connection, hymn)
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun deleteHymnsAndFTSEntries(songbookId: UUID): Unit =
      performInTransactionSuspending(__db) {
    // An exception thrown from the default body propagates out of the transaction block, so
    // whatever that body wrote is rolled back with it.
    super@HymnDao_Impl.deleteHymnsAndFTSEntries(songbookId)
  }

  // Runs the interface's default implementation inside a transaction.
  public override suspend fun populateHymn(hymn: HymnEntity): Unit =
      performInTransactionSuspending(__db) {
    super@HymnDao_Impl.populateHymn(hymn)
  }

  /**
   * Loads one hymn by id together with its songbook. The flags true and true make it a read-only
   * transaction, so the hymn row and the separate songbook query see the same data. No matching
   * row throws IllegalStateException through error(); a hymn whose songbook id is NULL, or whose
   * songbook row is absent, comes back with a null songbook.
   */
  public override suspend fun getHymnSongBook(id: UUID): HymnSongBookEntity {
    val _sql: String = "SELECT * FROM hymns WHERE hymnId =? LIMIT 1"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The id is bound in the converter's text form, the same form the insert adapter writes
        // into hymnId.
        val _tmp: String? = __converters.fromUUID(id)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmp)
        }
        // Column positions are looked up by name on the prepared statement, so `SELECT *` may
        // return columns in any order; a column missing from the result throws here, before any
        // row is read.
        val _columnIndexOfHymnId: Int = getColumnIndexOrThrow(_stmt, "hymnId")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfOrderIndexCollection: Int = getColumnIndexOrThrow(_stmt,
            "orderIndexCollection")
        val _columnIndexOfHymnTitle: Int = getColumnIndexOrThrow(_stmt, "hymnTitle")
        val _columnIndexOfNormalizedTitle: Int = getColumnIndexOrThrow(_stmt, "normalizedTitle")
        val _columnIndexOfHymnCode: Int = getColumnIndexOrThrow(_stmt, "hymnCode")
        val _columnIndexOfHymnSongbookName: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookName")
        val _columnIndexOfSongSongbookHymnsSize: Int = getColumnIndexOrThrow(_stmt,
            "songSongbookHymnsSize")
        val _columnIndexOfHymnNumber: Int = getColumnIndexOrThrow(_stmt, "hymnNumber")
        val _columnIndexOfHymnDescription: Int = getColumnIndexOrThrow(_stmt, "hymnDescription")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfChordUrl: Int = getColumnIndexOrThrow(_stmt, "chordUrl")
        val _columnIndexOfHasAudio: Int = getColumnIndexOrThrow(_stmt, "hasAudio")
        val _columnIndexOfHasChord: Int = getColumnIndexOrThrow(_stmt, "hasChord")
        val _columnIndexOfMainChord: Int = getColumnIndexOrThrow(_stmt, "mainChord")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfNormalizedSections: Int = getColumnIndexOrThrow(_stmt, "normalizedSections")
        val _columnIndexOfHymnSongbookId: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookId")
        val _columnIndexOfHymnLanguageId: Int = getColumnIndexOrThrow(_stmt, "hymnLanguageId")
        val _columnIndexOfHymnIsFavorite: Int = getColumnIndexOrThrow(_stmt, "hymnIsFavorite")
        val _columnIndexOfSongCreatedAt: Int = getColumnIndexOrThrow(_stmt, "songCreatedAt")
        val _columnIndexOfSongUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "songUpdatedAt")
        val _columnIndexOfSongLastAccessed: Int = getColumnIndexOrThrow(_stmt, "songLastAccessed")
        // Keys are songbook id strings; values start as null placeholders and are filled by the
        // fetch helper, so an id without a songbook row keeps its null.
        val _collectionsongbooks: ArrayMap<String, SongbookEntity?> = ArrayMap<String,
            SongbookEntity?>()
        // The first pass only gathers songbook ids; hymns are not built yet because the songbooks
        // must be loaded before the second pass can pair them. Duplicate ids collapse into one map
        // entry.
        while (_stmt.step()) {
          val _tmpKey: String?
          _tmpKey = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          if (_tmpKey != null) {
            _collectionsongbooks.put(_tmpKey, null)
          }
        }
        // reset rewinds the statement so the next step re-runs the same query; the bound id stays
        // in place, as SQLite's reset keeps existing bindings.
        _stmt.reset()
        // Fills the map values with SongbookEntity objects using one query for all collected ids,
        // rather than one lookup per hymn.
        __fetchRelationshipsongbooksAsruJalneraAtmosphereDataLocalEntitySongbookEntity(_connection,
            _collectionsongbooks)
        val _result: HymnSongBookEntity
        // With LIMIT 1 at most one row exists; an empty result cannot satisfy the non-null return
        // type, so the else branch throws.
        if (_stmt.step()) {
          val _tmpHymn: HymnEntity
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          // hymnId is non-null in the entity: a NULL column, or text the converter maps to null,
          // fails the whole read with an error instead of building a partial hymn.
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpOrderIndex: Int
          // Integer columns come back as Long and narrow with toInt; values written from the
          // entity's Int fields fit and round-trip unchanged.
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          val _tmpOrderIndexCollection: Int
          _tmpOrderIndexCollection = _stmt.getLong(_columnIndexOfOrderIndexCollection).toInt()
          val _tmpHymnTitle: String
          // Non-null text columns are read with getText without an isNull check; this matches the
          // adapters, which bind text for hymnTitle and normalizedTitle on every write.
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpNormalizedTitle: String
          _tmpNormalizedTitle = _stmt.getText(_columnIndexOfNormalizedTitle)
          val _tmpHymnCode: String?
          _tmpHymnCode = if (_stmt.isNull(_columnIndexOfHymnCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnCode)
          }
          val _tmpHymnSongbookName: String
          _tmpHymnSongbookName = _stmt.getText(_columnIndexOfHymnSongbookName)
          val _tmpSongSongbookHymnsSize: Int
          _tmpSongSongbookHymnsSize = _stmt.getLong(_columnIndexOfSongSongbookHymnsSize).toInt()
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpHymnDescription: String?
          _tmpHymnDescription = if (_stmt.isNull(_columnIndexOfHymnDescription)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnDescription)
          }
          val _tmpIsPinned: Boolean
          // Any non-zero stored value reads as true, matching the 1 or 0 written by the adapters.
          _tmpIsPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt() != 0
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpNormalizedSections: String
          _tmpNormalizedSections = _stmt.getText(_columnIndexOfNormalizedSections)
          val _tmpHymnSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          // A NULL songbook id stays null in the entity, because the nullable converter result is
          // taken as is rather than checked like hymnId.
          _tmpHymnSongbookId = __converters.toUUID(_tmp_3)
          val _tmpHymnLanguageId: UUID?
          val _tmp_4: String?
          _tmp_4 = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          _tmpHymnLanguageId = __converters.toUUID(_tmp_4)
          val _tmpHymnIsFavorite: Boolean
          _tmpHymnIsFavorite = _stmt.getLong(_columnIndexOfHymnIsFavorite).toInt() != 0
          val _tmpSongCreatedAt: Long
          _tmpSongCreatedAt = _stmt.getLong(_columnIndexOfSongCreatedAt)
          val _tmpSongUpdatedAt: Long
          _tmpSongUpdatedAt = _stmt.getLong(_columnIndexOfSongUpdatedAt)
          val _tmpSongLastAccessed: Long?
          _tmpSongLastAccessed = if (_stmt.isNull(_columnIndexOfSongLastAccessed)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfSongLastAccessed)
          }
          _tmpHymn = HymnEntity(_tmpHymnId, _tmpOrderIndex, _tmpOrderIndexCollection, _tmpHymnTitle,
              _tmpNormalizedTitle, _tmpHymnCode, _tmpHymnSongbookName, _tmpSongSongbookHymnsSize,
              _tmpHymnNumber, _tmpHymnDescription, _tmpIsPinned, _tmpAudioUrl, _tmpChordUrl,
              _tmpHasAudio, _tmpHasChord, _tmpMainChord, _tmpSections, _tmpNormalizedSections,
              _tmpHymnSongbookId, _tmpHymnLanguageId, _tmpHymnIsFavorite, _tmpSongCreatedAt,
              _tmpSongUpdatedAt, _tmpSongLastAccessed)
          // The songbook key is read again on this pass since the first pass kept only the map; it
          // must equal the map key text exactly for get to find the songbook.
          val _tmpKey_1: String?
          _tmpKey_1 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          val _tmpSongbook: SongbookEntity?
          _tmpSongbook = if (_tmpKey_1 != null) {
            _collectionsongbooks.get(_tmpKey_1)
          } else {
            null
          }
          // The pair is built even when the songbook lookup gave null, so callers of this method
          // must handle a hymn without a songbook.
          _result = HymnSongBookEntity(_tmpHymn, _tmpSongbook)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.jalnera.atmosphere.`data`.local.entity.HymnSongBookEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The same single-row read as getHymnSongBook without the songbook, so it needs one statement
   * and uses the flags true and false: read-only with no explicit transaction. An unknown id
   * throws rather than returning null.
   */
  public override suspend fun getHymn(id: UUID): HymnEntity {
    val _sql: String = "SELECT * FROM hymns WHERE hymnId =? LIMIT 1"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: String? = __converters.fromUUID(id)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmp)
        }
        val _columnIndexOfHymnId: Int = getColumnIndexOrThrow(_stmt, "hymnId")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfOrderIndexCollection: Int = getColumnIndexOrThrow(_stmt,
            "orderIndexCollection")
        val _columnIndexOfHymnTitle: Int = getColumnIndexOrThrow(_stmt, "hymnTitle")
        val _columnIndexOfNormalizedTitle: Int = getColumnIndexOrThrow(_stmt, "normalizedTitle")
        val _columnIndexOfHymnCode: Int = getColumnIndexOrThrow(_stmt, "hymnCode")
        val _columnIndexOfHymnSongbookName: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookName")
        val _columnIndexOfSongSongbookHymnsSize: Int = getColumnIndexOrThrow(_stmt,
            "songSongbookHymnsSize")
        val _columnIndexOfHymnNumber: Int = getColumnIndexOrThrow(_stmt, "hymnNumber")
        val _columnIndexOfHymnDescription: Int = getColumnIndexOrThrow(_stmt, "hymnDescription")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfChordUrl: Int = getColumnIndexOrThrow(_stmt, "chordUrl")
        val _columnIndexOfHasAudio: Int = getColumnIndexOrThrow(_stmt, "hasAudio")
        val _columnIndexOfHasChord: Int = getColumnIndexOrThrow(_stmt, "hasChord")
        val _columnIndexOfMainChord: Int = getColumnIndexOrThrow(_stmt, "mainChord")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfNormalizedSections: Int = getColumnIndexOrThrow(_stmt, "normalizedSections")
        val _columnIndexOfHymnSongbookId: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookId")
        val _columnIndexOfHymnLanguageId: Int = getColumnIndexOrThrow(_stmt, "hymnLanguageId")
        val _columnIndexOfHymnIsFavorite: Int = getColumnIndexOrThrow(_stmt, "hymnIsFavorite")
        val _columnIndexOfSongCreatedAt: Int = getColumnIndexOrThrow(_stmt, "songCreatedAt")
        val _columnIndexOfSongUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "songUpdatedAt")
        val _columnIndexOfSongLastAccessed: Int = getColumnIndexOrThrow(_stmt, "songLastAccessed")
        // _result is assigned in the found branch only; the other branch throws, so the method
        // never returns without a hymn.
        val _result: HymnEntity
        if (_stmt.step()) {
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpOrderIndex: Int
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          val _tmpOrderIndexCollection: Int
          _tmpOrderIndexCollection = _stmt.getLong(_columnIndexOfOrderIndexCollection).toInt()
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpNormalizedTitle: String
          _tmpNormalizedTitle = _stmt.getText(_columnIndexOfNormalizedTitle)
          val _tmpHymnCode: String?
          _tmpHymnCode = if (_stmt.isNull(_columnIndexOfHymnCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnCode)
          }
          val _tmpHymnSongbookName: String
          _tmpHymnSongbookName = _stmt.getText(_columnIndexOfHymnSongbookName)
          val _tmpSongSongbookHymnsSize: Int
          _tmpSongSongbookHymnsSize = _stmt.getLong(_columnIndexOfSongSongbookHymnsSize).toInt()
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpHymnDescription: String?
          _tmpHymnDescription = if (_stmt.isNull(_columnIndexOfHymnDescription)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnDescription)
          }
          val _tmpIsPinned: Boolean
          _tmpIsPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt() != 0
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpNormalizedSections: String
          _tmpNormalizedSections = _stmt.getText(_columnIndexOfNormalizedSections)
          val _tmpHymnSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpHymnSongbookId = __converters.toUUID(_tmp_3)
          val _tmpHymnLanguageId: UUID?
          val _tmp_4: String?
          _tmp_4 = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          _tmpHymnLanguageId = __converters.toUUID(_tmp_4)
          val _tmpHymnIsFavorite: Boolean
          _tmpHymnIsFavorite = _stmt.getLong(_columnIndexOfHymnIsFavorite).toInt() != 0
          val _tmpSongCreatedAt: Long
          _tmpSongCreatedAt = _stmt.getLong(_columnIndexOfSongCreatedAt)
          val _tmpSongUpdatedAt: Long
          _tmpSongUpdatedAt = _stmt.getLong(_columnIndexOfSongUpdatedAt)
          val _tmpSongLastAccessed: Long?
          _tmpSongLastAccessed = if (_stmt.isNull(_columnIndexOfSongLastAccessed)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfSongLastAccessed)
          }
          _result = HymnEntity(_tmpHymnId, _tmpOrderIndex, _tmpOrderIndexCollection, _tmpHymnTitle,
              _tmpNormalizedTitle, _tmpHymnCode, _tmpHymnSongbookName, _tmpSongSongbookHymnsSize,
              _tmpHymnNumber, _tmpHymnDescription, _tmpIsPinned, _tmpAudioUrl, _tmpChordUrl,
              _tmpHasAudio, _tmpHasChord, _tmpMainChord, _tmpSections, _tmpNormalizedSections,
              _tmpHymnSongbookId, _tmpHymnLanguageId, _tmpHymnIsFavorite, _tmpSongCreatedAt,
              _tmpSongUpdatedAt, _tmpSongLastAccessed)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.jalnera.atmosphere.`data`.local.entity.HymnEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every hymn whose hymnSongbookId equals the converted id, in whatever order SQLite
   * yields, since the SQL has no ORDER BY. An id with no hymns gives an empty list, not an error.
   */
  public override suspend fun getHymnsBySongbook(songbookId: UUID): List<HymnEntity> {
    val _sql: String = "SELECT * FROM hymns WHERE hymnSongbookId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: String? = __converters.fromUUID(songbookId)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmp)
        }
        val _columnIndexOfHymnId: Int = getColumnIndexOrThrow(_stmt, "hymnId")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfOrderIndexCollection: Int = getColumnIndexOrThrow(_stmt,
            "orderIndexCollection")
        val _columnIndexOfHymnTitle: Int = getColumnIndexOrThrow(_stmt, "hymnTitle")
        val _columnIndexOfNormalizedTitle: Int = getColumnIndexOrThrow(_stmt, "normalizedTitle")
        val _columnIndexOfHymnCode: Int = getColumnIndexOrThrow(_stmt, "hymnCode")
        val _columnIndexOfHymnSongbookName: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookName")
        val _columnIndexOfSongSongbookHymnsSize: Int = getColumnIndexOrThrow(_stmt,
            "songSongbookHymnsSize")
        val _columnIndexOfHymnNumber: Int = getColumnIndexOrThrow(_stmt, "hymnNumber")
        val _columnIndexOfHymnDescription: Int = getColumnIndexOrThrow(_stmt, "hymnDescription")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfChordUrl: Int = getColumnIndexOrThrow(_stmt, "chordUrl")
        val _columnIndexOfHasAudio: Int = getColumnIndexOrThrow(_stmt, "hasAudio")
        val _columnIndexOfHasChord: Int = getColumnIndexOrThrow(_stmt, "hasChord")
        val _columnIndexOfMainChord: Int = getColumnIndexOrThrow(_stmt, "mainChord")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfNormalizedSections: Int = getColumnIndexOrThrow(_stmt, "normalizedSections")
        val _columnIndexOfHymnSongbookId: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookId")
        val _columnIndexOfHymnLanguageId: Int = getColumnIndexOrThrow(_stmt, "hymnLanguageId")
        val _columnIndexOfHymnIsFavorite: Int = getColumnIndexOrThrow(_stmt, "hymnIsFavorite")
        val _columnIndexOfSongCreatedAt: Int = getColumnIndexOrThrow(_stmt, "songCreatedAt")
        val _columnIndexOfSongUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "songUpdatedAt")
        val _columnIndexOfSongLastAccessed: Int = getColumnIndexOrThrow(_stmt, "songLastAccessed")
        // Rows are added in the order they are stepped; each becomes one HymnEntity with no
        // songbook attached.
        val _result: MutableList<HymnEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HymnEntity
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          // One row with a NULL or unconvertible hymnId aborts the whole list, not just that row.
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpOrderIndex: Int
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          val _tmpOrderIndexCollection: Int
          _tmpOrderIndexCollection = _stmt.getLong(_columnIndexOfOrderIndexCollection).toInt()
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpNormalizedTitle: String
          _tmpNormalizedTitle = _stmt.getText(_columnIndexOfNormalizedTitle)
          val _tmpHymnCode: String?
          _tmpHymnCode = if (_stmt.isNull(_columnIndexOfHymnCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnCode)
          }
          val _tmpHymnSongbookName: String
          _tmpHymnSongbookName = _stmt.getText(_columnIndexOfHymnSongbookName)
          val _tmpSongSongbookHymnsSize: Int
          _tmpSongSongbookHymnsSize = _stmt.getLong(_columnIndexOfSongSongbookHymnsSize).toInt()
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpHymnDescription: String?
          _tmpHymnDescription = if (_stmt.isNull(_columnIndexOfHymnDescription)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnDescription)
          }
          val _tmpIsPinned: Boolean
          _tmpIsPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt() != 0
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpNormalizedSections: String
          _tmpNormalizedSections = _stmt.getText(_columnIndexOfNormalizedSections)
          val _tmpHymnSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpHymnSongbookId = __converters.toUUID(_tmp_3)
          val _tmpHymnLanguageId: UUID?
          val _tmp_4: String?
          _tmp_4 = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          _tmpHymnLanguageId = __converters.toUUID(_tmp_4)
          val _tmpHymnIsFavorite: Boolean
          _tmpHymnIsFavorite = _stmt.getLong(_columnIndexOfHymnIsFavorite).toInt() != 0
          val _tmpSongCreatedAt: Long
          _tmpSongCreatedAt = _stmt.getLong(_columnIndexOfSongCreatedAt)
          val _tmpSongUpdatedAt: Long
          _tmpSongUpdatedAt = _stmt.getLong(_columnIndexOfSongUpdatedAt)
          val _tmpSongLastAccessed: Long?
          _tmpSongLastAccessed = if (_stmt.isNull(_columnIndexOfSongLastAccessed)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfSongLastAccessed)
          }
          _item = HymnEntity(_tmpHymnId, _tmpOrderIndex, _tmpOrderIndexCollection, _tmpHymnTitle,
              _tmpNormalizedTitle, _tmpHymnCode, _tmpHymnSongbookName, _tmpSongSongbookHymnsSize,
              _tmpHymnNumber, _tmpHymnDescription, _tmpIsPinned, _tmpAudioUrl, _tmpChordUrl,
              _tmpHasAudio, _tmpHasChord, _tmpMainChord, _tmpSections, _tmpNormalizedSections,
              _tmpHymnSongbookId, _tmpHymnLanguageId, _tmpHymnIsFavorite, _tmpSongCreatedAt,
              _tmpSongUpdatedAt, _tmpSongLastAccessed)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns favourite hymns paired with their songbooks, sorted by orderIndex inside the subquery.
   * The INNER JOIN drops any favourite whose hymnSongbookId is NULL or has no `songbooks` row. The
   * outer SELECT keeps only `hymns` columns, so songbook fields reach the result through the
   * separate fetch helper, not through this join.
   */
  public override suspend fun getFavorites(): List<HymnSongBookEntity> {
    val _sql: String =
        "SELECT `hymnId`, `orderIndex`, `orderIndexCollection`, `hymnTitle`, `normalizedTitle`, `hymnCode`, `hymnSongbookName`, `songSongbookHymnsSize`, `hymnNumber`, `hymnDescription`, `isPinned`, `audioUrl`, `chordUrl`, `hasAudio`, `hasChord`, `mainChord`, `sections`, `normalizedSections`, `hymnSongbookId`, `hymnLanguageId`, `hymnIsFavorite`, `songCreatedAt`, `songUpdatedAt`, `songLastAccessed` FROM (\n" +
            "    SELECT s.*, sb.* \n" +
            "    FROM hymns s\n" +
            "    INNER JOIN songbooks sb ON sb.songbookId = s.hymnSongbookId\n" +
            "    WHERE s.hymnIsFavorite = 1 ORDER BY s.orderIndex ASC\n" +
            "    )"
    // Read-only and inside a transaction, so the favourites query and the songbook fetch that
    // follows it see the same snapshot.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfHymnId: Int = getColumnIndexOrThrow(_stmt, "hymnId")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfOrderIndexCollection: Int = getColumnIndexOrThrow(_stmt,
            "orderIndexCollection")
        val _columnIndexOfHymnTitle: Int = getColumnIndexOrThrow(_stmt, "hymnTitle")
        val _columnIndexOfNormalizedTitle: Int = getColumnIndexOrThrow(_stmt, "normalizedTitle")
        val _columnIndexOfHymnCode: Int = getColumnIndexOrThrow(_stmt, "hymnCode")
        val _columnIndexOfHymnSongbookName: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookName")
        val _columnIndexOfSongSongbookHymnsSize: Int = getColumnIndexOrThrow(_stmt,
            "songSongbookHymnsSize")
        val _columnIndexOfHymnNumber: Int = getColumnIndexOrThrow(_stmt, "hymnNumber")
        val _columnIndexOfHymnDescription: Int = getColumnIndexOrThrow(_stmt, "hymnDescription")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfChordUrl: Int = getColumnIndexOrThrow(_stmt, "chordUrl")
        val _columnIndexOfHasAudio: Int = getColumnIndexOrThrow(_stmt, "hasAudio")
        val _columnIndexOfHasChord: Int = getColumnIndexOrThrow(_stmt, "hasChord")
        val _columnIndexOfMainChord: Int = getColumnIndexOrThrow(_stmt, "mainChord")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfNormalizedSections: Int = getColumnIndexOrThrow(_stmt, "normalizedSections")
        val _columnIndexOfHymnSongbookId: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookId")
        val _columnIndexOfHymnLanguageId: Int = getColumnIndexOrThrow(_stmt, "hymnLanguageId")
        val _columnIndexOfHymnIsFavorite: Int = getColumnIndexOrThrow(_stmt, "hymnIsFavorite")
        val _columnIndexOfSongCreatedAt: Int = getColumnIndexOrThrow(_stmt, "songCreatedAt")
        val _columnIndexOfSongUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "songUpdatedAt")
        val _columnIndexOfSongLastAccessed: Int = getColumnIndexOrThrow(_stmt, "songLastAccessed")
        val _collectionsongbooks: ArrayMap<String, SongbookEntity?> = ArrayMap<String,
            SongbookEntity?>()
        // First pass: collect the songbook ids of all favourites; several favourites from one
        // songbook add a single key, so the fetch loads each songbook once.
        while (_stmt.step()) {
          val _tmpKey: String?
          _tmpKey = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          if (_tmpKey != null) {
            _collectionsongbooks.put(_tmpKey, null)
          }
        }
        // Rewinds the statement for the second pass; there are no bindings to restore because this
        // query takes no arguments.
        _stmt.reset()
        __fetchRelationshipsongbooksAsruJalneraAtmosphereDataLocalEntitySongbookEntity(_connection,
            _collectionsongbooks)
        val _result: MutableList<HymnSongBookEntity> = mutableListOf()
        // The second pass walks the same favourites in the same order and builds one pair per row.
        while (_stmt.step()) {
          val _item: HymnSongBookEntity
          val _tmpHymn: HymnEntity
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpOrderIndex: Int
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          val _tmpOrderIndexCollection: Int
          _tmpOrderIndexCollection = _stmt.getLong(_columnIndexOfOrderIndexCollection).toInt()
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpNormalizedTitle: String
          _tmpNormalizedTitle = _stmt.getText(_columnIndexOfNormalizedTitle)
          val _tmpHymnCode: String?
          _tmpHymnCode = if (_stmt.isNull(_columnIndexOfHymnCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnCode)
          }
          val _tmpHymnSongbookName: String
          _tmpHymnSongbookName = _stmt.getText(_columnIndexOfHymnSongbookName)
          val _tmpSongSongbookHymnsSize: Int
          _tmpSongSongbookHymnsSize = _stmt.getLong(_columnIndexOfSongSongbookHymnsSize).toInt()
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpHymnDescription: String?
          _tmpHymnDescription = if (_stmt.isNull(_columnIndexOfHymnDescription)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnDescription)
          }
          val _tmpIsPinned: Boolean
          _tmpIsPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt() != 0
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpNormalizedSections: String
          _tmpNormalizedSections = _stmt.getText(_columnIndexOfNormalizedSections)
          val _tmpHymnSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpHymnSongbookId = __converters.toUUID(_tmp_3)
          val _tmpHymnLanguageId: UUID?
          val _tmp_4: String?
          _tmp_4 = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          _tmpHymnLanguageId = __converters.toUUID(_tmp_4)
          val _tmpHymnIsFavorite: Boolean
          _tmpHymnIsFavorite = _stmt.getLong(_columnIndexOfHymnIsFavorite).toInt() != 0
          val _tmpSongCreatedAt: Long
          _tmpSongCreatedAt = _stmt.getLong(_columnIndexOfSongCreatedAt)
          val _tmpSongUpdatedAt: Long
          _tmpSongUpdatedAt = _stmt.getLong(_columnIndexOfSongUpdatedAt)
          val _tmpSongLastAccessed: Long?
          _tmpSongLastAccessed = if (_stmt.isNull(_columnIndexOfSongLastAccessed)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfSongLastAccessed)
          }
          _tmpHymn = HymnEntity(_tmpHymnId, _tmpOrderIndex, _tmpOrderIndexCollection, _tmpHymnTitle,
              _tmpNormalizedTitle, _tmpHymnCode, _tmpHymnSongbookName, _tmpSongSongbookHymnsSize,
              _tmpHymnNumber, _tmpHymnDescription, _tmpIsPinned, _tmpAudioUrl, _tmpChordUrl,
              _tmpHasAudio, _tmpHasChord, _tmpMainChord, _tmpSections, _tmpNormalizedSections,
              _tmpHymnSongbookId, _tmpHymnLanguageId, _tmpHymnIsFavorite, _tmpSongCreatedAt,
              _tmpSongUpdatedAt, _tmpSongLastAccessed)
          val _tmpSongbook: SongbookEntity?
          val _tmpKey_1: String?
          _tmpKey_1 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpSongbook = if (_tmpKey_1 != null) {
            // Because the join already required a matching songbook, this lookup normally finds an
            // entry; it stays null only if the helper could not fill the key.
            _collectionsongbooks.get(_tmpKey_1)
          } else {
            null
          }
          _item = HymnSongBookEntity(_tmpHymn, _tmpSongbook)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns one page of a songbook's hymns with their songbook. Pinned hymns come first, the
   * larger songUpdatedAt first among them, then unpinned hymns by hymnNumber ascending. Example:
   * pinned A updated at 200, pinned B at 100, unpinned C number 5 and D number 2 come out A, B, D,
   * C; with limit 2 and offset 2 the page holds D and C.
   */
  public override suspend fun getSongbookWithSongsPaged(
    songbookId: UUID,
    limit: Int,
    offset: Int,
  ): List<HymnSongBookEntity> {
    // Each CASE yields NULL for the other group, so songUpdatedAt never orders unpinned rows and
    // hymnNumber never orders pinned rows. Ties within a group, such as two pinned hymns with the
    // same timestamp, have no further key, so their relative order across pages is up to SQLite.
    val _sql: String =
        "SELECT `hymnId`, `orderIndex`, `orderIndexCollection`, `hymnTitle`, `normalizedTitle`, `hymnCode`, `hymnSongbookName`, `songSongbookHymnsSize`, `hymnNumber`, `hymnDescription`, `isPinned`, `audioUrl`, `chordUrl`, `hasAudio`, `hasChord`, `mainChord`, `sections`, `normalizedSections`, `hymnSongbookId`, `hymnLanguageId`, `hymnIsFavorite`, `songCreatedAt`, `songUpdatedAt`, `songLastAccessed` FROM (\n" +
            "    SELECT s.*, sb.*\n" +
            "        FROM hymns s\n" +
            "        INNER JOIN songbooks sb ON sb.songbookId = s.hymnSongbookId\n" +
            "        WHERE sb.songbookId = ?\n" +
            "        ORDER BY s.isPinned DESC,\n" +
            "                 CASE \n" +
            "                     WHEN s.isPinned = 1 THEN s.songUpdatedAt \n" +
            "                     ELSE NULL \n" +
            "                 END DESC,\n" +
            "                 CASE \n" +
            "                     WHEN s.isPinned = 0 THEN s.hymnNumber \n" +
            "                     ELSE NULL \n" +
            "                 END ASC\n" +
            "        LIMIT ? OFFSET ?\n" +
            "    )"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Arguments bind in SQL order: the songbook id at 1, limit at 2 and offset at 3.
        var _argIndex: Int = 1
        val _tmp: String? = __converters.fromUUID(songbookId)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        _argIndex = 2
        // limit and offset widen to Long. Example: limit 20 with offset 40 returns rows 41 to 60
        // of the ordering; SQLite treats a negative LIMIT as no limit.
        _stmt.bindLong(_argIndex, limit.toLong())
        _argIndex = 3
        _stmt.bindLong(_argIndex, offset.toLong())
        val _columnIndexOfHymnId: Int = getColumnIndexOrThrow(_stmt, "hymnId")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfOrderIndexCollection: Int = getColumnIndexOrThrow(_stmt,
            "orderIndexCollection")
        val _columnIndexOfHymnTitle: Int = getColumnIndexOrThrow(_stmt, "hymnTitle")
        val _columnIndexOfNormalizedTitle: Int = getColumnIndexOrThrow(_stmt, "normalizedTitle")
        val _columnIndexOfHymnCode: Int = getColumnIndexOrThrow(_stmt, "hymnCode")
        val _columnIndexOfHymnSongbookName: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookName")
        val _columnIndexOfSongSongbookHymnsSize: Int = getColumnIndexOrThrow(_stmt,
            "songSongbookHymnsSize")
        val _columnIndexOfHymnNumber: Int = getColumnIndexOrThrow(_stmt, "hymnNumber")
        val _columnIndexOfHymnDescription: Int = getColumnIndexOrThrow(_stmt, "hymnDescription")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfChordUrl: Int = getColumnIndexOrThrow(_stmt, "chordUrl")
        val _columnIndexOfHasAudio: Int = getColumnIndexOrThrow(_stmt, "hasAudio")
        val _columnIndexOfHasChord: Int = getColumnIndexOrThrow(_stmt, "hasChord")
        val _columnIndexOfMainChord: Int = getColumnIndexOrThrow(_stmt, "mainChord")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfNormalizedSections: Int = getColumnIndexOrThrow(_stmt, "normalizedSections")
        val _columnIndexOfHymnSongbookId: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookId")
        val _columnIndexOfHymnLanguageId: Int = getColumnIndexOrThrow(_stmt, "hymnLanguageId")
        val _columnIndexOfHymnIsFavorite: Int = getColumnIndexOrThrow(_stmt, "hymnIsFavorite")
        val _columnIndexOfSongCreatedAt: Int = getColumnIndexOrThrow(_stmt, "songCreatedAt")
        val _columnIndexOfSongUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "songUpdatedAt")
        val _columnIndexOfSongLastAccessed: Int = getColumnIndexOrThrow(_stmt, "songLastAccessed")
        val _collectionsongbooks: ArrayMap<String, SongbookEntity?> = ArrayMap<String,
            SongbookEntity?>()
        // Every row of the page joins on the bound songbook id, so this pass collects at most one
        // key and the helper runs a query with a single placeholder.
        while (_stmt.step()) {
          val _tmpKey: String?
          _tmpKey = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          if (_tmpKey != null) {
            _collectionsongbooks.put(_tmpKey, null)
          }
        }
        // Rewinds the statement with its three bindings intact, so the second pass returns the
        // same page in the same order.
        _stmt.reset()
        __fetchRelationshipsongbooksAsruJalneraAtmosphereDataLocalEntitySongbookEntity(_connection,
            _collectionsongbooks)
        val _result: MutableList<HymnSongBookEntity> = mutableListOf()
        // Second pass: build each hymn and pair it with the songbook loaded for the shared key.
        while (_stmt.step()) {
          val _item: HymnSongBookEntity
          val _tmpHymn: HymnEntity
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpOrderIndex: Int
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          val _tmpOrderIndexCollection: Int
          _tmpOrderIndexCollection = _stmt.getLong(_columnIndexOfOrderIndexCollection).toInt()
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpNormalizedTitle: String
          _tmpNormalizedTitle = _stmt.getText(_columnIndexOfNormalizedTitle)
          val _tmpHymnCode: String?
          _tmpHymnCode = if (_stmt.isNull(_columnIndexOfHymnCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnCode)
          }
          val _tmpHymnSongbookName: String
          _tmpHymnSongbookName = _stmt.getText(_columnIndexOfHymnSongbookName)
          val _tmpSongSongbookHymnsSize: Int
          _tmpSongSongbookHymnsSize = _stmt.getLong(_columnIndexOfSongSongbookHymnsSize).toInt()
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpHymnDescription: String?
          _tmpHymnDescription = if (_stmt.isNull(_columnIndexOfHymnDescription)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnDescription)
          }
          val _tmpIsPinned: Boolean
          _tmpIsPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt() != 0
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpNormalizedSections: String
          _tmpNormalizedSections = _stmt.getText(_columnIndexOfNormalizedSections)
          val _tmpHymnSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpHymnSongbookId = __converters.toUUID(_tmp_3)
          val _tmpHymnLanguageId: UUID?
          val _tmp_4: String?
          _tmp_4 = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          _tmpHymnLanguageId = __converters.toUUID(_tmp_4)
          val _tmpHymnIsFavorite: Boolean
          _tmpHymnIsFavorite = _stmt.getLong(_columnIndexOfHymnIsFavorite).toInt() != 0
          val _tmpSongCreatedAt: Long
          _tmpSongCreatedAt = _stmt.getLong(_columnIndexOfSongCreatedAt)
          val _tmpSongUpdatedAt: Long
          _tmpSongUpdatedAt = _stmt.getLong(_columnIndexOfSongUpdatedAt)
          val _tmpSongLastAccessed: Long?
          _tmpSongLastAccessed = if (_stmt.isNull(_columnIndexOfSongLastAccessed)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfSongLastAccessed)
          }
          _tmpHymn = HymnEntity(_tmpHymnId, _tmpOrderIndex, _tmpOrderIndexCollection, _tmpHymnTitle,
              _tmpNormalizedTitle, _tmpHymnCode, _tmpHymnSongbookName, _tmpSongSongbookHymnsSize,
              _tmpHymnNumber, _tmpHymnDescription, _tmpIsPinned, _tmpAudioUrl, _tmpChordUrl,
              _tmpHasAudio, _tmpHasChord, _tmpMainChord, _tmpSections, _tmpNormalizedSections,
              _tmpHymnSongbookId, _tmpHymnLanguageId, _tmpHymnIsFavorite, _tmpSongCreatedAt,
              _tmpSongUpdatedAt, _tmpSongLastAccessed)
          val _tmpSongbook: SongbookEntity?
          val _tmpKey_1: String?
          _tmpKey_1 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpSongbook = if (_tmpKey_1 != null) {
            _collectionsongbooks.get(_tmpKey_1)
          } else {
            null
          }
          _item = HymnSongBookEntity(_tmpHymn, _tmpSongbook)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Counts the songbook's hymns with one aggregate row; the converted id is bound the same way as
   * in the other songbook queries.
   */
  public override suspend fun getHymnsCount(songbookId: UUID): Int {
    val _sql: String = "SELECT COUNT(*) FROM hymns WHERE hymnSongbookId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: String? = __converters.fromUUID(songbookId)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmp)
        }
        // COUNT(*) without GROUP BY returns exactly one row, so the step succeeds and a songbook
        // with no hymns yields 0 from the count itself; the else branch is a fallback.
        val _result: Int
        if (_stmt.step()) {
          val _tmp_1: Int
          // The count sits at column 0 because the result has a single unnamed column; it narrows
          // from Long to the interface's Int.
          _tmp_1 = _stmt.getLong(0).toInt()
          _result = _tmp_1
        } else {
          _result = 0
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The unpaged form of getSongbookWithSongsPaged: the same join, filter and three-key ordering,
   * returning all of the songbook's hymns. Here SELECT s.*, sb.* is not wrapped, so the result
   * also holds songbook columns, and only the hymn columns found by name below are read from it.
   */
  public override suspend fun getSongbookWithSongs(songbookId: UUID): List<HymnSongBookEntity> {
    val _sql: String = "\n" +
        "    SELECT s.*, sb.*\n" +
        "        FROM hymns s\n" +
        "        INNER JOIN songbooks sb ON sb.songbookId = s.hymnSongbookId\n" +
        "        WHERE sb.songbookId = ?\n" +
        "        ORDER BY s.isPinned DESC,\n" +
        "                 CASE \n" +
        "                     WHEN s.isPinned = 1 THEN s.songUpdatedAt \n" +
        "                     ELSE NULL \n" +
        "                 END DESC,\n" +
        "                 CASE \n" +
        "                     WHEN s.isPinned = 0 THEN s.hymnNumber \n" +
        "                     ELSE NULL \n" +
        "                 END ASC;\n" +
        "    "
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        val _tmp: String? = __converters.fromUUID(songbookId)
        if (_tmp == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindText(_argIndex, _tmp)
        }
        val _columnIndexOfHymnId: Int = getColumnIndexOrThrow(_stmt, "hymnId")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfOrderIndexCollection: Int = getColumnIndexOrThrow(_stmt,
            "orderIndexCollection")
        val _columnIndexOfHymnTitle: Int = getColumnIndexOrThrow(_stmt, "hymnTitle")
        val _columnIndexOfNormalizedTitle: Int = getColumnIndexOrThrow(_stmt, "normalizedTitle")
        val _columnIndexOfHymnCode: Int = getColumnIndexOrThrow(_stmt, "hymnCode")
        val _columnIndexOfHymnSongbookName: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookName")
        val _columnIndexOfSongSongbookHymnsSize: Int = getColumnIndexOrThrow(_stmt,
            "songSongbookHymnsSize")
        val _columnIndexOfHymnNumber: Int = getColumnIndexOrThrow(_stmt, "hymnNumber")
        val _columnIndexOfHymnDescription: Int = getColumnIndexOrThrow(_stmt, "hymnDescription")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfChordUrl: Int = getColumnIndexOrThrow(_stmt, "chordUrl")
        val _columnIndexOfHasAudio: Int = getColumnIndexOrThrow(_stmt, "hasAudio")
        val _columnIndexOfHasChord: Int = getColumnIndexOrThrow(_stmt, "hasChord")
        val _columnIndexOfMainChord: Int = getColumnIndexOrThrow(_stmt, "mainChord")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfNormalizedSections: Int = getColumnIndexOrThrow(_stmt, "normalizedSections")
        val _columnIndexOfHymnSongbookId: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookId")
        val _columnIndexOfHymnLanguageId: Int = getColumnIndexOrThrow(_stmt, "hymnLanguageId")
        val _columnIndexOfHymnIsFavorite: Int = getColumnIndexOrThrow(_stmt, "hymnIsFavorite")
        val _columnIndexOfSongCreatedAt: Int = getColumnIndexOrThrow(_stmt, "songCreatedAt")
        val _columnIndexOfSongUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "songUpdatedAt")
        val _columnIndexOfSongLastAccessed: Int = getColumnIndexOrThrow(_stmt, "songLastAccessed")
        val _collectionsongbooks: ArrayMap<String, SongbookEntity?> = ArrayMap<String,
            SongbookEntity?>()
        // As in the paged form, every row carries the same songbook id, so the map ends with at
        // most one key.
        while (_stmt.step()) {
          val _tmpKey: String?
          _tmpKey = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          if (_tmpKey != null) {
            _collectionsongbooks.put(_tmpKey, null)
          }
        }
        // Rewinds the statement with the songbook id still bound, so the second loop yields the
        // same rows in the same order.
        _stmt.reset()
        __fetchRelationshipsongbooksAsruJalneraAtmosphereDataLocalEntitySongbookEntity(_connection,
            _collectionsongbooks)
        val _result: MutableList<HymnSongBookEntity> = mutableListOf()
        // Second pass: each row becomes a HymnSongBookEntity with the single loaded songbook.
        while (_stmt.step()) {
          val _item: HymnSongBookEntity
          val _tmpHymn: HymnEntity
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpOrderIndex: Int
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          val _tmpOrderIndexCollection: Int
          _tmpOrderIndexCollection = _stmt.getLong(_columnIndexOfOrderIndexCollection).toInt()
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpNormalizedTitle: String
          _tmpNormalizedTitle = _stmt.getText(_columnIndexOfNormalizedTitle)
          val _tmpHymnCode: String?
          _tmpHymnCode = if (_stmt.isNull(_columnIndexOfHymnCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnCode)
          }
          val _tmpHymnSongbookName: String
          _tmpHymnSongbookName = _stmt.getText(_columnIndexOfHymnSongbookName)
          val _tmpSongSongbookHymnsSize: Int
          _tmpSongSongbookHymnsSize = _stmt.getLong(_columnIndexOfSongSongbookHymnsSize).toInt()
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpHymnDescription: String?
          _tmpHymnDescription = if (_stmt.isNull(_columnIndexOfHymnDescription)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnDescription)
          }
          val _tmpIsPinned: Boolean
          _tmpIsPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt() != 0
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpNormalizedSections: String
          _tmpNormalizedSections = _stmt.getText(_columnIndexOfNormalizedSections)
          val _tmpHymnSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpHymnSongbookId = __converters.toUUID(_tmp_3)
          val _tmpHymnLanguageId: UUID?
          val _tmp_4: String?
          _tmp_4 = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          _tmpHymnLanguageId = __converters.toUUID(_tmp_4)
          val _tmpHymnIsFavorite: Boolean
          _tmpHymnIsFavorite = _stmt.getLong(_columnIndexOfHymnIsFavorite).toInt() != 0
          val _tmpSongCreatedAt: Long
          _tmpSongCreatedAt = _stmt.getLong(_columnIndexOfSongCreatedAt)
          val _tmpSongUpdatedAt: Long
          _tmpSongUpdatedAt = _stmt.getLong(_columnIndexOfSongUpdatedAt)
          val _tmpSongLastAccessed: Long?
          _tmpSongLastAccessed = if (_stmt.isNull(_columnIndexOfSongLastAccessed)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfSongLastAccessed)
          }
          _tmpHymn = HymnEntity(_tmpHymnId, _tmpOrderIndex, _tmpOrderIndexCollection, _tmpHymnTitle,
              _tmpNormalizedTitle, _tmpHymnCode, _tmpHymnSongbookName, _tmpSongSongbookHymnsSize,
              _tmpHymnNumber, _tmpHymnDescription, _tmpIsPinned, _tmpAudioUrl, _tmpChordUrl,
              _tmpHasAudio, _tmpHasChord, _tmpMainChord, _tmpSections, _tmpNormalizedSections,
              _tmpHymnSongbookId, _tmpHymnLanguageId, _tmpHymnIsFavorite, _tmpSongCreatedAt,
              _tmpSongUpdatedAt, _tmpSongLastAccessed)
          val _tmpSongbook: SongbookEntity?
          val _tmpKey_1: String?
          _tmpKey_1 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpSongbook = if (_tmpKey_1 != null) {
            _collectionsongbooks.get(_tmpKey_1)
          } else {
            null
          }
          _item = HymnSongBookEntity(_tmpHymn, _tmpSongbook)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns up to 20 hymns that have a songLastAccessed value, most recent first, each with its
   * songbook. Example: stored values 300, NULL, 100 and 200 give the order 300, 200, 100, and the
   * NULL row is left out. There is no join, so a hymn whose songbook row is missing still appears,
   * paired with null.
   */
  public override suspend fun getLastAccessedSongs(): List<HymnSongBookEntity> {
    val _sql: String =
        "SELECT DISTINCT * FROM hymns WHERE songLastAccessed IS NOT NULL ORDER BY songLastAccessed DESC LIMIT 20"
    // Read-only transaction, so the list and the songbook fetch agree even if another write lands
    // between the two queries.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfHymnId: Int = getColumnIndexOrThrow(_stmt, "hymnId")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfOrderIndexCollection: Int = getColumnIndexOrThrow(_stmt,
            "orderIndexCollection")
        val _columnIndexOfHymnTitle: Int = getColumnIndexOrThrow(_stmt, "hymnTitle")
        val _columnIndexOfNormalizedTitle: Int = getColumnIndexOrThrow(_stmt, "normalizedTitle")
        val _columnIndexOfHymnCode: Int = getColumnIndexOrThrow(_stmt, "hymnCode")
        val _columnIndexOfHymnSongbookName: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookName")
        val _columnIndexOfSongSongbookHymnsSize: Int = getColumnIndexOrThrow(_stmt,
            "songSongbookHymnsSize")
        val _columnIndexOfHymnNumber: Int = getColumnIndexOrThrow(_stmt, "hymnNumber")
        val _columnIndexOfHymnDescription: Int = getColumnIndexOrThrow(_stmt, "hymnDescription")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfChordUrl: Int = getColumnIndexOrThrow(_stmt, "chordUrl")
        val _columnIndexOfHasAudio: Int = getColumnIndexOrThrow(_stmt, "hasAudio")
        val _columnIndexOfHasChord: Int = getColumnIndexOrThrow(_stmt, "hasChord")
        val _columnIndexOfMainChord: Int = getColumnIndexOrThrow(_stmt, "mainChord")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfNormalizedSections: Int = getColumnIndexOrThrow(_stmt, "normalizedSections")
        val _columnIndexOfHymnSongbookId: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookId")
        val _columnIndexOfHymnLanguageId: Int = getColumnIndexOrThrow(_stmt, "hymnLanguageId")
        val _columnIndexOfHymnIsFavorite: Int = getColumnIndexOrThrow(_stmt, "hymnIsFavorite")
        val _columnIndexOfSongCreatedAt: Int = getColumnIndexOrThrow(_stmt, "songCreatedAt")
        val _columnIndexOfSongUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "songUpdatedAt")
        val _columnIndexOfSongLastAccessed: Int = getColumnIndexOrThrow(_stmt, "songLastAccessed")
        val _collectionsongbooks: ArrayMap<String, SongbookEntity?> = ArrayMap<String,
            SongbookEntity?>()
        // The 20 rows may come from several songbooks, so this pass can collect several keys; the
        // helper loads them all in one IN query.
        while (_stmt.step()) {
          val _tmpKey: String?
          _tmpKey = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          if (_tmpKey != null) {
            _collectionsongbooks.put(_tmpKey, null)
          }
        }
        // Rewinds the statement for the second pass; this query has no bound arguments.
        _stmt.reset()
        __fetchRelationshipsongbooksAsruJalneraAtmosphereDataLocalEntitySongbookEntity(_connection,
            _collectionsongbooks)
        val _result: MutableList<HymnSongBookEntity> = mutableListOf()
        // Second pass: build each recent hymn and attach the songbook found for its key, or null.
        while (_stmt.step()) {
          val _item: HymnSongBookEntity
          val _tmpHymn: HymnEntity
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpOrderIndex: Int
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          val _tmpOrderIndexCollection: Int
          _tmpOrderIndexCollection = _stmt.getLong(_columnIndexOfOrderIndexCollection).toInt()
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpNormalizedTitle: String
          _tmpNormalizedTitle = _stmt.getText(_columnIndexOfNormalizedTitle)
          val _tmpHymnCode: String?
          _tmpHymnCode = if (_stmt.isNull(_columnIndexOfHymnCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnCode)
          }
          val _tmpHymnSongbookName: String
          _tmpHymnSongbookName = _stmt.getText(_columnIndexOfHymnSongbookName)
          val _tmpSongSongbookHymnsSize: Int
          _tmpSongSongbookHymnsSize = _stmt.getLong(_columnIndexOfSongSongbookHymnsSize).toInt()
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpHymnDescription: String?
          _tmpHymnDescription = if (_stmt.isNull(_columnIndexOfHymnDescription)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnDescription)
          }
          val _tmpIsPinned: Boolean
          _tmpIsPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt() != 0
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpNormalizedSections: String
          _tmpNormalizedSections = _stmt.getText(_columnIndexOfNormalizedSections)
          val _tmpHymnSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpHymnSongbookId = __converters.toUUID(_tmp_3)
          val _tmpHymnLanguageId: UUID?
          val _tmp_4: String?
          _tmp_4 = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          _tmpHymnLanguageId = __converters.toUUID(_tmp_4)
          val _tmpHymnIsFavorite: Boolean
          _tmpHymnIsFavorite = _stmt.getLong(_columnIndexOfHymnIsFavorite).toInt() != 0
          val _tmpSongCreatedAt: Long
          _tmpSongCreatedAt = _stmt.getLong(_columnIndexOfSongCreatedAt)
          val _tmpSongUpdatedAt: Long
          _tmpSongUpdatedAt = _stmt.getLong(_columnIndexOfSongUpdatedAt)
          val _tmpSongLastAccessed: Long?
          _tmpSongLastAccessed = if (_stmt.isNull(_columnIndexOfSongLastAccessed)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfSongLastAccessed)
          }
          _tmpHymn = HymnEntity(_tmpHymnId, _tmpOrderIndex, _tmpOrderIndexCollection, _tmpHymnTitle,
              _tmpNormalizedTitle, _tmpHymnCode, _tmpHymnSongbookName, _tmpSongSongbookHymnsSize,
              _tmpHymnNumber, _tmpHymnDescription, _tmpIsPinned, _tmpAudioUrl, _tmpChordUrl,
              _tmpHasAudio, _tmpHasChord, _tmpMainChord, _tmpSections, _tmpNormalizedSections,
              _tmpHymnSongbookId, _tmpHymnLanguageId, _tmpHymnIsFavorite, _tmpSongCreatedAt,
              _tmpSongUpdatedAt, _tmpSongLastAccessed)
          val _tmpSongbook: SongbookEntity?
          val _tmpKey_1: String?
          _tmpKey_1 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpSongbook = if (_tmpKey_1 != null) {
            _collectionsongbooks.get(_tmpKey_1)
          } else {
            null
          }
          _item = HymnSongBookEntity(_tmpHymn, _tmpSongbook)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Reads only the flag, at column 0. An unknown id has no row and yields false, the same answer
   * as a hymn that exists but is not a favourite.
   */
  public override suspend fun isFavorite(hymnId: UUID): Boolean {
    val _sql: String = "SELECT hymnIsFavorite FROM hymns WHERE hymnId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: String? = __converters.fromUUID(hymnId)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmp)
        }
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(0).toInt()
          // Any non-zero stored flag counts as a favourite here, while getFavorites only selects
          // rows where the flag is exactly 1.
          _result = _tmp_1 != 0
        } else {
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Wraps the query in double quotes inside the SQL, making it an FTS phrase query in which the
   * words must appear together and in that order. Example: query holy night becomes the match
   * expression "holy night". No column filter is given, so every FTS column is searched, and there
   * is no ORDER BY or ranking.
   */
  public override suspend fun searchExact(query: String): List<HymnFTSEntity> {
    val _sql: String = "\n" +
        "    SELECT rowid,\n" +
        "           hymnTitle,\n" +
        "           code,\n" +
        "           sections,\n" +
        "           hymnNumber,\n" +
        "           originalTitle,\n" +
        "           originalSections,\n" +
        "           mainChord,\n" +
        "           hymnLanguageId,\n" +
        "           songbookName,\n" +
        "           hymnId,\n" +
        "           audioUrl,\n" +
        "           hasAudio,\n" +
        "           chordUrl,\n" +
        "           hasChord,\n" +
        "           songbookId\n" +
        "    FROM hymns_fts\n" +
        "    WHERE hymns_fts MATCH '\"' || ? || '\"'\n" +
        "    "
    // Flags true and false: a read-only connection without an explicit transaction, since a single
    // statement is run and no songbook fetch follows.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The query is bound as plain text with no conversion; the quoting and the MATCH operator
        // are applied by the SQL around it.
        _stmt.bindText(_argIndex, query)
        // Indices are fixed positions in the SELECT list above rather than name lookups, so
        // reordering that list without updating these numbers reads the wrong columns.
        val _columnIndexOfRowid: Int = 0
        val _columnIndexOfHymnTitle: Int = 1
        val _columnIndexOfCode: Int = 2
        val _columnIndexOfSections: Int = 3
        val _columnIndexOfHymnNumber: Int = 4
        val _columnIndexOfOriginalTitle: Int = 5
        val _columnIndexOfOriginalSections: Int = 6
        val _columnIndexOfMainChord: Int = 7
        val _columnIndexOfHymnLanguageId: Int = 8
        val _columnIndexOfSongbookName: Int = 9
        val _columnIndexOfHymnId: Int = 10
        val _columnIndexOfAudioUrl: Int = 11
        val _columnIndexOfHasAudio: Int = 12
        val _columnIndexOfChordUrl: Int = 13
        val _columnIndexOfHasChord: Int = 14
        val _columnIndexOfSongbookId: Int = 15
        val _result: MutableList<HymnFTSEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HymnFTSEntity
          val _tmpRowid: Long
          // rowid is kept in the result; an FTS insert that passes this same rowid replaces this
          // exact row.
          _tmpRowid = _stmt.getLong(_columnIndexOfRowid)
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpCode: String?
          _tmpCode = if (_stmt.isNull(_columnIndexOfCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfCode)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpOriginalTitle: String
          _tmpOriginalTitle = _stmt.getText(_columnIndexOfOriginalTitle)
          val _tmpOriginalSections: String
          _tmpOriginalSections = _stmt.getText(_columnIndexOfOriginalSections)
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpHymnLanguageId: UUID?
          val _tmp: String?
          _tmp = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          // Language and songbook ids are nullable here; only hymnId must convert to a UUID,
          // otherwise the read throws.
          _tmpHymnLanguageId = __converters.toUUID(_tmp)
          val _tmpSongbookName: String
          _tmpSongbookName = _stmt.getText(_columnIndexOfSongbookName)
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfSongbookId)
          }
          _tmpSongbookId = __converters.toUUID(_tmp_3)
          // The constructor takes fields in an order different from the SELECT list; values are
          // matched by variable, not by column position.
          _item = HymnFTSEntity(_tmpRowid, _tmpHymnId, _tmpHymnTitle, _tmpOriginalTitle,
              _tmpSections, _tmpOriginalSections, _tmpHymnNumber, _tmpSongbookId, _tmpMainChord,
              _tmpSongbookName, _tmpAudioUrl, _tmpHasAudio, _tmpChordUrl, _tmpHasChord, _tmpCode,
              _tmpHymnLanguageId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Builds the match expression mainChord:<prefix>*, which restricts the FTS match to the
   * mainChord column and accepts any token starting with the prefix. Example: prefix Am becomes
   * mainChord:Am*, so a mainChord token Am7 matches, while Am appearing only in a title does not.
   */
  public override suspend fun searchByMainChordPrefixFts(prefix: String): List<HymnFTSEntity> {
    val _sql: String = "\n" +
        "        SELECT\n" +
        "          rowid,\n" +
        "          hymnTitle,\n" +
        "          code,\n" +
        "          sections,\n" +
        "          hymnNumber,\n" +
        "          originalTitle,\n" +
        "          originalSections,\n" +
        "          mainChord,\n" +
        "          hymnLanguageId,\n" +
        "          songbookName,\n" +
        "          hymnId,\n" +
        "          audioUrl,\n" +
        "          hasAudio,\n" +
        "          chordUrl,\n" +
        "          hasChord,\n" +
        "          songbookId\n" +
        "        FROM hymns_fts\n" +
        "        WHERE hymns_fts MATCH 'mainChord:' || ? || '*'\n" +
        "    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The prefix becomes part of the FTS expression itself, so callers should pass plain chord
        // text; characters that FTS reads as query syntax change what the expression means.
        _stmt.bindText(_argIndex, prefix)
        // Same fixed column positions as searchExact, because this SELECT lists the columns in the
        // same order.
        val _columnIndexOfRowid: Int = 0
        val _columnIndexOfHymnTitle: Int = 1
        val _columnIndexOfCode: Int = 2
        val _columnIndexOfSections: Int = 3
        val _columnIndexOfHymnNumber: Int = 4
        val _columnIndexOfOriginalTitle: Int = 5
        val _columnIndexOfOriginalSections: Int = 6
        val _columnIndexOfMainChord: Int = 7
        val _columnIndexOfHymnLanguageId: Int = 8
        val _columnIndexOfSongbookName: Int = 9
        val _columnIndexOfHymnId: Int = 10
        val _columnIndexOfAudioUrl: Int = 11
        val _columnIndexOfHasAudio: Int = 12
        val _columnIndexOfChordUrl: Int = 13
        val _columnIndexOfHasChord: Int = 14
        val _columnIndexOfSongbookId: Int = 15
        val _result: MutableList<HymnFTSEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HymnFTSEntity
          val _tmpRowid: Long
          _tmpRowid = _stmt.getLong(_columnIndexOfRowid)
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpCode: String?
          _tmpCode = if (_stmt.isNull(_columnIndexOfCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfCode)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpOriginalTitle: String
          _tmpOriginalTitle = _stmt.getText(_columnIndexOfOriginalTitle)
          val _tmpOriginalSections: String
          _tmpOriginalSections = _stmt.getText(_columnIndexOfOriginalSections)
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpHymnLanguageId: UUID?
          val _tmp: String?
          _tmp = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          _tmpHymnLanguageId = __converters.toUUID(_tmp)
          val _tmpSongbookName: String
          _tmpSongbookName = _stmt.getText(_columnIndexOfSongbookName)
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfSongbookId)
          }
          _tmpSongbookId = __converters.toUUID(_tmp_3)
          _item = HymnFTSEntity(_tmpRowid, _tmpHymnId, _tmpHymnTitle, _tmpOriginalTitle,
              _tmpSections, _tmpOriginalSections, _tmpHymnNumber, _tmpSongbookId, _tmpMainChord,
              _tmpSongbookName, _tmpAudioUrl, _tmpHasAudio, _tmpChordUrl, _tmpHasChord, _tmpCode,
              _tmpHymnLanguageId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Appends * to the query, so the last word matches as a prefix across all FTS columns while any
   * earlier words must match whole tokens. Example: amazing gr becomes amazing gr*, finding rows
   * that contain the token amazing and a token starting with gr.
   */
  public override suspend fun searchPartial(query: String): List<HymnFTSEntity> {
    val _sql: String = "\n" +
        "        SELECT rowid,\n" +
        "            hymnTitle, \n" +
        "            code, \n" +
        "            sections,\n" +
        "            hymnNumber,\n" +
        "            audioUrl,\n" +
        "            hasAudio,\n" +
        "            chordUrl,\n" +
        "            hasChord, \n" +
        "            hymnLanguageId, \n" +
        "            originalTitle, \n" +
        "            originalSections,  \n" +
        "            mainChord,\n" +
        "            songbookName, \n" +
        "            hymnId,\n" +
        "            songbookId\n" +
        "        FROM hymns_fts\n" +
        "        WHERE hymns_fts MATCH ? || '*'\n" +
        "    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // As in the other searches, the text is bound as given and combined with the * inside the
        // SQL.
        _stmt.bindText(_argIndex, query)
        // This SELECT lists columns in a different order from searchExact, so its fixed indices
        // differ too: audioUrl is at 5 here but at 11 there.
        val _columnIndexOfRowid: Int = 0
        val _columnIndexOfHymnTitle: Int = 1
        val _columnIndexOfCode: Int = 2
        val _columnIndexOfSections: Int = 3
        val _columnIndexOfHymnNumber: Int = 4
        val _columnIndexOfAudioUrl: Int = 5
        val _columnIndexOfHasAudio: Int = 6
        val _columnIndexOfChordUrl: Int = 7
        val _columnIndexOfHasChord: Int = 8
        val _columnIndexOfHymnLanguageId: Int = 9
        val _columnIndexOfOriginalTitle: Int = 10
        val _columnIndexOfOriginalSections: Int = 11
        val _columnIndexOfMainChord: Int = 12
        val _columnIndexOfSongbookName: Int = 13
        val _columnIndexOfHymnId: Int = 14
        val _columnIndexOfSongbookId: Int = 15
        val _result: MutableList<HymnFTSEntity> = mutableListOf()
        while (_stmt.step()) {
          val _item: HymnFTSEntity
          val _tmpRowid: Long
          _tmpRowid = _stmt.getLong(_columnIndexOfRowid)
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpCode: String?
          _tmpCode = if (_stmt.isNull(_columnIndexOfCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfCode)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpHymnLanguageId: UUID?
          val _tmp: String?
          _tmp = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          _tmpHymnLanguageId = __converters.toUUID(_tmp)
          val _tmpOriginalTitle: String
          _tmpOriginalTitle = _stmt.getText(_columnIndexOfOriginalTitle)
          val _tmpOriginalSections: String
          _tmpOriginalSections = _stmt.getText(_columnIndexOfOriginalSections)
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpSongbookName: String
          _tmpSongbookName = _stmt.getText(_columnIndexOfSongbookName)
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfSongbookId)
          }
          _tmpSongbookId = __converters.toUUID(_tmp_3)
          _item = HymnFTSEntity(_tmpRowid, _tmpHymnId, _tmpHymnTitle, _tmpOriginalTitle,
              _tmpSections, _tmpOriginalSections, _tmpHymnNumber, _tmpSongbookId, _tmpMainChord,
              _tmpSongbookName, _tmpAudioUrl, _tmpHasAudio, _tmpChordUrl, _tmpHasChord, _tmpCode,
              _tmpHymnLanguageId)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Finds the first hymn matching a language, hymn code and songbook, all given as plain strings.
   * They bind directly, without the UUID converter, so each must equal the text stored in its
   * column. No match throws; with several matches, LIMIT 1 returns whichever row SQLite reaches
   * first, since there is no ORDER BY.
   */
  public override suspend fun getAnalogHymn(
    langId: String,
    hymnCode: String,
    songbookId: String,
  ): HymnEntity {
    val _sql: String =
        "SELECT * FROM hymns h  WHERE h.hymnLanguageId=? AND h.hymnCode =?  AND h.hymnSongbookId=? LIMIT 1"
    // Read-only and wrapped in a transaction, although only one statement is run and no songbook
    // fetch follows.
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Bound as text in SQL order: language at 1, code at 2, songbook at 3; none of them is
        // checked for null or converted first.
        _stmt.bindText(_argIndex, langId)
        _argIndex = 2
        _stmt.bindText(_argIndex, hymnCode)
        _argIndex = 3
        _stmt.bindText(_argIndex, songbookId)
        val _columnIndexOfHymnId: Int = getColumnIndexOrThrow(_stmt, "hymnId")
        val _columnIndexOfOrderIndex: Int = getColumnIndexOrThrow(_stmt, "orderIndex")
        val _columnIndexOfOrderIndexCollection: Int = getColumnIndexOrThrow(_stmt,
            "orderIndexCollection")
        val _columnIndexOfHymnTitle: Int = getColumnIndexOrThrow(_stmt, "hymnTitle")
        val _columnIndexOfNormalizedTitle: Int = getColumnIndexOrThrow(_stmt, "normalizedTitle")
        val _columnIndexOfHymnCode: Int = getColumnIndexOrThrow(_stmt, "hymnCode")
        val _columnIndexOfHymnSongbookName: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookName")
        val _columnIndexOfSongSongbookHymnsSize: Int = getColumnIndexOrThrow(_stmt,
            "songSongbookHymnsSize")
        val _columnIndexOfHymnNumber: Int = getColumnIndexOrThrow(_stmt, "hymnNumber")
        val _columnIndexOfHymnDescription: Int = getColumnIndexOrThrow(_stmt, "hymnDescription")
        val _columnIndexOfIsPinned: Int = getColumnIndexOrThrow(_stmt, "isPinned")
        val _columnIndexOfAudioUrl: Int = getColumnIndexOrThrow(_stmt, "audioUrl")
        val _columnIndexOfChordUrl: Int = getColumnIndexOrThrow(_stmt, "chordUrl")
        val _columnIndexOfHasAudio: Int = getColumnIndexOrThrow(_stmt, "hasAudio")
        val _columnIndexOfHasChord: Int = getColumnIndexOrThrow(_stmt, "hasChord")
        val _columnIndexOfMainChord: Int = getColumnIndexOrThrow(_stmt, "mainChord")
        val _columnIndexOfSections: Int = getColumnIndexOrThrow(_stmt, "sections")
        val _columnIndexOfNormalizedSections: Int = getColumnIndexOrThrow(_stmt, "normalizedSections")
        val _columnIndexOfHymnSongbookId: Int = getColumnIndexOrThrow(_stmt, "hymnSongbookId")
        val _columnIndexOfHymnLanguageId: Int = getColumnIndexOrThrow(_stmt, "hymnLanguageId")
        val _columnIndexOfHymnIsFavorite: Int = getColumnIndexOrThrow(_stmt, "hymnIsFavorite")
        val _columnIndexOfSongCreatedAt: Int = getColumnIndexOrThrow(_stmt, "songCreatedAt")
        val _columnIndexOfSongUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "songUpdatedAt")
        val _columnIndexOfSongLastAccessed: Int = getColumnIndexOrThrow(_stmt, "songLastAccessed")
        val _result: HymnEntity
        // At most one row because of LIMIT 1; an empty result falls to the else branch and throws.
        if (_stmt.step()) {
          val _tmpHymnId: UUID
          val _tmp_1: String?
          _tmp_1 = if (_stmt.isNull(_columnIndexOfHymnId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnId)
          }
          val _tmp_2: UUID? = __converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpHymnId = _tmp_2
          }
          val _tmpOrderIndex: Int
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          val _tmpOrderIndexCollection: Int
          _tmpOrderIndexCollection = _stmt.getLong(_columnIndexOfOrderIndexCollection).toInt()
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpNormalizedTitle: String
          _tmpNormalizedTitle = _stmt.getText(_columnIndexOfNormalizedTitle)
          val _tmpHymnCode: String?
          _tmpHymnCode = if (_stmt.isNull(_columnIndexOfHymnCode)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnCode)
          }
          val _tmpHymnSongbookName: String
          _tmpHymnSongbookName = _stmt.getText(_columnIndexOfHymnSongbookName)
          val _tmpSongSongbookHymnsSize: Int
          _tmpSongSongbookHymnsSize = _stmt.getLong(_columnIndexOfSongSongbookHymnsSize).toInt()
          val _tmpHymnNumber: Long?
          _tmpHymnNumber = if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpHymnDescription: String?
          _tmpHymnDescription = if (_stmt.isNull(_columnIndexOfHymnDescription)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnDescription)
          }
          val _tmpIsPinned: Boolean
          _tmpIsPinned = _stmt.getLong(_columnIndexOfIsPinned).toInt() != 0
          val _tmpAudioUrl: String?
          _tmpAudioUrl = if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpChordUrl: String?
          _tmpChordUrl = if (_stmt.isNull(_columnIndexOfChordUrl)) {
            null
          } else {
            _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasAudio: Boolean
          _tmpHasAudio = _stmt.getLong(_columnIndexOfHasAudio).toInt() != 0
          val _tmpHasChord: Boolean
          _tmpHasChord = _stmt.getLong(_columnIndexOfHasChord).toInt() != 0
          val _tmpMainChord: String?
          _tmpMainChord = if (_stmt.isNull(_columnIndexOfMainChord)) {
            null
          } else {
            _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpNormalizedSections: String
          _tmpNormalizedSections = _stmt.getText(_columnIndexOfNormalizedSections)
          val _tmpHymnSongbookId: UUID?
          val _tmp_3: String?
          _tmp_3 = if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          _tmpHymnSongbookId = __converters.toUUID(_tmp_3)
          val _tmpHymnLanguageId: UUID?
          val _tmp_4: String?
          _tmp_4 = if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          _tmpHymnLanguageId = __converters.toUUID(_tmp_4)
          val _tmpHymnIsFavorite: Boolean
          _tmpHymnIsFavorite = _stmt.getLong(_columnIndexOfHymnIsFavorite).toInt() != 0
          val _tmpSongCreatedAt: Long
          _tmpSongCreatedAt = _stmt.getLong(_columnIndexOfSongCreatedAt)
          val _tmpSongUpdatedAt: Long
          _tmpSongUpdatedAt = _stmt.getLong(_columnIndexOfSongUpdatedAt)
          val _tmpSongLastAccessed: Long?
          _tmpSongLastAccessed = if (_stmt.isNull(_columnIndexOfSongLastAccessed)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfSongLastAccessed)
          }
          _result = HymnEntity(_tmpHymnId, _tmpOrderIndex, _tmpOrderIndexCollection, _tmpHymnTitle,
              _tmpNormalizedTitle, _tmpHymnCode, _tmpHymnSongbookName, _tmpSongSongbookHymnsSize,
              _tmpHymnNumber, _tmpHymnDescription, _tmpIsPinned, _tmpAudioUrl, _tmpChordUrl,
              _tmpHasAudio, _tmpHasChord, _tmpMainChord, _tmpSections, _tmpNormalizedSections,
              _tmpHymnSongbookId, _tmpHymnLanguageId, _tmpHymnIsFavorite, _tmpSongCreatedAt,
              _tmpSongUpdatedAt, _tmpSongLastAccessed)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.jalnera.atmosphere.`data`.local.entity.HymnEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets hymnIsFavorite to 0 on every row, with no WHERE clause. Afterwards getFavorites returns
   * an empty list and isFavorite returns false for every id.
   */
  public override suspend fun clearAllFavorites(): Unit = performSuspending(__db, false, true) {
      _connection ->
    val _sql: String = "UPDATE hymns SET hymnIsFavorite = 0"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      // step runs the UPDATE once; no rows are read back and the number of changed rows is not
      // reported.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the songbook's hymns from `hymns` only. Matching `hymns_fts` rows stay until
   * deleteAllFromFTSBySongbookId runs, so search can still return them in between.
   */
  public override suspend fun deleteAllBySongbookId(songbookId: UUID): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM hymns WHERE hymnSongbookId=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // Converted the same way the insert adapter stored hymnSongbookId, so the text comparison in
      // the WHERE clause can match.
      val _tmp: String? = __converters.fromUUID(songbookId)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * The counterpart for the FTS table, matching its own songbookId column, which the FTS insert
   * fills from the entity's songbookId.
   */
  public override suspend fun deleteAllFromFTSBySongbookId(songbookId: UUID): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM hymns_fts WHERE songbookId=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String? = __converters.fromUUID(songbookId)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Removes the FTS rows of one hymn; the `hymns` row itself is untouched.
   */
  public override suspend fun deleteFromFTSByHymnId(hymnId: UUID): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM hymns_fts WHERE hymnId=?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String? = __converters.fromUUID(hymnId)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Sets the flag to 1 or 0 for one hymn; an id with no row changes nothing and raises no error.
   */
  public override suspend fun updateFavoriteStatus(hymnId: UUID, isFavorite: Boolean): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE hymns SET hymnIsFavorite = ? WHERE hymnId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (isFavorite) 1 else 0
      // Written as exactly 1 or 0, which is the form getFavorites filters on.
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      val _tmp_1: String? = __converters.fromUUID(hymnId)
      if (_tmp_1 == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp_1)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Stores the given timestamp as is. getLastAccessedSongs sorts by this value descending, so a
   * larger value moves the hymn toward the front of that list.
   */
  public override suspend fun updateLastAccessed(hymnId: UUID, lastAccessed: Long): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE hymns SET songLastAccessed = ? WHERE hymnId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      // The timestamp binds first and the id second, following the order of the placeholders in
      // the SQL.
      _stmt.bindLong(_argIndex, lastAccessed)
      _argIndex = 2
      val _tmp: String? = __converters.fromUUID(hymnId)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Writes the pin flag and songUpdatedAt together in one statement. Both songbook listings order
   * pinned hymns by songUpdatedAt descending, so pinning with a larger timestamp than the other
   * pinned hymns puts this one first among them.
   */
  public override suspend fun pinHymn(
    hymnId: UUID,
    isPinned: Boolean,
    songUpdatedAt: Long,
  ): Unit = performSuspending(__db, false, true) { _connection ->
    val _sql: String = "UPDATE hymns SET isPinned = ?, songUpdatedAt = ? WHERE hymnId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: Int = if (isPinned) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      // songUpdatedAt is written even when unpinning, though for unpinned rows that value plays no
      // part in the listing order.
      _stmt.bindLong(_argIndex, songUpdatedAt)
      _argIndex = 3
      val _tmp_1: String? = __converters.fromUUID(hymnId)
      if (_tmp_1 == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp_1)
      }
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Fills the values of _map with SongbookEntity rows whose songbookId equals a key. Keys without
   * a matching row keep the null already stored, and the map is changed in place rather than
   * returned.
   */
  private
      fun __fetchRelationshipsongbooksAsruJalneraAtmosphereDataLocalEntitySongbookEntity(_connection: SQLiteConnection,
      _map: ArrayMap<String, SongbookEntity?>) {
    val _keySet: Set<String> = _map.keys
    // No keys means no query, so an IN list with zero placeholders is never built.
    if (_keySet.isEmpty()) {
      return
    }
    // More than 999 keys are split: recursiveFetchArrayMap calls this helper again on smaller
    // sub-maps, keeping each IN list within 999 bound parameters, the host-parameter cap of older
    // SQLite builds. Example: 1500 keys never produce a single query with 1500 placeholders.
    if (_map.size > 999) {
      recursiveFetchArrayMap(_map, false) { _tmpMap ->
        __fetchRelationshipsongbooksAsruJalneraAtmosphereDataLocalEntitySongbookEntity(_connection,
            _tmpMap)
      }
      return
    }
    // appendPlaceholders writes one ? per key, separated by commas; with 3 keys the statement ends
    // with IN (?,?,?).
    val _sql: String = buildString {
      append("SELECT `songbookId`,`songbookTitle`,`songbookCode`,`contributor`,`edition`,`fileSize`,`totalHymns`,`version`,`isDownloaded`,`hasBeenUpdated`,`songbookLanguageId`,`songbookLastAccessed`,`songbookLastUpdated`,`remoteLastUpdated`,`songbookCreatedAt` FROM `songbooks` WHERE `songbookId` IN (")
      val _inputSize: Int = _keySet.size
      appendPlaceholders(this, _inputSize)
      append(")")
    }
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys bind in the map's iteration order, one per placeholder starting at 1. Result rows are
    // matched back by key text, so that order does not matter.
    for (_item: String in _keySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // The key column is located by name; getColumnIndex gives -1 when it is absent, and the
      // helper then returns without filling anything, leaving every value null.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "songbookId")
      if (_itemKeyIndex == -1) {
        return
      }
      // The other indices are fixed positions in the SELECT list built above, so they must change
      // together with it.
      val _columnIndexOfSongbookId: Int = 0
      val _columnIndexOfSongbookTitle: Int = 1
      val _columnIndexOfSongbookCode: Int = 2
      val _columnIndexOfContributor: Int = 3
      val _columnIndexOfEdition: Int = 4
      val _columnIndexOfFileSize: Int = 5
      val _columnIndexOfTotalHymns: Int = 6
      val _columnIndexOfVersion: Int = 7
      val _columnIndexOfIsDownloaded: Int = 8
      val _columnIndexOfHasBeenUpdated: Int = 9
      val _columnIndexOfSongbookLanguageId: Int = 10
      val _columnIndexOfSongbookLastAccessed: Int = 11
      val _columnIndexOfSongbookLastUpdated: Int = 12
      val _columnIndexOfRemoteLastUpdated: Int = 13
      val _columnIndexOfSongbookCreatedAt: Int = 14
      while (_stmt.step()) {
        val _tmpKey: String
        // The key is read as text to compare with the map keys, which were also read as text from
        // hymnSongbookId.
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // containsKey skips any row whose key text is not in the map; for a matching key the null
        // placeholder is replaced below.
        if (_map.containsKey(_tmpKey)) {
          val _item_1: SongbookEntity
          val _tmpSongbookId: UUID
          val _tmp: String?
          _tmp = if (_stmt.isNull(_columnIndexOfSongbookId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfSongbookId)
          }
          // songbookId must convert to a UUID; a NULL or unconvertible value throws and fails the
          // whole hymn query that started this fetch.
          val _tmp_1: UUID? = __converters.toUUID(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpSongbookId = _tmp_1
          }
          val _tmpSongbookTitle: String
          _tmpSongbookTitle = _stmt.getText(_columnIndexOfSongbookTitle)
          val _tmpSongbookCode: String
          _tmpSongbookCode = _stmt.getText(_columnIndexOfSongbookCode)
          val _tmpContributor: String
          _tmpContributor = _stmt.getText(_columnIndexOfContributor)
          val _tmpEdition: String
          _tmpEdition = _stmt.getText(_columnIndexOfEdition)
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpTotalHymns: Int
          _tmpTotalHymns = _stmt.getLong(_columnIndexOfTotalHymns).toInt()
          val _tmpVersion: String
          _tmpVersion = _stmt.getText(_columnIndexOfVersion)
          val _tmpIsDownloaded: Boolean
          _tmpIsDownloaded = _stmt.getLong(_columnIndexOfIsDownloaded).toInt() != 0
          val _tmpHasBeenUpdated: Boolean
          _tmpHasBeenUpdated = _stmt.getLong(_columnIndexOfHasBeenUpdated).toInt() != 0
          val _tmpSongbookLanguageId: UUID
          val _tmp_2: String?
          _tmp_2 = if (_stmt.isNull(_columnIndexOfSongbookLanguageId)) {
            null
          } else {
            _stmt.getText(_columnIndexOfSongbookLanguageId)
          }
          // songbookLanguageId is non-null in SongbookEntity as well: a NULL here also throws
          // rather than producing a songbook without a language.
          val _tmp_3: UUID? = __converters.toUUID(_tmp_2)
          if (_tmp_3 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpSongbookLanguageId = _tmp_3
          }
          val _tmpSongbookLastAccessed: Long?
          _tmpSongbookLastAccessed = if (_stmt.isNull(_columnIndexOfSongbookLastAccessed)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfSongbookLastAccessed)
          }
          val _tmpSongbookLastUpdated: Long?
          _tmpSongbookLastUpdated = if (_stmt.isNull(_columnIndexOfSongbookLastUpdated)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfSongbookLastUpdated)
          }
          val _tmpRemoteLastUpdated: Long?
          _tmpRemoteLastUpdated = if (_stmt.isNull(_columnIndexOfRemoteLastUpdated)) {
            null
          } else {
            _stmt.getLong(_columnIndexOfRemoteLastUpdated)
          }
          val _tmpSongbookCreatedAt: Long
          _tmpSongbookCreatedAt = _stmt.getLong(_columnIndexOfSongbookCreatedAt)
          _item_1 = SongbookEntity(_tmpSongbookId, _tmpSongbookTitle, _tmpSongbookCode,
              _tmpContributor, _tmpEdition, _tmpFileSize, _tmpTotalHymns, _tmpVersion,
              _tmpIsDownloaded, _tmpHasBeenUpdated, _tmpSongbookLanguageId,
              _tmpSongbookLastAccessed, _tmpSongbookLastUpdated, _tmpRemoteLastUpdated,
              _tmpSongbookCreatedAt)
          // put replaces the null placeholder under the same key; the hymn reads then find the
          // entity through get.
          _map.put(_tmpKey, _item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list: no externally supplied converter types are declared, and Converters
     * is instantiated directly in the field above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
