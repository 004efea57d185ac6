/*
 * Implements LanguageDao over a Room database. Two insert methods upsert LanguageEntity rows
 * through one shared insert adapter, and two queries read rows back into LanguageEntity and
 * LanguageSongbookEntity objects. Every call runs inside performSuspending on __db, whose two
 * flags choose a read-only or writable connection and whether a transaction wraps the work. UUIDs
 * cross the database boundary as text through the shared __converters instance. A NULL id read
 * back from any UUID column raises an error instead of building an entity. Each query prepares a
 * statement, binds its arguments, steps through the rows and closes the statement in a finally
 * block.
 */
package ru.jalnera.atmosphere.data.local.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import java.util.UUID
import kotlin.reflect.KClass
import ru.jalnera.atmosphere.data.local.database.Converters
import ru.jalnera.atmosphere.data.local.entity.LanguageEntity
import ru.jalnera.atmosphere.data.local.entity.LanguageSongbookEntity
import ru.jalnera.atmosphere.data.local.entity.SongbookEntity

@Suppress(
  "ArrayInDataClass",
  "EnumEntryName",
  "RemoveRedundantQualifierName",
  "UNCHECKED_CAST",
  "KotlinRedundantDiagnosticSuppress",
)
public class LanguageDao_Impl(
  __db: RoomDatabase,
) : LanguageDao {
  /**
   * Database handle used by every performSuspending call; init assigns it from the constructor
   * parameter of the same name.
   */
  private val __db: RoomDatabase

  /**
   * One instance serves both directions: bind converts with fromUUID, and both queries convert
   * back with toUUID.
   */
  private val __converters: Converters = Converters()

  /**
   * Built once in init and shared by both insertLanguage overloads. Its INSERT OR REPLACE
   * overwrites an existing row on a key conflict, for example a language whose id is already
   * stored.
   */
  private val __insertAdapterOfLanguageEntity: EntityInsertAdapter<LanguageEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfLanguageEntity = object : EntityInsertAdapter<LanguageEntity>() {
      // Placeholders 1 to 5 stand for id, name, code, createdAt and updatedAt in that order, and
      // bind must fill them in the same order.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `languages` (`id`,`name`,`code`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?)"

      // Each nullable field is bound as SQL NULL when null and otherwise as text or an integer.
      // The id goes through fromUUID first, so a null result there also binds NULL.
      protected override fun bind(statement: SQLiteStatement, entity: LanguageEntity) {
        val _tmpId: String? = __converters.fromUUID(entity.id)
        if (_tmpId == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmpId)
        }
        val _tmpName: String? = entity.name
        if (_tmpName == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmpName)
        }
        val _tmpCode: String? = entity.code
        if (_tmpCode == null) {
          statement.bindNull(3)
        } else {
          statement.bindText(3, _tmpCode)
        }
        val _tmpCreatedAt: Long? = entity.createdAt
        if (_tmpCreatedAt == null) {
          statement.bindNull(4)
        } else {
          statement.bindLong(4, _tmpCreatedAt)
        }
        val _tmpUpdatedAt: Long? = entity.updatedAt
        if (_tmpUpdatedAt == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpUpdatedAt)
        }
      }
    }
  }

  /**
   * The flags false and true ask for a writable connection inside a transaction.
   */
  public override suspend fun insertLanguage(language: LanguageEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLanguageEntity.insert(_connection, language)
  }

  /**
   * Every element is inserted inside one transaction, and an empty list writes nothing.
   */
  public override suspend fun insertLanguage(languages: List<LanguageEntity>): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfLanguageEntity.insert(_connection, languages)
  }

  /**
   * No ORDER BY is given, so the list follows SQLite's row order. An empty table gives an empty
   * list.
   */
  public override suspend fun getLanguages(): List<LanguageEntity> {
    val _sql: String = "SELECT * FROM languages"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Positions are looked up by name because SELECT * does not fix the column order. A
        // missing column throws here before any row is read.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfCode: Int = getColumnIndexOrThrow(_stmt, "code")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_stmt, "updatedAt")
        val _result: MutableList<LanguageEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmp: LanguageEntity
          val _tmpId: UUID
          val _tmp_1: String?
          if (_stmt.isNull(_columnIndexOfId)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(_columnIndexOfId)
          }
          // If the id column is NULL or toUUID yields null, error throws IllegalStateException and
          // the whole read fails rather than skipping the row.
          _tmpId = __converters.toUUID(_tmp_1) ?: error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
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
          // Arguments are passed by position in LanguageEntity's constructor order.
          _tmp = LanguageEntity(_tmpId,_tmpName,_tmpCode,_tmpCreatedAt,_tmpUpdatedAt)
          _result.add(_tmp)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * For a hymn code, returns every other songbook holding a hymn with that code, paired with that
   * hymn's language, and excludes the songbook named by songbookid. The inner SELECT DISTINCT
   * keeps one row per language and songbook pair. Example: songbook A has two matching hymns in
   * language X and songbook B has one in language Y; calling with A's id yields a single row, Y
   * with B. Rows sort by language name, then songbook id.
   */
  public override suspend fun getLanguagesByCodeFromDownloadedSongbooks(songbookid: String,
      code: String): List<LanguageSongbookEntity> {
    val _sql: String = """
        |
        |    SELECT
        |        -- Colonnes de la table languages, préfixées “language_”
        |        l.id                      AS language_id,
        |        l.name                    AS language_name,
        |        l.code                    AS language_code,
        |        l.createdAt               AS language_createdAt,
        |        l.updatedAt               AS language_updatedAt,
        |
        |        -- Colonnes de la table songbooks, préfixées “songbook_”
        |        sb.songbookId             AS songbook_songbookId,
        |        sb.songbookTitle          AS songbook_songbookTitle,
        |        sb.songbookCode           AS songbook_songbookCode,
        |        sb.hasBeenUpdated           AS songbook_hasBeenUpdated,
        |        sb.contributor            AS songbook_contributor,
        |        sb.edition                AS songbook_edition,
        |        sb.fileSize               AS songbook_fileSize,
        |        sb.totalHymns             AS songbook_totalHymns,
        |        sb.version                AS songbook_version,
        |        sb.isDownloaded           AS songbook_isDownloaded,
        |        sb.songbookLanguageId     AS songbook_songbookLanguageId,
        |        sb.songbookLastAccessed   AS songbook_songbookLastAccessed,
        |        sb.songbookLastUpdated    AS songbook_songbookLastUpdated,
        |        sb.songbookCreatedAt      AS songbook_songbookCreatedAt
        |
        |    FROM (
        |        -- Sous‐requête pour extraire filtre distinct par (langue, songbook)
        |        SELECT DISTINCT
        |            hymnLanguageId,
        |            hymnSongbookId
        |        FROM hymns
        |        WHERE 
        |            hymnCode = ?
        |            AND hymnSongbookId <> ?
        |    ) AS t
        |    JOIN languages l 
        |      ON l.id = t.hymnLanguageId
        |    JOIN songbooks sb 
        |      ON sb.songbookId = t.hymnSongbookId
        |    ORDER BY 
        |        l.name, 
        |        t.hymnSongbookId
        |    
        """.trimMargin()
    // Unlike getLanguages, this read runs inside a transaction (flags true, true).
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // Binding follows placeholder order in the SQL, not parameter order: the first ? is
        // hymnCode, so code goes to index 1 and songbookid to index 2.
        _stmt.bindText(_argIndex, code)
        _argIndex = 2
        _stmt.bindText(_argIndex, songbookid)
        val _result: MutableList<LanguageSongbookEntity> = mutableListOf()
        while (_stmt.step()) {
          val _tmp: LanguageSongbookEntity
          // Columns are read by fixed index matching the SELECT list: 0 to 4 hold the language and
          // 5 to 18 hold the songbook.
          val _tmpLanguage: LanguageEntity
          val _tmpId: UUID
          val _tmp_1: String?
          if (_stmt.isNull(0)) {
            _tmp_1 = null
          } else {
            _tmp_1 = _stmt.getText(0)
          }
          _tmpId = __converters.toUUID(_tmp_1) ?: error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          val _tmpName: String?
          if (_stmt.isNull(1)) {
            _tmpName = null
          } else {
            _tmpName = _stmt.getText(1)
          }
          val _tmpCode: String?
          if (_stmt.isNull(2)) {
            _tmpCode = null
          } else {
            _tmpCode = _stmt.getText(2)
          }
          val _tmpCreatedAt: Long?
          if (_stmt.isNull(3)) {
            _tmpCreatedAt = null
          } else {
            _tmpCreatedAt = _stmt.getLong(3)
          }
          val _tmpUpdatedAt: Long?
          if (_stmt.isNull(4)) {
            _tmpUpdatedAt = null
          } else {
            _tmpUpdatedAt = _stmt.getLong(4)
          }
          _tmpLanguage = LanguageEntity(_tmpId,_tmpName,_tmpCode,_tmpCreatedAt,_tmpUpdatedAt)
          val _tmpSongbook: SongbookEntity
          val _tmpSongbookId: UUID
          val _tmp_2: String?
          if (_stmt.isNull(5)) {
            _tmp_2 = null
          } else {
            _tmp_2 = _stmt.getText(5)
          }
          // As with the language id, a NULL songbookId aborts the whole query with
          // IllegalStateException.
          _tmpSongbookId = __converters.toUUID(_tmp_2) ?: error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          val _tmpSongbookTitle: String
          _tmpSongbookTitle = _stmt.getText(6)
          val _tmpSongbookCode: String
          _tmpSongbookCode = _stmt.getText(7)
          val _tmpHasBeenUpdated: Boolean
          // Booleans are stored as integers, and any non-zero value reads as true: 1 gives true, 0
          // gives false.
          _tmpHasBeenUpdated = _stmt.getLong(8).toInt() != 0
          val _tmpContributor: String
          _tmpContributor = _stmt.getText(9)
          val _tmpEdition: String
          _tmpEdition = _stmt.getText(10)
          val _tmpFileSize: Long
          _tmpFileSize = _stmt.getLong(11)
          val _tmpTotalHymns: Int
          // toInt keeps only the low 32 bits of the stored Long.
          _tmpTotalHymns = _stmt.getLong(12).toInt()
          val _tmpVersion: String
          _tmpVersion = _stmt.getText(13)
          val _tmpIsDownloaded: Boolean
          _tmpIsDownloaded = _stmt.getLong(14).toInt() != 0
          val _tmpSongbookLanguageId: UUID
          val _tmp_3: String?
          if (_stmt.isNull(15)) {
            _tmp_3 = null
          } else {
            _tmp_3 = _stmt.getText(15)
          }
          _tmpSongbookLanguageId = __converters.toUUID(_tmp_3) ?: error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          val _tmpSongbookLastAccessed: Long?
          if (_stmt.isNull(16)) {
            _tmpSongbookLastAccessed = null
          } else {
            _tmpSongbookLastAccessed = _stmt.getLong(16)
          }
          val _tmpSongbookLastUpdated: Long?
          if (_stmt.isNull(17)) {
            _tmpSongbookLastUpdated = null
          } else {
            _tmpSongbookLastUpdated = _stmt.getLong(17)
          }
          val _tmpSongbookCreatedAt: Long
          _tmpSongbookCreatedAt = _stmt.getLong(18)
          // Arguments follow SongbookEntity's constructor order, not column order. For example,
          // hasBeenUpdated comes from column 8 but is the tenth argument. The fourteenth argument
          // is always null because the query selects no column for it.
          _tmpSongbook = SongbookEntity(_tmpSongbookId,_tmpSongbookTitle,_tmpSongbookCode,_tmpContributor,_tmpEdition,_tmpFileSize,_tmpTotalHymns,_tmpVersion,_tmpIsDownloaded,_tmpHasBeenUpdated,_tmpSongbookLanguageId,_tmpSongbookLastAccessed,_tmpSongbookLastUpdated,null,_tmpSongbookCreatedAt)
          _tmp = LanguageSongbookEntity(_tmpLanguage,_tmpSongbook)
          _result.add(_tmp)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Reports no required converter classes; the Converters used above is constructed by this
     * class itself.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
