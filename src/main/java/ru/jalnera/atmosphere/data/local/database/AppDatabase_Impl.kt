/*
 * Implements the app's Room database: it builds the four DAOs lazily and gives Room an open
 * delegate that creates, drops, opens and validates the schema. The schema has five tables,
 * including an FTS4 virtual table, one view over songbooks, and a one-row master table that
 * records the schema identity hash. When Room opens the file it uses this delegate. A new file
 * gets createAllTables and then onCreate. A version change runs onPreMigrate, then the migrations,
 * onPostMigrate and onValidateSchema. Each open runs onOpen, which turns on foreign keys and
 * starts the invalidation tracker, configured here so that writes to the FTS shadow table and to
 * the view's base table reach observers.
 */
package ru.jalnera.atmosphere.data.local.database

import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.FtsTableInfo
import androidx.room.util.TableInfo
import androidx.room.util.ViewInfo
import androidx.sqlite.execSQL
import androidx.sqlite.SQLiteConnection
import ru.jalnera.atmosphere.data.local.dao.CollectionDao
import ru.jalnera.atmosphere.data.local.dao.CollectionDao_Impl
import ru.jalnera.atmosphere.data.local.dao.HymnDao
import ru.jalnera.atmosphere.data.local.dao.HymnDao_Impl
import ru.jalnera.atmosphere.data.local.dao.LanguageDao
import ru.jalnera.atmosphere.data.local.dao.LanguageDao_Impl
import ru.jalnera.atmosphere.data.local.dao.SongbookDao
import ru.jalnera.atmosphere.data.local.dao.SongbookDao_Impl
import kotlin.reflect.KClass

/**
 * SQLite and DBUtil are the JVM names of androidx.sqlite's and Room's file-level functions, which
 * Kotlin calls by their own names.
 */
private object SQLite {
  fun execSQL(connection: SQLiteConnection, sql: String) = connection.execSQL(sql)
}

private object DBUtil {
  /**
   * Called only from onPreMigrate, so that FTS content-sync triggers are removed before migration
   * statements change tables; hymns_fts declares no external content table here, so there may be
   * none to remove.
   */
  fun dropFtsSyncTriggers(connection: SQLiteConnection) = androidx.room.util.dropFtsSyncTriggers(connection)
}

@Suppress("FunctionName", "UNCHECKED_CAST", "LocalVariableName")
internal class AppDatabase_Impl : AppDatabase() {
  /**
   * Each DAO is built on the first call to its accessor and then reused; Kotlin's default lazy is
   * synchronized, so concurrent first calls still share one instance.
   */
  private val _hymnDao: Lazy<HymnDao> = lazy {
    HymnDao_Impl(this)
  }

  private val _songbookDao: Lazy<SongbookDao> = lazy {
    SongbookDao_Impl(this)
  }

  private val _collectionDao: Lazy<CollectionDao> = lazy {
    CollectionDao_Impl(this)
  }

  /**
   * The four lazies are independent: asking for one DAO builds none of the others.
   */
  private val _languageDao: Lazy<LanguageDao> = lazy {
    LanguageDao_Impl(this)
  }

