/*
 * Stores and reads songbook rows in the songbooks table of a Room database, mapping each row to
 * SongbookEntity and back column by column. Writes go through two adapters built once in the
 * constructor: a replace-on-conflict insert for single entities and an insert-then-update upsert
 * for lists. Each query method prepares, binds, steps and closes its own statement inside
 * performSuspending. UUID keys are stored as text through the shared Converters instance, and
 * Booleans are stored as 1 or 0. The grouped query reads the language rows twice: the first pass
 * gathers their ids into a map, a private helper then fills that map from songbooks, and the
 * second pass builds the result, so the helper must run between the two passes.
 */
package ru.jalnera.atmosphere.data.local.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.EntityUpsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import java.util.UUID
import kotlin.reflect.KClass
import ru.jalnera.atmosphere.data.local.database.Converters
import ru.jalnera.atmosphere.data.local.entity.LanguageEntity
import ru.jalnera.atmosphere.data.local.entity.LanguageSongbooksEntity
import ru.jalnera.atmosphere.data.local.entity.SongbookEntity

/**
 * Implements SongbookDao over the RoomDatabase passed in. Every method hands its work to
 * performSuspending with that database, whose two flags say whether the work is read-only and
 * whether it runs inside a transaction.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class SongbookDao_Impl(
  private val __db: RoomDatabase,
) : SongbookDao {
  /**
   * One converter instance is shared by every adapter and query here. fromUUID turns a UUID into
   * the text stored in the id columns, and toUUID turns that text back. A null from fromUUID is
   * bound as SQL NULL, and a null from toUUID is rejected when a row is read.
   */
  private val converters: Converters = Converters()

  /**
   * Used only by the single-entity insertSongbook. Its statement is INSERT OR REPLACE, so a row
   * whose key already exists is removed and written again in full rather than rejected.
   */
  private val __insertAdapterOfSongbookEntity: EntityInsertAdapter<SongbookEntity>

  /**
   * Used only by the list insertSongbook. It tries a plain INSERT for each entity and, when that
   * fails on a uniqueness conflict, runs the UPDATE keyed by songbookId, so existing rows are
   * changed in place instead of being replaced.
   */
  private val __upsertAdapterOfSongbookEntity: EntityUpsertAdapter<SongbookEntity>

  /**
   * Both adapters are built here, once per DAO instance, because they hold the SQL text and
   * binding code that the insert methods reuse on every call.
   */
  init {
    this.__insertAdapterOfSongbookEntity = object : EntityInsertAdapter<SongbookEntity>() {
      // Placeholders are numbered in the order of this column list, so bind must use index 1 for
      // songbookId through 15 for songbookCreatedAt. Adding a column means changing the list, the
      // count of ? marks and the bind indices together.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `songbooks` (`songbookId`,`songbookTitle`,`songbookCode`,`contributor`,`edition`,`fileSize`,`totalHymns`,`version`,`isDownloaded`,`hasBeenUpdated`,`songbookLanguageId`,`songbookLastAccessed`,`songbookLastUpdated`,`remoteLastUpdated`,`songbookCreatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Copies one entity into the 15 placeholders: nullable fields become SQL NULL, Booleans
      // become 1 or 0, and totalHymns is widened to Long. For example, isDownloaded = true and
      // hasBeenUpdated = false bind 1 at index 9 and 0 at index 10.
      protected override fun bind(statement: SQLiteStatement, entity: SongbookEntity) {
        // The id is bound as converted text. If the converter yields null, the row gets a NULL key
        // rather than failing at this point.
        val _tmpsongbookId: String? = this@SongbookDao_Impl.converters.fromUUID(entity.songbookId)
        if (_tmpsongbookId == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpsongbookId)
        }
        // bindText takes a non-null String, so title, code, contributor, edition and version can
        // never carry NULL into the table.
        statement.bindText(2, entity.songbookTitle)
        statement.bindText(3, entity.songbookCode)
        statement.bindText(4, entity.contributor)
        statement.bindText(5, entity.edition)
        statement.bindLong(6, entity.fileSize)
        statement.bindLong(7, entity.totalHymns.toLong())
        statement.bindText(8, entity.version)
        statement.bindLong(9, if (entity.isDownloaded) 1L else 0L)
        statement.bindLong(10, if (entity.hasBeenUpdated) 1L else 0L)
        val _tmpsongbookLanguageId: String? = this@SongbookDao_Impl.converters.fromUUID(entity.songbookLanguageId)
        if (_tmpsongbookLanguageId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpsongbookLanguageId)
        }
        // The three timestamps are optional, so a null leaves the column NULL, while
        // songbookCreatedAt at index 15 is always bound as a number.
        val _tmpsongbookLastAccessed: Long? = entity.songbookLastAccessed
        if (_tmpsongbookLastAccessed == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpsongbookLastAccessed)
        }
        val _tmpsongbookLastUpdated: Long? = entity.songbookLastUpdated
        if (_tmpsongbookLastUpdated == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpsongbookLastUpdated)
        }
        val _tmpremoteLastUpdated: Long? = entity.remoteLastUpdated
        if (_tmpremoteLastUpdated == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpremoteLastUpdated)
        }
        statement.bindLong(15, entity.songbookCreatedAt)
      }
    }
    // The upsert adapter pairs an insert half with an update half, and both bind the same 15
    // values in the same order. Any change to one column list must be repeated in the other and in
    // the UPDATE text.
    this.__upsertAdapterOfSongbookEntity = EntityUpsertAdapter<SongbookEntity>(object : EntityInsertAdapter<SongbookEntity>() {
      // Same columns as the replace insert but with no conflict clause, so a duplicate key raises
      // the error that makes the upsert fall back to the UPDATE below.
      protected override fun createQuery(): String =
          "INSERT INTO `songbooks` (`songbookId`,`songbookTitle`,`songbookCode`,`contributor`,`edition`,`fileSize`,`totalHymns`,`version`,`isDownloaded`,`hasBeenUpdated`,`songbookLanguageId`,`songbookLastAccessed`,`songbookLastUpdated`,`remoteLastUpdated`,`songbookCreatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: SongbookEntity) {
        val _tmpsongbookId: String? = this@SongbookDao_Impl.converters.fromUUID(entity.songbookId)
        if (_tmpsongbookId == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpsongbookId)
        }
        statement.bindText(2, entity.songbookTitle)
        statement.bindText(3, entity.songbookCode)
        statement.bindText(4, entity.contributor)
        statement.bindText(5, entity.edition)
        statement.bindLong(6, entity.fileSize)
        statement.bindLong(7, entity.totalHymns.toLong())
        statement.bindText(8, entity.version)
        statement.bindLong(9, if (entity.isDownloaded) 1L else 0L)
        statement.bindLong(10, if (entity.hasBeenUpdated) 1L else 0L)
        val _tmpsongbookLanguageId: String? = this@SongbookDao_Impl.converters.fromUUID(entity.songbookLanguageId)
        if (_tmpsongbookLanguageId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpsongbookLanguageId)
        }
        val _tmpsongbookLastAccessed: Long? = entity.songbookLastAccessed
        if (_tmpsongbookLastAccessed == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpsongbookLastAccessed)
        }
        val _tmpsongbookLastUpdated: Long? = entity.songbookLastUpdated
        if (_tmpsongbookLastUpdated == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpsongbookLastUpdated)
        }
        val _tmpremoteLastUpdated: Long? = entity.remoteLastUpdated
        if (_tmpremoteLastUpdated == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpremoteLastUpdated)
        }
        statement.bindLong(15, entity.songbookCreatedAt)
      }
    }, object : EntityDeleteOrUpdateAdapter<SongbookEntity>() {
      // Rewrites every column of the row whose songbookId equals the 16th placeholder, including
      // songbookId itself.
      protected override fun createQuery(): String =
          "UPDATE `songbooks` SET `songbookId` = ?,`songbookTitle` = ?,`songbookCode` = ?,`contributor` = ?,`edition` = ?,`fileSize` = ?,`totalHymns` = ?,`version` = ?,`isDownloaded` = ?,`hasBeenUpdated` = ?,`songbookLanguageId` = ?,`songbookLastAccessed` = ?,`songbookLastUpdated` = ?,`remoteLastUpdated` = ?,`songbookCreatedAt` = ? WHERE `songbookId` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: SongbookEntity) {
        val _tmpsongbookId: String? = this@SongbookDao_Impl.converters.fromUUID(entity.songbookId)
        if (_tmpsongbookId == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpsongbookId)
        }
        statement.bindText(2, entity.songbookTitle)
        statement.bindText(3, entity.songbookCode)
        statement.bindText(4, entity.contributor)
        statement.bindText(5, entity.edition)
        statement.bindLong(6, entity.fileSize)
        statement.bindLong(7, entity.totalHymns.toLong())
        statement.bindText(8, entity.version)
        statement.bindLong(9, if (entity.isDownloaded) 1L else 0L)
        statement.bindLong(10, if (entity.hasBeenUpdated) 1L else 0L)
        val _tmpsongbookLanguageId: String? = this@SongbookDao_Impl.converters.fromUUID(entity.songbookLanguageId)
        if (_tmpsongbookLanguageId == null) {
          statement.bindNull(11)
        } else {
          statement.bindText(11, _tmpsongbookLanguageId)
        }
        val _tmpsongbookLastAccessed: Long? = entity.songbookLastAccessed
        if (_tmpsongbookLastAccessed == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, _tmpsongbookLastAccessed)
        }
        val _tmpsongbookLastUpdated: Long? = entity.songbookLastUpdated
        if (_tmpsongbookLastUpdated == null) {
          statement.bindNull(13)
        } else {
          statement.bindLong(13, _tmpsongbookLastUpdated)
        }
        val _tmpremoteLastUpdated: Long? = entity.remoteLastUpdated
        if (_tmpremoteLastUpdated == null) {
          statement.bindNull(14)
        } else {
          statement.bindLong(14, _tmpremoteLastUpdated)
        }
        statement.bindLong(15, entity.songbookCreatedAt)
        // The id is converted a second time for the WHERE clause. Because both values come from
        // the same entity, the SET and WHERE ids match and the key stays unchanged.
        val _tmpsongbookId_1: String? = this@SongbookDao_Impl.converters.fromUUID(entity.songbookId)
        if (_tmpsongbookId_1 == null) {
          statement.bindNull(16)
        } else {
          statement.bindText(16, _tmpsongbookId_1)
        }
      }
    })
  }

  public companion object {
    /**
     * The empty list means no converter instance has to be supplied from outside; the Converters
     * field above is constructed directly by this class.
     */
    public fun getRequiredConverters(): List<KClass<*>> = listOf()
  }

  /**
   * Writes one songbook through the replace insert; the flags request a writable connection inside
   * a transaction.
   */
  public override suspend fun insertSongbook(songbook: SongbookEntity) {
    performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfSongbookEntity.insert(_connection, songbook)
    }
  }

  /**
   * Writes the whole list through the upsert adapter in one transaction, so if any entity throws,
   * the earlier writes in that call are rolled back with it. An empty list runs no statements.
   */
  public override suspend fun insertSongbook(songbooks: List<SongbookEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfSongbookEntity.upsert(_connection, songbooks)
  }

  /**
   * Returns the one songbook whose id matches, read-only and outside a transaction. It never
   * returns null: an empty result throws IllegalStateException through error, and so does a stored
   * NULL id or NULL language id.
   */
  public override suspend fun getSongbookById(songbookId: UUID): SongbookEntity {
    val _sql: String = "SELECT * FROM songbooks WHERE songbookId = ?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The id is converted with the same converter used on write, so the lookup text has the
        // same form as the stored key text.
        val _tmp: String? = converters.fromUUID(songbookId)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmp)
        }
        // Indexes are looked up by name because SELECT * fixes no column order. A missing column
        // throws here instead of reading the wrong slot.
        val _columnIndexOfSongbookId: Int = getColumnIndexOrThrow(_stmt, "songbookId")
        val _columnIndexOfSongbookTitle: Int = getColumnIndexOrThrow(_stmt, "songbookTitle")
        val _columnIndexOfSongbookCode: Int = getColumnIndexOrThrow(_stmt, "songbookCode")
        val _columnIndexOfContributor: Int = getColumnIndexOrThrow(_stmt, "contributor")
        val _columnIndexOfEdition: Int = getColumnIndexOrThrow(_stmt, "edition")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfTotalHymns: Int = getColumnIndexOrThrow(_stmt, "totalHymns")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _columnIndexOfHasBeenUpdated: Int = getColumnIndexOrThrow(_stmt, "hasBeenUpdated")
        val _columnIndexOfSongbookLanguageId: Int = getColumnIndexOrThrow(_stmt, "songbookLanguageId")
        val _columnIndexOfSongbookLastAccessed: Int = getColumnIndexOrThrow(_stmt, "songbookLastAccessed")
        val _columnIndexOfSongbookLastUpdated: Int = getColumnIndexOrThrow(_stmt, "songbookLastUpdated")
        val _columnIndexOfRemoteLastUpdated: Int = getColumnIndexOrThrow(_stmt, "remoteLastUpdated")
        val _columnIndexOfSongbookCreatedAt: Int = getColumnIndexOrThrow(_stmt, "songbookCreatedAt")
        val _result: SongbookEntity
        // Only the first row is read. step is not called again, so any further matching row would
        // be ignored.
        if (_stmt.step()) {
          val _tmpsongbookId_1: UUID
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfSongbookId)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfSongbookId)
          }
          // A NULL column, or text the converter maps to null, ends in error because the entity
          // field is a non-null UUID.
          val _tmp_2: UUID? = converters.toUUID(_tmp_1)
          if (_tmp_2 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpsongbookId_1 = _tmp_2
          }
          val _tmpsongbookTitle: String
          _tmpsongbookTitle = _stmt.getText(_columnIndexOfSongbookTitle)
          val _tmpsongbookCode: String
          _tmpsongbookCode = _stmt.getText(_columnIndexOfSongbookCode)
          val _tmpContributor: String
          _tmpContributor = _stmt.getText(_columnIndexOfContributor)
          val _tmpEdition: String
          _tmpEdition = _stmt.getText(_columnIndexOfEdition)
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(_columnIndexOfFileSize)
          val _tmpTotalHymns: Int
          // totalHymns is stored as a 64-bit integer and narrowed with toInt, which keeps only the
          // low 32 bits of larger values.
          _tmpTotalHymns = _stmt.getLong(_columnIndexOfTotalHymns).toInt()
          val _tmpVersion: String
          _tmpVersion = _stmt.getText(_columnIndexOfVersion)
          val _tmpIsDownloaded: Boolean
          // Any nonzero stored value reads as true, not just 1. For example, 2 becomes true and 0
          // becomes false.
          _tmpIsDownloaded = _stmt.getLong(_columnIndexOfIsDownloaded).toInt() != 0
          val _tmpHasBeenUpdated: Boolean
          _tmpHasBeenUpdated = _stmt.getLong(_columnIndexOfHasBeenUpdated).toInt() != 0
          val _tmpsongbookLanguageId: UUID
          val _tmp_4: String?
          if (_stmt.isNull(_columnIndexOfSongbookLanguageId)) {
            _tmp_4 = null
          } else {
            _tmp_4 = _stmt.getText(_columnIndexOfSongbookLanguageId)
          }
          val _tmp_5: UUID? = converters.toUUID(_tmp_4)
          if (_tmp_5 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpsongbookLanguageId = _tmp_5
          }
          // The three timestamps stay null when the column is NULL. Reading them with getLong
          // alone would give 0 and lose that difference.
          val _tmpsongbookLastAccessed: Long?
          if (_stmt.isNull(_columnIndexOfSongbookLastAccessed)) {
            _tmpsongbookLastAccessed = null
          } else {
            _tmpsongbookLastAccessed = _stmt.getLong(_columnIndexOfSongbookLastAccessed)
          }
          val _tmpsongbookLastUpdated: Long?
          if (_stmt.isNull(_columnIndexOfSongbookLastUpdated)) {
            _tmpsongbookLastUpdated = null
          } else {
            _tmpsongbookLastUpdated = _stmt.getLong(_columnIndexOfSongbookLastUpdated)
          }
          val _tmpRemoteLastUpdated: Long?
          if (_stmt.isNull(_columnIndexOfRemoteLastUpdated)) {
            _tmpRemoteLastUpdated = null
          } else {
            _tmpRemoteLastUpdated = _stmt.getLong(_columnIndexOfRemoteLastUpdated)
          }
          val _tmpSongbookCreatedAt: Long
          _tmpSongbookCreatedAt = _stmt.getLong(_columnIndexOfSongbookCreatedAt)
          _result = SongbookEntity(_tmpsongbookId_1,_tmpsongbookTitle,_tmpsongbookCode,_tmpContributor,_tmpEdition,_tmpFileSize,_tmpTotalHymns,_tmpVersion,_tmpIsDownloaded,_tmpHasBeenUpdated,_tmpsongbookLanguageId,_tmpsongbookLastAccessed,_tmpsongbookLastUpdated,_tmpRemoteLastUpdated,_tmpSongbookCreatedAt)
        } else {
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.jalnera.atmosphere.`data`.local.entity.SongbookEntity>.")
        }
        _result
      } finally {
        // The statement is closed on the normal path and after error alike, so a failed lookup
        // does not leave it open.
        _stmt.close()
      }
    }
  }

  /**
   * Lists songbooks: all of them when isDownloaded is null, otherwise only those whose flag
   * matches. It runs read-only and outside a transaction. The flag is bound twice because the
   * query names it twice.
   */
  public override suspend fun getAllSongbooks(isDownloaded: Boolean?): List<SongbookEntity> {
    // With both placeholders NULL, "? IS NULL" is true for every row, so no filter applies; with
    // true, both get 1 and only rows with isDownloaded = 1 pass. SQLite sorts NULL as the smallest
    // value, so descending order puts never-accessed songbooks last, and among equal timestamps
    // downloaded ones come first.
    val _sql: String = "SELECT * FROM songbooks WHERE (? IS NULL OR isDownloaded = ?) ORDER BY songbookLastAccessed DESC, isDownloaded DESC"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // true maps to 1 and false to 0, matching how the adapters write isDownloaded.
        val _tmp: Int? = isDownloaded?.let { if (it) 1 else 0 }
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, _tmp.toLong())
        }
        val _tmp_1: Int? = isDownloaded?.let { if (it) 1 else 0 }
        if (_tmp_1 == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindLong(2, _tmp_1.toLong())
        }
        val _columnIndexOfSongbookId: Int = getColumnIndexOrThrow(_stmt, "songbookId")
        val _columnIndexOfSongbookTitle: Int = getColumnIndexOrThrow(_stmt, "songbookTitle")
        val _columnIndexOfSongbookCode: Int = getColumnIndexOrThrow(_stmt, "songbookCode")
        val _columnIndexOfContributor: Int = getColumnIndexOrThrow(_stmt, "contributor")
        val _columnIndexOfEdition: Int = getColumnIndexOrThrow(_stmt, "edition")
        val _columnIndexOfFileSize: Int = getColumnIndexOrThrow(_stmt, "fileSize")
        val _columnIndexOfTotalHymns: Int = getColumnIndexOrThrow(_stmt, "totalHymns")
        val _columnIndexOfVersion: Int = getColumnIndexOrThrow(_stmt, "version")
        val _columnIndexOfIsDownloaded: Int = getColumnIndexOrThrow(_stmt, "isDownloaded")
        val _columnIndexOfHasBeenUpdated: Int = getColumnIndexOrThrow(_stmt, "hasBeenUpdated")
        val _columnIndexOfSongbookLanguageId: Int = getColumnIndexOrThrow(_stmt, "songbookLanguageId")
        val _columnIndexOfSongbookLastAccessed: Int = getColumnIndexOrThrow(_stmt, "songbookLastAccessed")
        val _columnIndexOfSongbookLastUpdated: Int = getColumnIndexOrThrow(_stmt, "songbookLastUpdated")
        val _columnIndexOfRemoteLastUpdated: Int = getColumnIndexOrThrow(_stmt, "remoteLastUpdated")
        val _columnIndexOfSongbookCreatedAt: Int = getColumnIndexOrThrow(_stmt, "songbookCreatedAt")
        val _result: MutableList<SongbookEntity> = mutableListOf()
        // Rows are mapped in the order SQLite returns them. An empty table gives an empty list
        // rather than an error.
        while (_stmt.step()) {
          val _item: SongbookEntity
          val _tmpsongbookId: UUID
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfSongbookId)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfSongbookId)
          }
          val _tmp_4: UUID? = converters.toUUID(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpsongbookId = _tmp_4
          }
          val _tmpsongbookTitle: String
          _tmpsongbookTitle = _stmt.getText(_columnIndexOfSongbookTitle)
          val _tmpsongbookCode: String
          _tmpsongbookCode = _stmt.getText(_columnIndexOfSongbookCode)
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
          val _tmpsongbookLanguageId: UUID
          val _tmp_6: String?
          if (_stmt.isNull(_columnIndexOfSongbookLanguageId)) {
            _tmp_6 = null
          } else {
            _tmp_6 = _stmt.getText(_columnIndexOfSongbookLanguageId)
          }
          val _tmp_7: UUID? = converters.toUUID(_tmp_6)
          if (_tmp_7 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpsongbookLanguageId = _tmp_7
          }
          val _tmpsongbookLastAccessed: Long?
          if (_stmt.isNull(_columnIndexOfSongbookLastAccessed)) {
            _tmpsongbookLastAccessed = null
          } else {
            _tmpsongbookLastAccessed = _stmt.getLong(_columnIndexOfSongbookLastAccessed)
          }
          val _tmpsongbookLastUpdated: Long?
          if (_stmt.isNull(_columnIndexOfSongbookLastUpdated)) {
            _tmpsongbookLastUpdated = null
          } else {
            _tmpsongbookLastUpdated = _stmt.getLong(_columnIndexOfSongbookLastUpdated)
          }
          val _tmpRemoteLastUpdated: Long?
          if (_stmt.isNull(_columnIndexOfRemoteLastUpdated)) {
            _tmpRemoteLastUpdated = null
          } else {
            _tmpRemoteLastUpdated = _stmt.getLong(_columnIndexOfRemoteLastUpdated)
          }
          val _tmpSongbookCreatedAt: Long
          _tmpSongbookCreatedAt = _stmt.getLong(_columnIndexOfSongbookCreatedAt)
          _item = SongbookEntity(_tmpsongbookId,_tmpsongbookTitle,_tmpsongbookCode,_tmpContributor,_tmpEdition,_tmpFileSize,_tmpTotalHymns,_tmpVersion,_tmpIsDownloaded,_tmpHasBeenUpdated,_tmpsongbookLanguageId,_tmpsongbookLastAccessed,_tmpsongbookLastUpdated,_tmpRemoteLastUpdated,_tmpSongbookCreatedAt)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns every language, ordered by name, with its songbooks attached. It runs read-only but
   * inside a transaction, so the language rows and the songbook rows are read from the same
   * database state.
   */
  public override suspend fun getSongbooksGroupedByLanguage(): List<LanguageSongbooksEntity> {
    val _sql: String = "SELECT * FROM languages ORDER BY name ASC"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        // Keyed by the language id exactly as stored text, which the helper compares with
        // songbooks.songbookLanguageId. Each language gets an empty list here, so a language with
        // no songbooks still appears in the result with an empty list.
        val _collectionSongbooks: ArrayMap<String, MutableList<SongbookEntity>> = ArrayMap()
        // First pass: only the id column is read, to collect the keys for the songbook query.
        while (_stmt.step()) {
          val _tmpKey: String
          _tmpKey = _stmt.getText(_columnIndexOfId)
          // The containsKey check keeps the first list if an id repeats, so every row sharing that
          // id would share one list.
          if (!_collectionSongbooks.containsKey(_tmpKey)) {
            _collectionSongbooks.put(_tmpKey, mutableListOf())
          }
        }
        // reset rewinds the statement so the second loop reads the same language rows again.
        // Without it, step would return false at once and the result would be empty.
        _stmt.reset()
        // Must run after the first pass, which supplies the keys, and before the second pass,
        // which reads the filled lists.
        fetchSongbooksRelationship(_connection, _collectionSongbooks)
        val _result: MutableList<LanguageSongbooksEntity> = mutableListOf()
        // Second pass over the same rows builds one LanguageSongbooksEntity per language, in name
        // order.
        while (_stmt.step()) {
          val _item_1: LanguageSongbooksEntity
          val _tmpLanguage: LanguageEntity
          val _tmpId: UUID
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfId)
          }
          val _tmp_1: UUID? = converters.toUUID(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpId = _tmp_1
          }
          // Unlike the songbook text columns, name, code and both language timestamps are
          // nullable, so each NULL becomes null instead of throwing.
          val _tmpName: String?
          if (_stmt.isNull(_columnIndexOfName)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(_columnIndexOfName)
          }
          val _tmpCode: String?
          if (_stmt.isNull(_columnIndexOfCode)) {
            _tmpCode = null
          } else {
            _tmpCode = _stmt.getText(_columnIndexOfCode)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(_columnIndexOfCreatedAt)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          }
          val _tmpUpdatedAt: Long?
          if (_stmt.isNull(_columnIndexOfUpdatedAt)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getLong(_columnIndexOfUpdatedAt)
          }
          _tmpLanguage = LanguageEntity(_tmpId,_tmpName,_tmpCode,_tmpCreatedAt,_tmpUpdatedAt)
          val _tmpSongbooksCollection: MutableList<SongbookEntity>
          val _tmpKey_1: String
          // The list is found by the raw text of id, the same key used in the first pass, not by
          // the converted UUID. getValue cannot miss here because every id was added before the
          // fetch.
          _tmpKey_1 = _stmt.getText(_columnIndexOfId)
          _tmpSongbooksCollection = _collectionSongbooks.getValue(_tmpKey_1)
          _item_1 = LanguageSongbooksEntity(_tmpLanguage,_tmpSongbooksCollection)
          _result.add(_item_1)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets the last-access time of one songbook, or clears it when lastAccessed is null;
   * getAllSongbooks orders by this column. An id with no matching row updates nothing and raises
   * no error.
   */
  public override suspend fun updateLastAccessed(songbookId: UUID, lastAccessed: Long?): Unit {
    val _sql: String = "UPDATE songbooks SET songbookLastAccessed = ? WHERE songbookId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        if (lastAccessed == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindLong(1, lastAccessed)
        }
        val _tmp: String? = converters.fromUUID(songbookId)
        if (_tmp == null) {
          _stmt.bindNull(2)
        } else {
          _stmt.bindText(2, _tmp)
        }
        // step executes the UPDATE; it returns no rows, so its result is not needed.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Sets only the downloaded flag, as 1 or 0, and leaves the update timestamps untouched, unlike
   * markAsDownloaded.
   */
  public override suspend fun updateIsDownloaded(`value`: Boolean, songBookId: UUID): Unit {
    // SQLite matches column names without regard to case, so isDownLoaded names the isDownloaded
    // column.
    val _sql: String = "UPDATE songbooks SET isDownLoaded = ? WHERE songbookId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, if (`value`) 1L else 0L)
        _argIndex = 2
        val _tmp: String? = converters.fromUUID(songBookId)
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
  }

  public override suspend fun resetDownloadState(songbookId: UUID): Unit {
    // Clears the local update time and the updated flag but leaves isDownloaded as it is, so a
    // songbook can remain marked downloaded with no local update time.
    val _sql: String = "UPDATE songbooks SET songbookLastUpdated = NULL, hasBeenUpdated = 0 WHERE songbookId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: String? = converters.fromUUID(songbookId)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmp)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun markAsDownloaded(songbookId: UUID): Unit {
    // Copies remoteLastUpdated into songbookLastUpdated within the same row, clears hasBeenUpdated
    // and sets isDownloaded to 1, all in one statement. If remoteLastUpdated is NULL, the local
    // time becomes NULL too. Example: remote 1700, local 1200, updated 1, downloaded 0 becomes
    // local 1700, updated 0, downloaded 1.
    val _sql: String = "UPDATE songbooks SET songbookLastUpdated = remoteLastUpdated, hasBeenUpdated = 0, isDownloaded = 1 WHERE songbookId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: String? = converters.fromUUID(songbookId)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmp)
        }
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  // Fills each language's list in the map with the songbooks that belong to it
  private fun fetchSongbooksRelationship(_connection: SQLiteConnection, _map: ArrayMap<String, MutableList<SongbookEntity>>) {
    // Keys are language ids as text. Each matching songbook is appended to the list already stored
    // under its songbookLanguageId, and the map is the method's only output.
    val _mapKeySet: Set<String> = _map.keys
    // An empty map returns at once, without preparing any statement.
    if (_mapKeySet.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks
    if (_map.size > 999) {
      // recursiveFetchArrayMap calls this method again on smaller maps, so no single IN list binds
      // more than 999 values.
      recursiveFetchArrayMap(map = _map, isRelationCollection = true) { _tmpMap ->
        fetchSongbooksRelationship(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT `songbookId`,`songbookTitle`,`songbookCode`,`contributor`,`edition`,`fileSize`,`totalHymns`,`version`,`isDownloaded`,`hasBeenUpdated`,`songbookLanguageId`,`songbookLastAccessed`,`songbookLastUpdated`,`remoteLastUpdated`,`songbookCreatedAt` FROM `songbooks` WHERE `songbookLanguageId` IN (")
    val _inputSize: Int = _mapKeySet.size
    // Appends one placeholder per key, comma separated; for three languages the tail reads IN
    // (?,?,?).
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Binding follows the iteration order of the same key set that sized the placeholder list, so
    // the count of bound values always equals the count of ? marks.
    for (_item: String in _mapKeySet) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // If the result has no songbookLanguageId column, rows cannot be assigned to a language, so
      // the method returns with the lists unchanged; the finally block still closes the statement.
      val _itemKeyIndex: Int = getColumnIndex(_stmt, "songbookLanguageId")
      if (_itemKeyIndex == -1) {
        return
      }
      // Fixed positions are used because the SELECT names its 15 columns in this exact order.
      // Reordering that list requires renumbering these values.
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
      // Each returned songbook is matched to its language through the text of songbookLanguageId,
      // read at _itemKeyIndex.
      while (_stmt.step()) {
        val _tmpKey: String
        _tmpKey = _stmt.getText(_itemKeyIndex)
        // A row whose language id is not a key in this map is skipped rather than placed in a new
        // list.
        val _tmpRelation: MutableList<SongbookEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: SongbookEntity
          val _tmpsongbookId: UUID
          val _tmp: String?
          if (_stmt.isNull(_columnIndexOfSongbookId)) {
            _tmp = null
          } else {
            _tmp = _stmt.getText(_columnIndexOfSongbookId)
          }
          val _tmp_1: UUID? = converters.toUUID(_tmp)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpsongbookId = _tmp_1
          }
          val _tmpsongbookTitle: String
          _tmpsongbookTitle = _stmt.getText(_columnIndexOfSongbookTitle)
          val _tmpsongbookCode: String
          _tmpsongbookCode = _stmt.getText(_columnIndexOfSongbookCode)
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
          val _tmpsongbookLanguageId: UUID
          val _tmp_3: String?
          if (_stmt.isNull(_columnIndexOfSongbookLanguageId)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(_columnIndexOfSongbookLanguageId)
          }
          val _tmp_4: UUID? = converters.toUUID(_tmp_3)
          if (_tmp_4 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          } else {
            _tmpsongbookLanguageId = _tmp_4
          }
          val _tmpsongbookLastAccessed: Long?
          if (_stmt.isNull(_columnIndexOfSongbookLastAccessed)) {
            _tmpsongbookLastAccessed = null
          } else {
            _tmpsongbookLastAccessed = _stmt.getLong(_columnIndexOfSongbookLastAccessed)
          }
          val _tmpsongbookLastUpdated: Long?
          if (_stmt.isNull(_columnIndexOfSongbookLastUpdated)) {
            _tmpsongbookLastUpdated = null
          } else {
            _tmpsongbookLastUpdated = _stmt.getLong(_columnIndexOfSongbookLastUpdated)
          }
          val _tmpRemoteLastUpdated: Long?
          if (_stmt.isNull(_columnIndexOfRemoteLastUpdated)) {
            _tmpRemoteLastUpdated = null
          } else {
            _tmpRemoteLastUpdated = _stmt.getLong(_columnIndexOfRemoteLastUpdated)
          }
          val _tmpSongbookCreatedAt: Long
          _tmpSongbookCreatedAt = _stmt.getLong(_columnIndexOfSongbookCreatedAt)
          _item_1 = SongbookEntity(_tmpsongbookId,_tmpsongbookTitle,_tmpsongbookCode,_tmpContributor,_tmpEdition,_tmpFileSize,_tmpTotalHymns,_tmpVersion,_tmpIsDownloaded,_tmpHasBeenUpdated,_tmpsongbookLanguageId,_tmpsongbookLastAccessed,_tmpsongbookLastUpdated,_tmpRemoteLastUpdated,_tmpSongbookCreatedAt)
          // Songbooks are appended in the order the query returns them. The list is the same
          // object the caller's map holds, so the caller sees it filled.
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }
}
