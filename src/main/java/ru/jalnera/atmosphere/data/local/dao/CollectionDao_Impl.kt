/*
 * Implements the collection DAO on a Room database. It stores collections and the links between
 * collections and hymns, and reads collections back three ways: alone, with a hymn count, or with
 * their hymns attached. Writes go through prepared insert and update adapters. Reads prepare SQL
 * directly and map each row by hand. Every call runs its work inside performSuspending on the
 * shared __db. The single Converters instance turns UUIDs into text for binding and back again
 * when reading. Reads that attach hymns step through the collection rows once to collect keys,
 * fill those keys through __fetchRelationshipHymns, then step again to build results.
 */
package ru.jalnera.atmosphere.`data`.local.dao

import androidx.collection.ArrayMap
import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.room.util.recursiveFetchArrayMap
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import java.util.UUID
import kotlin.reflect.KClass
import ru.jalnera.atmosphere.`data`.local.database.Converters
import ru.jalnera.atmosphere.`data`.local.entity.CollectionEntity
import ru.jalnera.atmosphere.`data`.local.entity.CollectionSongCrossRefEntity
import ru.jalnera.atmosphere.`data`.local.entity.CollectionWithCount
import ru.jalnera.atmosphere.`data`.local.entity.CollectionWithHymnsEntity
import ru.jalnera.atmosphere.`data`.local.entity.HymnEntity