  /**
   * The delegate carries schema version 5 and two hash strings; Room stores the first in
   * room_master_table and compares it on open to detect a file whose schema does not belong to
   * this version.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(5, "c2ecac0329a362047fd70bb4ae8503dc", "5504e958e8a082437cfd78836489d7bc") {
      // Every table and index uses IF NOT EXISTS, so re-running these statements leaves existing
      // tables and their rows untouched.
      public override fun createAllTables(connection: SQLiteConnection) {
        // hymnId is the sole primary key; hymnSongbookId and hymnLanguageId are nullable TEXT with
        // no foreign key, so a hymn row may name a songbook or language that has no row.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `hymns` (`hymnId` TEXT NOT NULL, `orderIndex` INTEGER NOT NULL, `orderIndexCollection` INTEGER NOT NULL, `hymnTitle` TEXT NOT NULL, `normalizedTitle` TEXT NOT NULL, `hymnCode` TEXT, `hymnSongbookName` TEXT NOT NULL, `songSongbookHymnsSize` INTEGER NOT NULL, `hymnNumber` INTEGER, `hymnDescription` TEXT, `isPinned` INTEGER NOT NULL, `audioUrl` TEXT, `chordUrl` TEXT, `hasAudio` INTEGER NOT NULL, `hasChord` INTEGER NOT NULL, `mainChord` TEXT, `sections` TEXT NOT NULL, `normalizedSections` TEXT NOT NULL, `hymnSongbookId` TEXT, `hymnLanguageId` TEXT, `hymnIsFavorite` INTEGER NOT NULL, `songCreatedAt` INTEGER NOT NULL, `songUpdatedAt` INTEGER NOT NULL, `songLastAccessed` INTEGER, PRIMARY KEY(`hymnId`))")
        // FTS4 ignores the declared column types and constraints and keeps its own copy of the
        // text; nothing in this schema links it to hymns, so its rows are written separately from
        // hymns.
        SQLite.execSQL(connection, "CREATE VIRTUAL TABLE IF NOT EXISTS `hymns_fts` USING FTS4(`hymnId` TEXT NOT NULL, `hymnTitle` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `sections` TEXT NOT NULL, `originalSections` TEXT NOT NULL, `hymnNumber` INTEGER, `songbookId` TEXT, `mainChord` TEXT, `songbookName` TEXT NOT NULL, `audioUrl` TEXT, `hasAudio` INTEGER NOT NULL, `chordUrl` TEXT, `hasChord` INTEGER NOT NULL, `code` TEXT, `hymnLanguageId` TEXT)")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `songbooks` (`songbookId` TEXT NOT NULL, `songbookTitle` TEXT NOT NULL, `songbookCode` TEXT NOT NULL, `contributor` TEXT NOT NULL, `edition` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `totalHymns` INTEGER NOT NULL, `version` TEXT NOT NULL, `isDownloaded` INTEGER NOT NULL, `hasBeenUpdated` INTEGER NOT NULL, `songbookLanguageId` TEXT NOT NULL, `songbookLastAccessed` INTEGER, `songbookLastUpdated` INTEGER, `remoteLastUpdated` INTEGER, `songbookCreatedAt` INTEGER NOT NULL, PRIMARY KEY(`songbookId`))")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `collections` (`collectionId` TEXT NOT NULL, `name` TEXT NOT NULL, `isShared` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `lastModified` INTEGER, PRIMARY KEY(`collectionId`))")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `CollectionSongCrossRefEntity` (`collectionId` TEXT NOT NULL, `hymnId` TEXT NOT NULL, PRIMARY KEY(`collectionId`, `hymnId`), FOREIGN KEY(`collectionId`) REFERENCES `collections`(`collectionId`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`hymnId`) REFERENCES `hymns`(`hymnId`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // The primary key index already begins with collectionId; these two indexes cover each
        // foreign key column, so cascading deletes and lookups by hymnId need not scan the table.
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CollectionSongCrossRefEntity_collectionId` ON `CollectionSongCrossRefEntity` (`collectionId`)")
        SQLite.execSQL(connection, "CREATE INDEX IF NOT EXISTS `index_CollectionSongCrossRefEntity_hymnId` ON `CollectionSongCrossRefEntity` (`hymnId`)")
        // Only id is required here; name, code and both timestamps may be null.
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS `languages` (`id` TEXT NOT NULL, `name` TEXT, `code` TEXT, `createdAt` INTEGER, `updatedAt` INTEGER, PRIMARY KEY(`id`))")
        // SQLite matches identifiers without regard to case, so isDownLoaded resolves to the
        // isDownloaded column: a songbook with isDownloaded = 1 shows in the view, and one with 0
        // does not. SELECT * is expanded when the view is created.
        SQLite.execSQL(connection, "CREATE VIEW `DownloadedSongBook` AS SELECT * FROM songbooks WHERE isDownLoaded = 1")
        SQLite.execSQL(connection, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Row 42 holds the identity hash, and INSERT OR REPLACE keeps it a single row however many
        // times this runs.
        SQLite.execSQL(connection, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c2ecac0329a362047fd70bb4ae8503dc')")
      }

      // Room uses this to wipe the schema before rebuilding it; room_master_table is not dropped,
      // and createAllTables overwrites its row afterwards.
      public override fun dropAllTables(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `hymns`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `hymns_fts`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `songbooks`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `collections`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `CollectionSongCrossRefEntity`")
        SQLite.execSQL(connection, "DROP TABLE IF EXISTS `languages`")
        SQLite.execSQL(connection, "DROP VIEW IF EXISTS `DownloadedSongBook`")
      }

      // No seed data: a new database starts with every table empty.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        SQLite.execSQL(connection, "PRAGMA foreign_keys = ON")
        // Installs the tracking state for the tables named in createInvalidationTracker on this
        // connection.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        DBUtil.dropFtsSyncTriggers(connection)
      }

      // Nothing runs after migrations beyond the schema validation Room performs.
      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // For each table, in order, builds the expected description, reads the live one from the
      // connection and compares them. The first mismatch returns false with an Expected/Found
      // message naming the entity class, which Room reports as a failed open. The checks run in
      // this order: hymns, hymns_fts, songbooks, collections, the cross-reference table,
      // languages, then the view.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsHymns: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        // Column arguments are name, affinity, not-null, primary key position (1 for the first key
        // column, 0 for none) and default value; hymnId is ("TEXT", true, 1), while hymnCode is
        // ("TEXT", false, 0) to match its nullable declaration.
        _columnsHymns.put("hymnId", TableInfo.Column("hymnId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("orderIndex", TableInfo.Column("orderIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("orderIndexCollection", TableInfo.Column("orderIndexCollection", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("hymnTitle", TableInfo.Column("hymnTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("normalizedTitle", TableInfo.Column("normalizedTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("hymnCode", TableInfo.Column("hymnCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("hymnSongbookName", TableInfo.Column("hymnSongbookName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("songSongbookHymnsSize", TableInfo.Column("songSongbookHymnsSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("hymnNumber", TableInfo.Column("hymnNumber", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("hymnDescription", TableInfo.Column("hymnDescription", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("isPinned", TableInfo.Column("isPinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("audioUrl", TableInfo.Column("audioUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("chordUrl", TableInfo.Column("chordUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("hasAudio", TableInfo.Column("hasAudio", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("hasChord", TableInfo.Column("hasChord", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("mainChord", TableInfo.Column("mainChord", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("sections", TableInfo.Column("sections", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("normalizedSections", TableInfo.Column("normalizedSections", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("hymnSongbookId", TableInfo.Column("hymnSongbookId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("hymnLanguageId", TableInfo.Column("hymnLanguageId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("hymnIsFavorite", TableInfo.Column("hymnIsFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("songCreatedAt", TableInfo.Column("songCreatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("songUpdatedAt", TableInfo.Column("songUpdatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsHymns.put("songLastAccessed", TableInfo.Column("songLastAccessed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Both sets are empty because hymns declares no foreign keys or indexes; the existing
        // table must also have none, or the comparison fails.
        val _foreignKeysHymns: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesHymns: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoHymns: TableInfo = TableInfo("hymns", _columnsHymns, _foreignKeysHymns, _indicesHymns)
        val _existingHymns: TableInfo = TableInfo.read(connection, "hymns")
        if (!_infoHymns.equals(_existingHymns)) {
          return ValidationResult(false, """
              |hymns(ru.jalnera.atmosphere.data.local.entity.HymnEntity).
              | Expected:
              |""".trimMargin() + _infoHymns + """
              |
              | Found:
              |""".trimMargin() + _existingHymns)
        }
        // FTS validation compares the table name, its column names and the options parsed from its
        // CREATE statement; column types play no part.
        val _ftsColumnsHymns: MutableSet<String> = mutableSetOf()
        _ftsColumnsHymns.add("hymnId")
        _ftsColumnsHymns.add("hymnTitle")
        _ftsColumnsHymns.add("originalTitle")
        _ftsColumnsHymns.add("sections")
        _ftsColumnsHymns.add("originalSections")
        _ftsColumnsHymns.add("hymnNumber")
        _ftsColumnsHymns.add("songbookId")
        _ftsColumnsHymns.add("mainChord")
        _ftsColumnsHymns.add("songbookName")
        _ftsColumnsHymns.add("audioUrl")
        _ftsColumnsHymns.add("hasAudio")
        _ftsColumnsHymns.add("chordUrl")
        _ftsColumnsHymns.add("hasChord")
        _ftsColumnsHymns.add("code")
        _ftsColumnsHymns.add("hymnLanguageId")
        // This statement must stay identical to the one in createAllTables, since the expected
        // options are parsed from this text and the live ones from sqlite_master.
        val _ftsInfoHymns: FtsTableInfo = FtsTableInfo("hymns_fts", _ftsColumnsHymns,
            "CREATE VIRTUAL TABLE IF NOT EXISTS `hymns_fts` USING FTS4(`hymnId` TEXT NOT NULL, `hymnTitle` TEXT NOT NULL, `originalTitle` TEXT NOT NULL, `sections` TEXT NOT NULL, `originalSections` TEXT NOT NULL, `hymnNumber` INTEGER, `songbookId` TEXT, `mainChord` TEXT, `songbookName` TEXT NOT NULL, `audioUrl` TEXT, `hasAudio` INTEGER NOT NULL, `chordUrl` TEXT, `hasChord` INTEGER NOT NULL, `code` TEXT, `hymnLanguageId` TEXT)")
        val _ftsExistingHymns: FtsTableInfo = FtsTableInfo.read(connection, "hymns_fts")
        if (!_ftsInfoHymns.equals(_ftsExistingHymns)) {
          return ValidationResult(false, """
              |hymns_fts(ru.jalnera.atmosphere.data.local.entity.HymnFTSEntity).
              | Expected:
              |""".trimMargin() + _ftsInfoHymns + """
              |
              | Found:
              |""".trimMargin() + _ftsExistingHymns)
        }
        // Four songbook columns are nullable: the three last-accessed and last-updated timestamps
        // and remoteLastUpdated; all the rest are NOT NULL.
        val _columnsSongbooks: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsSongbooks.put("songbookId", TableInfo.Column("songbookId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("songbookTitle", TableInfo.Column("songbookTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("songbookCode", TableInfo.Column("songbookCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("contributor", TableInfo.Column("contributor", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("edition", TableInfo.Column("edition", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("fileSize", TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("totalHymns", TableInfo.Column("totalHymns", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("version", TableInfo.Column("version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("isDownloaded", TableInfo.Column("isDownloaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("hasBeenUpdated", TableInfo.Column("hasBeenUpdated", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("songbookLanguageId", TableInfo.Column("songbookLanguageId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("songbookLastAccessed", TableInfo.Column("songbookLastAccessed", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("songbookLastUpdated", TableInfo.Column("songbookLastUpdated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("remoteLastUpdated", TableInfo.Column("remoteLastUpdated", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsSongbooks.put("songbookCreatedAt", TableInfo.Column("songbookCreatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysSongbooks: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesSongbooks: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoSongbooks: TableInfo = TableInfo("songbooks", _columnsSongbooks, _foreignKeysSongbooks, _indicesSongbooks)
        val _existingSongbooks: TableInfo = TableInfo.read(connection, "songbooks")
        if (!_infoSongbooks.equals(_existingSongbooks)) {
          return ValidationResult(false, """
              |songbooks(ru.jalnera.atmosphere.data.local.entity.SongbookEntity).
              | Expected:
              |""".trimMargin() + _infoSongbooks + """
              |
              | Found:
              |""".trimMargin() + _existingSongbooks)
        }
        // Only lastModified may be null among collection columns.
        val _columnsCollections: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCollections.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("isShared", TableInfo.Column("isShared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollections.put("lastModified", TableInfo.Column("lastModified", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCollections: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesCollections: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoCollections: TableInfo = TableInfo("collections", _columnsCollections, _foreignKeysCollections, _indicesCollections)
        val _existingCollections: TableInfo = TableInfo.read(connection, "collections")
        if (!_infoCollections.equals(_existingCollections)) {
          return ValidationResult(false, """
              |collections(ru.jalnera.atmosphere.data.local.entity.CollectionEntity).
              | Expected:
              |""".trimMargin() + _infoCollections + """
              |
              | Found:
              |""".trimMargin() + _existingCollections)
        }
        // Key positions 1 and 2 give the composite key order (collectionId, hymnId), which must
        // match PRIMARY KEY(`collectionId`, `hymnId`).
        val _columnsCollectionSongCrossRefEntity: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsCollectionSongCrossRefEntity.put("collectionId", TableInfo.Column("collectionId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsCollectionSongCrossRefEntity.put("hymnId", TableInfo.Column("hymnId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysCollectionSongCrossRefEntity: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // ForeignKey takes the referenced table, the on-delete action, the on-update action, the
        // local columns and the referenced columns, matching ON DELETE CASCADE and ON UPDATE NO
        // ACTION.
        _foreignKeysCollectionSongCrossRefEntity.add(TableInfo.ForeignKey("collections", "CASCADE", "NO ACTION",
            listOf("collectionId"), listOf("collectionId")))
        _foreignKeysCollectionSongCrossRefEntity.add(TableInfo.ForeignKey("hymns", "CASCADE", "NO ACTION",
            listOf("hymnId"), listOf("hymnId")))
        val _indicesCollectionSongCrossRefEntity: MutableSet<TableInfo.Index> = mutableSetOf()
        // Index takes its name, a uniqueness flag (false), the columns and their sort orders; both
        // names match the CREATE INDEX statements.
        _indicesCollectionSongCrossRefEntity.add(TableInfo.Index("index_CollectionSongCrossRefEntity_collectionId", false, listOf("collectionId"), listOf("ASC")))
        _indicesCollectionSongCrossRefEntity.add(TableInfo.Index("index_CollectionSongCrossRefEntity_hymnId", false, listOf("hymnId"),
            listOf("ASC")))
        val _infoCollectionSongCrossRefEntity: TableInfo = TableInfo("CollectionSongCrossRefEntity", _columnsCollectionSongCrossRefEntity, _foreignKeysCollectionSongCrossRefEntity, _indicesCollectionSongCrossRefEntity)
        val _existingCollectionSongCrossRefEntity: TableInfo = TableInfo.read(connection, "CollectionSongCrossRefEntity")
        if (!_infoCollectionSongCrossRefEntity.equals(_existingCollectionSongCrossRefEntity)) {
          return ValidationResult(false, """
              |CollectionSongCrossRefEntity(ru.jalnera.atmosphere.data.local.entity.CollectionSongCrossRefEntity).
              | Expected:
              |""".trimMargin() + _infoCollectionSongCrossRefEntity + """
              |
              | Found:
              |""".trimMargin() + _existingCollectionSongCrossRefEntity)
        }
        // Every column but the key is nullable, mirroring the languages DDL.
        val _columnsLanguages: MutableMap<String, TableInfo.Column> = LinkedHashMap()
        _columnsLanguages.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguages.put("name", TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguages.put("code", TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguages.put("createdAt", TableInfo.Column("createdAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLanguages.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLanguages: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLanguages: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLanguages: TableInfo = TableInfo("languages", _columnsLanguages, _foreignKeysLanguages, _indicesLanguages)
        val _existingLanguages: TableInfo = TableInfo.read(connection, "languages")
        if (!_infoLanguages.equals(_existingLanguages)) {
          return ValidationResult(false, """
              |languages(ru.jalnera.atmosphere.data.local.entity.LanguageEntity).
              | Expected:
              |""".trimMargin() + _infoLanguages + """
              |
              | Found:
              |""".trimMargin() + _existingLanguages)
        }
        // A view passes when its name and its stored SQL text both match, so the string must equal
        // the CREATE VIEW statement character for character, including the isDownLoaded spelling.
        val _viewInfoDownloadedSongBook: ViewInfo = ViewInfo("DownloadedSongBook", "CREATE VIEW `DownloadedSongBook` AS SELECT * FROM songbooks WHERE isDownLoaded = 1")
        val _viewExistingDownloadedSongBook: ViewInfo = ViewInfo.read(connection, "DownloadedSongBook")
        if (!_viewInfoDownloadedSongBook.equals(_viewExistingDownloadedSongBook)) {
          return ValidationResult(false, """
              |DownloadedSongBook(ru.jalnera.atmosphere.data.local.entity.DownloadedSongBook).
              | Expected:
              |""".trimMargin() + _viewInfoDownloadedSongBook + """
              |
              | Found:
              |""".trimMargin() + _viewExistingDownloadedSongBook)
        }
        // Reached only when all six tables and the view match.
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * The tracker tracks six tables. Writes seen on hymns_fts_content, the content table SQLite
   * creates for hymns_fts, are reported as hymns_fts changes. The view is keyed in lower case and
   * mapped to songbooks, so observers of DownloadedSongBook are notified when songbooks changes.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    _shadowTablesMap.put("hymns_fts", "hymns_fts_content")
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    val _tmpDownloadedSongBook: MutableSet<String> = mutableSetOf()
    _tmpDownloadedSongBook.add("songbooks")
    _viewTables.put("downloadedsongbook", _tmpDownloadedSongBook)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "hymns", "hymns_fts", "songbooks", "collections", "CollectionSongCrossRefEntity", "languages")
  }

  /**
   * Deletes the rows of the six tables but keeps the schema and room_master_table; true tells Room
   * the schema has foreign keys, so the deletes are not blocked by the order of parent and link
   * tables.
   */
  public override fun clearAllTables() {
    super.performClear(true, "hymns", "hymns_fts", "songbooks", "collections",
        "CollectionSongCrossRefEntity", "languages")
  }

  /**
   * Maps each DAO interface to the converter classes its implementation reports needing, so Room
   * can match them against the converters it was given.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(HymnDao::class, HymnDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SongbookDao::class, SongbookDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(CollectionDao::class, CollectionDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(LanguageDao::class, LanguageDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The schema declares no auto-migration specs, so the set is empty.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      /**
       * No auto-migrations are produced; any upgrade from an earlier version has to come from what
       * the database builder is given.
       */
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * songDao hands out the hymn DAO; the first call builds it and later calls reuse that instance.
   */
  public override fun songDao(): HymnDao = _hymnDao.value

  public override fun songbookDao(): SongbookDao = _songbookDao.value

  public override fun collectionDao(): CollectionDao = _collectionDao.value

  public override fun languageDao(): LanguageDao = _languageDao.value
}