@Suppress("UNCHECKED_CAST", "LocalVariableName")
public class CollectionDao_Impl(
  __db: RoomDatabase,
) : CollectionDao {
  /**
   * Every method runs its SQL against this database through performSuspending; it is assigned once
   * in init.
   */
  private val __db: RoomDatabase

  /**
   * One converter instance is used by all adapters and queries, so UUID columns are written and
   * compared in the same text form everywhere.
   */
  private val __converters: Converters = Converters()

  /**
   * Uses INSERT OR REPLACE, so inserting a collection whose id already exists replaces that row
   * instead of throwing.
   */
  private val __insertAdapterOfCollectionEntity: EntityInsertAdapter<CollectionEntity>

  /**
   * Link-row writer with replace-on-conflict, so a link that hits a unique constraint overwrites
   * the existing row rather than failing the call.
   */
  private val __insertAdapterOfCollectionSongCrossRefEntity:
      EntityInsertAdapter<CollectionSongCrossRefEntity>

  /**
   * Updates are matched on collectionId; with UPDATE OR ABORT a constraint violation aborts the
   * statement, while an entity whose id matches no row simply changes nothing.
   */
  private val __updateAdapterOfCollectionEntity: EntityDeleteOrUpdateAdapter<CollectionEntity>
  init {
    this.__db = __db
    this.__insertAdapterOfCollectionEntity = object : EntityInsertAdapter<CollectionEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `collections` (`collectionId`,`name`,`isShared`,`createdAt`,`lastModified`) VALUES (?,?,?,?,?)"

      // Bind slots must follow the column list in createQuery: 1 id, 2 name, 3 isShared, 4
      // createdAt, 5 lastModified.
      protected override fun bind(statement: SQLiteStatement, entity: CollectionEntity) {
        val _tmp: String? = __converters.fromUUID(entity.collectionId)
        // A null result from the converter is stored as SQL NULL rather than as text.
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmp)
        }
        statement.bindText(2, entity.name)
        // Booleans are stored as 0 or 1; the read paths below treat any nonzero value as true.
        val _tmp_1: Int = if (entity.isShared) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        statement.bindLong(4, entity.createdAt)
        val _tmpLastModified: Long? = entity.lastModified
        // lastModified is optional; null is written as SQL NULL and read back as null.
        if (_tmpLastModified == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpLastModified)
        }
      }
    }
    this.__insertAdapterOfCollectionSongCrossRefEntity = object :
        EntityInsertAdapter<CollectionSongCrossRefEntity>() {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `CollectionSongCrossRefEntity` (`collectionId`,`hymnId`) VALUES (?,?)"

      // Slot 1 is the collection id and slot 2 the hymn id, both as converter text, matching the
      // join keys used in __fetchRelationshipHymns.
      protected override fun bind(statement: SQLiteStatement,
          entity: CollectionSongCrossRefEntity) {
        val _tmp: String? = __converters.fromUUID(entity.collectionId)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmp)
        }
        val _tmp_1: String? = __converters.fromUUID(entity.hymnId)
        if (_tmp_1 == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, _tmp_1)
        }
      }
    }
    this.__updateAdapterOfCollectionEntity = object : EntityDeleteOrUpdateAdapter<CollectionEntity>()
        {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `collections` SET `collectionId` = ?,`name` = ?,`isShared` = ?,`createdAt` = ?,`lastModified` = ? WHERE `collectionId` = ?"

      // Slots 1 to 5 carry the new values and slot 6 is the WHERE key, bound from the same
      // collectionId. The matched row is therefore the one with the entity's own id, and its id is
      // rewritten to the same value.
      protected override fun bind(statement: SQLiteStatement, entity: CollectionEntity) {
        val _tmp: String? = __converters.fromUUID(entity.collectionId)
        if (_tmp == null) {
          statement.bindNull(1)
        } else {
          statement.bindText(1, _tmp)
        }
        statement.bindText(2, entity.name)
        val _tmp_1: Int = if (entity.isShared) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        statement.bindLong(4, entity.createdAt)
        val _tmpLastModified: Long? = entity.lastModified
        if (_tmpLastModified == null) {
          statement.bindNull(5)
        } else {
          statement.bindLong(5, _tmpLastModified)
        }
        val _tmp_2: String? = __converters.fromUUID(entity.collectionId)
        if (_tmp_2 == null) {
          statement.bindNull(6)
        } else {
          statement.bindText(6, _tmp_2)
        }
      }
    }
  }

  /**
   * A single write run inside a transaction; replace semantics come from the adapter's SQL.
   */
  public override suspend fun insertCollection(collection: CollectionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCollectionEntity.insert(_connection, collection)
  }

  /**
   * Goes through the same adapter as insertSongToCollection, so the two methods behave
   * identically.
   */
  public override suspend fun addSongToCollection(crossRef: CollectionSongCrossRefEntity):
      Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCollectionSongCrossRefEntity.insert(_connection, crossRef)
  }

  public override suspend fun insertSongToCollection(songSongCollectionRelation:
      CollectionSongCrossRefEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfCollectionSongCrossRefEntity.insert(_connection, songSongCollectionRelation)
  }

  /**
   * handle returns the number of rows changed, which is discarded here; an unknown id is not
   * reported.
   */
  public override suspend fun editCollection(collection: CollectionEntity): Unit = performSuspending(__db, false, true) { _connection ->
    __updateAdapterOfCollectionEntity.handle(_connection, collection)
  }

  /**
   * Runs inside a transaction so the collection rows and the hymn lookup see the same data between
   * the two passes over the statement.
   */
  public override suspend fun getAllCollectionsWithSongs(): List<CollectionWithHymnsEntity> {
    val _sql: String = "SELECT * FROM collections"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt, "collectionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsShared: Int = getColumnIndexOrThrow(_stmt, "isShared")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        // Maps collectionId text to its hymn list. Every list starts empty, so a collection
        // without links still gets an empty list and getValue below cannot miss.
        val _collectionRelationMap: ArrayMap<String, MutableList<HymnEntity>> =
            ArrayMap<String, MutableList<HymnEntity>>()
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfCollectionId)
          // If an id appears more than once, the first list is kept and shared.
          if (!_collectionRelationMap.containsKey(_tmpKey)) {
            _collectionRelationMap.put(_tmpKey, mutableListOf<HymnEntity>())
          }
        }
        // Rewinds the statement so the second loop reads the same rows again; the hymn fetch runs
        // on the same connection in between.
        _stmt.reset()
        __fetchRelationshipHymns(_connection, _collectionRelationMap)
        val _result: MutableList<CollectionWithHymnsEntity> =
            mutableListOf<CollectionWithHymnsEntity>()
        while (_stmt.step()) {
          val _item: CollectionWithHymnsEntity
          val _tmpCollectionId: String?
          if (_stmt.isNull(_columnIndexOfCollectionId)) {
            _tmpCollectionId = null
          } else {
            _tmpCollectionId = _stmt.getText(_columnIndexOfCollectionId)
          }
          // A row whose id cannot be turned into a UUID stops the whole read with
          // IllegalStateException, and no partial list is returned.
          val _tmp: UUID? = __converters.toUUID(_tmpCollectionId)
          if (_tmp == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIsShared: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsShared).toInt()
          _tmpIsShared = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpLastModified: Long?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmpLastModified = null
          } else {
            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
          }
          val _tmpCollection: CollectionEntity = CollectionEntity(_tmp, _tmpName, _tmpIsShared,
              _tmpCreatedAt, _tmpLastModified)
          val _tmpHymnsCollection: MutableList<HymnEntity>
          // Looks up by the raw stored text, the same form used as a key in the first pass and
          // bound by __fetchRelationshipHymns.
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfCollectionId)
          _tmpHymnsCollection = _collectionRelationMap.getValue(_tmpKey_1)
          _item = CollectionWithHymnsEntity(_tmpCollection, _tmpHymnsCollection)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The LEFT JOIN keeps collections that have no links. COUNT(csr.hymnId) counts only non-null
   * hymn ids, so collection A with 3 links gets hymnCount 3 and an empty collection gets 0, not 1.
   * This is one statement, so it runs read-only without a transaction.
   */
  public override suspend fun getAllCollections(): List<CollectionWithCount> {
    val _sql: String = "\n         SELECT \n            c.*, \n            COUNT(csr.hymnId) AS hymnCount\n        FROM collections AS c\n        LEFT JOIN CollectionSongCrossRefEntity AS csr\n            ON c.collectionId = csr.collectionId\n        GROUP BY c.collectionId\n    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt, "collectionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsShared: Int = getColumnIndexOrThrow(_stmt, "isShared")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _columnIndexOfHymnCount: Int = getColumnIndexOrThrow(_stmt, "hymnCount")
        val _result: MutableList<CollectionWithCount> = mutableListOf()
        while (_stmt.step()) {
          val _item: CollectionWithCount
          val _tmpHymnCount: Int
          // The count is read as a long and narrowed to Int.
          _tmpHymnCount = _stmt.getLong(_columnIndexOfHymnCount).toInt()
          val _tmpCollection: CollectionEntity
          val _tmpCollectionId: String?
          if (_stmt.isNull(_columnIndexOfCollectionId)) {
            _tmpCollectionId = null
          } else {
            _tmpCollectionId = _stmt.getText(_columnIndexOfCollectionId)
          }
          val _tmp: UUID? = __converters.toUUID(_tmpCollectionId)
          if (_tmp == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIsShared: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsShared).toInt()
          _tmpIsShared = _tmp_1 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpLastModified: Long?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmpLastModified = null
          } else {
            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
          }
          _tmpCollection = CollectionEntity(_tmp, _tmpName, _tmpIsShared, _tmpCreatedAt,
              _tmpLastModified)
          _item = CollectionWithCount(_tmpCollection, _tmpHymnCount)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * The IN subquery returns each matching collection once, even if it is linked to the hymn by
   * several rows. A hymn with no links gives an empty list.
   */
  public override suspend fun getCollectionsBySongId(hymnId: UUID): List<CollectionEntity> {
    val _sql: String = "\n        SELECT * FROM collections WHERE collectionId IN (SELECT collectionId FROM CollectionSongCrossRefEntity WHERE hymnId = ?)\n    "
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // The hymn id is bound as converter text, so it matches only link rows written through the
        // same converter.
        val _tmp: String? = __converters.fromUUID(hymnId)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmp)
        }
        val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt, "collectionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsShared: Int = getColumnIndexOrThrow(_stmt, "isShared")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _result: MutableList<CollectionEntity> = mutableListOf<CollectionEntity>()
        while (_stmt.step()) {
          val _item: CollectionEntity
          val _tmpCollectionId: String?
          if (_stmt.isNull(_columnIndexOfCollectionId)) {
            _tmpCollectionId = null
          } else {
            _tmpCollectionId = _stmt.getText(_columnIndexOfCollectionId)
          }
          val _tmp_1: UUID? = __converters.toUUID(_tmpCollectionId)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIsShared: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsShared).toInt()
          _tmpIsShared = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpLastModified: Long?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmpLastModified = null
          } else {
            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
          }
          _item = CollectionEntity(_tmp_1, _tmpName, _tmpIsShared, _tmpCreatedAt, _tmpLastModified)
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Uses the same two-pass pattern as getAllCollectionsWithSongs but keeps only the first row. An
   * id that matches no collection throws instead of returning null.
   */
  public override suspend fun getCollectionWithSongs(collectionId: UUID): CollectionWithHymnsEntity {
    val _sql: String = "SELECT * FROM collections WHERE collectionId = ?"
    return performSuspending(__db, true, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _tmp: String? = __converters.fromUUID(collectionId)
        if (_tmp == null) {
          _stmt.bindNull(1)
        } else {
          _stmt.bindText(1, _tmp)
        }
        val _columnIndexOfCollectionId: Int = getColumnIndexOrThrow(_stmt, "collectionId")
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfIsShared: Int = getColumnIndexOrThrow(_stmt, "isShared")
        val _columnIndexOfCreatedAt: Int = getColumnIndexOrThrow(_stmt, "createdAt")
        val _columnIndexOfLastModified: Int = getColumnIndexOrThrow(_stmt, "lastModified")
        val _collectionRelationMap: ArrayMap<String, MutableList<HymnEntity>> =
            ArrayMap<String, MutableList<HymnEntity>>()
        // With an equality filter on collectionId this loop usually adds at most one key; an
        // unknown id leaves the map empty and skips the hymn query.
        while (_stmt.step()) {
          val _tmpKey: String = _stmt.getText(_columnIndexOfCollectionId)
          if (!_collectionRelationMap.containsKey(_tmpKey)) {
            _collectionRelationMap.put(_tmpKey, mutableListOf<HymnEntity>())
          }
        }
        _stmt.reset()
        __fetchRelationshipHymns(_connection, _collectionRelationMap)
        val _result: CollectionWithHymnsEntity
        // Only the first row is mapped; any further rows are ignored.
        if (_stmt.step()) {
          val _tmpCollection: CollectionEntity
          val _tmpCollectionId_1: String?
          if (_stmt.isNull(_columnIndexOfCollectionId)) {
            _tmpCollectionId_1 = null
          } else {
            _tmpCollectionId_1 = _stmt.getText(_columnIndexOfCollectionId)
          }
          val _tmp_1: UUID? = __converters.toUUID(_tmpCollectionId_1)
          if (_tmp_1 == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          }
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpIsShared: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfIsShared).toInt()
          _tmpIsShared = _tmp_2 != 0
          val _tmpCreatedAt: Long
          _tmpCreatedAt = _stmt.getLong(_columnIndexOfCreatedAt)
          val _tmpLastModified: Long?
          if (_stmt.isNull(_columnIndexOfLastModified)) {
            _tmpLastModified = null
          } else {
            _tmpLastModified = _stmt.getLong(_columnIndexOfLastModified)
          }
          _tmpCollection = CollectionEntity(_tmp_1, _tmpName, _tmpIsShared, _tmpCreatedAt,
              _tmpLastModified)
          val _tmpHymnsCollection: MutableList<HymnEntity>
          val _tmpKey_1: String = _stmt.getText(_columnIndexOfCollectionId)
          _tmpHymnsCollection = _collectionRelationMap.getValue(_tmpKey_1)
          _result = CollectionWithHymnsEntity(_tmpCollection, _tmpHymnsCollection)
        } else {
          // Reached when no collection has the given id; error raises IllegalStateException out of
          // the suspend call.
          error("The query result was empty, but expected a single row to return a NON-NULL object of type <ru.jalnera.atmosphere.`data`.local.entity.CollectionWithHymnsEntity>.")
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Removes one link only: argument 1 is hymnId and argument 2 is collectionId, matching the order
   * in the SQL. Table names in SQLite ignore case, so the lowercase name refers to the link table.
   */
  public override suspend fun deleteSongFromCollection(hymnId: UUID, collectionId: UUID): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM collectionsongcrossrefentity WHERE hymnId = ? AND collectionId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String? = __converters.fromUUID(hymnId)
      if (_tmp == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp)
      }
      _argIndex = 2
      val _tmp_1: String? = __converters.fromUUID(collectionId)
      if (_tmp_1 == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindText(_argIndex, _tmp_1)
      }
      // One step executes the DELETE; matching no rows is not treated as an error.
      _stmt.step()
    } finally {
      _stmt.close()
    }
  }

  /**
   * Deletes every link row of the collection, while the collection row itself stays.
   */
  public override suspend fun removeAllSongsFromCollection(collectionId: UUID): Unit =
      performSuspending(__db, false, true) { _connection ->
    val _sql: String = "DELETE FROM collectionsongcrossrefentity WHERE collectionId = ?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      val _tmp: String? = __converters.fromUUID(collectionId)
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
   * The SQL text is built before entering the transaction because the number of placeholders
   * depends on the list size. For example, 3 ids produce "IN (?,?,?)".
   */
  public override suspend fun deleteCollections(collectionIds: List<UUID>): Unit {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("DELETE FROM collections WHERE collectionId IN (")
    val _inputSize: Int = collectionIds.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        // The argument index starts at 1 and advances once per id, so the nth id fills the nth
        // placeholder.
        for (_item: UUID in collectionIds) {
          val _tmp: String? = __converters.fromUUID(_item)
          if (_tmp == null) {
            _stmt.bindNull(_argIndex)
          } else {
            _stmt.bindText(_argIndex, _tmp)
          }
          _argIndex++
        }
        // A single step runs the whole multi-row DELETE.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Fills each hymn list in _map, keyed by collectionId text, with the hymns joined through the
   * link table. It is called between the two passes of the relation reads.
   */
  private fun __fetchRelationshipHymns(_connection: SQLiteConnection,
      _map: ArrayMap<String, MutableList<HymnEntity>>) {
    // With no keys there is nothing to look up, and this also avoids building an empty IN list.
    if (_map.isEmpty()) {
      return
    }
    // Large key sets are fetched in chunks to stay within the bind argument limit
    if (_map.size > 999) {
      // recursiveFetchArrayMap splits the map into chunks of at most 999 keys, so 2500 keys become
      // chunks of 999, 999 and 502. Because the second argument is true, each chunk holds the
      // caller's own list objects, so hymns added during a chunk land in the caller's lists.
      recursiveFetchArrayMap(_map, true) { _tmpMap ->
        __fetchRelationshipHymns(_connection, _tmpMap)
      }
      return
    }
    val _stringBuilder: StringBuilder = StringBuilder()
    // Selects the hymn columns in a fixed order with the link row's collectionId last. The column
    // positions below are therefore hard-coded, and the key sits at position 24. There is no ORDER
    // BY, so hymns arrive in whatever order SQLite returns them.
    _stringBuilder.append("SELECT `hymns`.`hymnId` AS `hymnId`,`hymns`.`orderIndex` AS `orderIndex`,`hymns`.`orderIndexCollection` AS `orderIndexCollection`,`hymns`.`hymnTitle` AS `hymnTitle`,`hymns`.`normalizedTitle` AS `normalizedTitle`,`hymns`.`hymnCode` AS `hymnCode`,`hymns`.`hymnSongbookName` AS `hymnSongbookName`,`hymns`.`songSongbookHymnsSize` AS `songSongbookHymnsSize`,`hymns`.`hymnNumber` AS `hymnNumber`,`hymns`.`hymnDescription` AS `hymnDescription`,`hymns`.`isPinned` AS `isPinned`,`hymns`.`audioUrl` AS `audioUrl`,`hymns`.`chordUrl` AS `chordUrl`,`hymns`.`hasAudio` AS `hasAudio`,`hymns`.`hasChord` AS `hasChord`,`hymns`.`mainChord` AS `mainChord`,`hymns`.`sections` AS `sections`,`hymns`.`normalizedSections` AS `normalizedSections`,`hymns`.`hymnSongbookId` AS `hymnSongbookId`,`hymns`.`hymnLanguageId` AS `hymnLanguageId`,`hymns`.`hymnIsFavorite` AS `hymnIsFavorite`,`hymns`.`songCreatedAt` AS `songCreatedAt`,`hymns`.`songUpdatedAt` AS `songUpdatedAt`,`hymns`.`songLastAccessed` AS `songLastAccessed`,_junction.`collectionId` FROM `CollectionSongCrossRefEntity` AS _junction INNER JOIN `hymns` ON (_junction.`hymnId` = `hymns`.`hymnId`) WHERE _junction.`collectionId` IN (")
    val _inputSize: Int = _map.size
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    var _argIndex: Int = 1
    // Keys are bound in the map's iteration order; order does not matter for IN.
    for (_item: String in _map.keys) {
      _stmt.bindText(_argIndex, _item)
      _argIndex++
    }
    try {
      // Position 24 is _junction.collectionId, the column after the 24 hymn columns at positions 0
      // to 23.
      val _itemKeyIndex: Int = 24
      val _columnIndexOfHymnId: Int = 0
      val _columnIndexOfOrderIndex: Int = 1
      val _columnIndexOfOrderIndexCollection: Int = 2
      val _columnIndexOfHymnTitle: Int = 3
      val _columnIndexOfNormalizedTitle: Int = 4
      val _columnIndexOfHymnCode: Int = 5
      val _columnIndexOfHymnSongbookName: Int = 6
      val _columnIndexOfSongSongbookHymnsSize: Int = 7
      val _columnIndexOfHymnNumber: Int = 8
      val _columnIndexOfHymnDescription: Int = 9
      val _columnIndexOfIsPinned: Int = 10
      val _columnIndexOfAudioUrl: Int = 11
      val _columnIndexOfChordUrl: Int = 12
      val _columnIndexOfHasAudio: Int = 13
      val _columnIndexOfHasChord: Int = 14
      val _columnIndexOfMainChord: Int = 15
      val _columnIndexOfSections: Int = 16
      val _columnIndexOfNormalizedSections: Int = 17
      val _columnIndexOfHymnSongbookId: Int = 18
      val _columnIndexOfHymnLanguageId: Int = 19
      val _columnIndexOfHymnIsFavorite: Int = 20
      val _columnIndexOfSongCreatedAt: Int = 21
      val _columnIndexOfSongUpdatedAt: Int = 22
      val _columnIndexOfSongLastAccessed: Int = 23
      while (_stmt.step()) {
        val _tmpKey: String = _stmt.getText(_itemKeyIndex)
        // Rows whose key is not in the map are skipped. A hymn linked to two requested collections
        // produces two rows and is added to each list as a separate HymnEntity.
        val _tmpRelation: MutableList<HymnEntity>? = _map[_tmpKey]
        if (_tmpRelation != null) {
          val _item_1: HymnEntity
          val _tmpHymnId: String?
          if (_stmt.isNull(_columnIndexOfHymnId)) {
            _tmpHymnId = null
          } else {
            _tmpHymnId = _stmt.getText(_columnIndexOfHymnId)
          }
          val _tmp: UUID? = __converters.toUUID(_tmpHymnId)
          // hymnId is required; a row without a valid id stops the whole read.
          if (_tmp == null) {
            error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
          }
          val _tmpOrderIndex: Int
          // Integer columns are read as long and narrowed to Int.
          _tmpOrderIndex = _stmt.getLong(_columnIndexOfOrderIndex).toInt()
          val _tmpOrderIndexCollection: Int
          _tmpOrderIndexCollection = _stmt.getLong(_columnIndexOfOrderIndexCollection).toInt()
          val _tmpHymnTitle: String
          _tmpHymnTitle = _stmt.getText(_columnIndexOfHymnTitle)
          val _tmpNormalizedTitle: String
          _tmpNormalizedTitle = _stmt.getText(_columnIndexOfNormalizedTitle)
          val _tmpHymnCode: String?
          if (_stmt.isNull(_columnIndexOfHymnCode)) {
            _tmpHymnCode = null
          } else {
            _tmpHymnCode = _stmt.getText(_columnIndexOfHymnCode)
          }
          val _tmpHymnSongbookName: String
          _tmpHymnSongbookName = _stmt.getText(_columnIndexOfHymnSongbookName)
          val _tmpSongSongbookHymnsSize: Int
          _tmpSongSongbookHymnsSize = _stmt.getLong(_columnIndexOfSongSongbookHymnsSize).toInt()
          val _tmpHymnNumber: Long?
          if (_stmt.isNull(_columnIndexOfHymnNumber)) {
            _tmpHymnNumber = null
          } else {
            _tmpHymnNumber = _stmt.getLong(_columnIndexOfHymnNumber)
          }
          val _tmpHymnDescription: String?
          if (_stmt.isNull(_columnIndexOfHymnDescription)) {
            _tmpHymnDescription = null
          } else {
            _tmpHymnDescription = _stmt.getText(_columnIndexOfHymnDescription)
          }
          val _tmpIsPinned: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfIsPinned).toInt()
          _tmpIsPinned = _tmp_1 != 0
          val _tmpAudioUrl: String?
          if (_stmt.isNull(_columnIndexOfAudioUrl)) {
            _tmpAudioUrl = null
          } else {
            _tmpAudioUrl = _stmt.getText(_columnIndexOfAudioUrl)
          }
          val _tmpChordUrl: String?
          if (_stmt.isNull(_columnIndexOfChordUrl)) {
            _tmpChordUrl = null
          } else {
            _tmpChordUrl = _stmt.getText(_columnIndexOfChordUrl)
          }
          val _tmpHasAudio: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfHasAudio).toInt()
          _tmpHasAudio = _tmp_2 != 0
          val _tmpHasChord: Boolean
          val _tmp_3: Int
          _tmp_3 = _stmt.getLong(_columnIndexOfHasChord).toInt()
          _tmpHasChord = _tmp_3 != 0
          val _tmpMainChord: String?
          if (_stmt.isNull(_columnIndexOfMainChord)) {
            _tmpMainChord = null
          } else {
            _tmpMainChord = _stmt.getText(_columnIndexOfMainChord)
          }
          val _tmpSections: String
          _tmpSections = _stmt.getText(_columnIndexOfSections)
          val _tmpNormalizedSections: String
          _tmpNormalizedSections = _stmt.getText(_columnIndexOfNormalizedSections)
          val _tmpHymnSongbookId: String?
          if (_stmt.isNull(_columnIndexOfHymnSongbookId)) {
            _tmpHymnSongbookId = null
          } else {
            _tmpHymnSongbookId = _stmt.getText(_columnIndexOfHymnSongbookId)
          }
          // Songbook and language ids are optional; a null converter result is passed on as null,
          // unlike hymnId.
          val _tmp_4: UUID? = __converters.toUUID(_tmpHymnSongbookId)
          val _tmpHymnLanguageId: String?
          if (_stmt.isNull(_columnIndexOfHymnLanguageId)) {
            _tmpHymnLanguageId = null
          } else {
            _tmpHymnLanguageId = _stmt.getText(_columnIndexOfHymnLanguageId)
          }
          val _tmp_5: UUID? = __converters.toUUID(_tmpHymnLanguageId)
          val _tmpHymnIsFavorite: Boolean
          val _tmp_6: Int
          _tmp_6 = _stmt.getLong(_columnIndexOfHymnIsFavorite).toInt()
          _tmpHymnIsFavorite = _tmp_6 != 0
          val _tmpSongCreatedAt: Long
          _tmpSongCreatedAt = _stmt.getLong(_columnIndexOfSongCreatedAt)
          val _tmpSongUpdatedAt: Long
          _tmpSongUpdatedAt = _stmt.getLong(_columnIndexOfSongUpdatedAt)
          val _tmpSongLastAccessed: Long?
          if (_stmt.isNull(_columnIndexOfSongLastAccessed)) {
            _tmpSongLastAccessed = null
          } else {
            _tmpSongLastAccessed = _stmt.getLong(_columnIndexOfSongLastAccessed)
          }
          // Arguments are positional and must follow the HymnEntity constructor order exactly; a
          // swapped pair of Strings or Longs would still compile.
          _item_1 = HymnEntity(_tmp, _tmpOrderIndex, _tmpOrderIndexCollection, _tmpHymnTitle,
              _tmpNormalizedTitle, _tmpHymnCode, _tmpHymnSongbookName, _tmpSongSongbookHymnsSize,
              _tmpHymnNumber, _tmpHymnDescription, _tmpIsPinned, _tmpAudioUrl, _tmpChordUrl,
              _tmpHasAudio, _tmpHasChord, _tmpMainChord, _tmpSections, _tmpNormalizedSections,
              _tmp_4, _tmp_5, _tmpHymnIsFavorite, _tmpSongCreatedAt, _tmpSongUpdatedAt,
              _tmpSongLastAccessed)
          _tmpRelation.add(_item_1)
        }
      }
    } finally {
      _stmt.close()
    }
  }

  public companion object {
    /**
     * Returns an empty list, so this DAO asks for no converters from outside; it builds its own
     * Converters instance in the field above.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
