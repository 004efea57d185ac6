/*
 * Stores lists of Verse rows in the Room-managed `Verse` table and reads one row back as
 * observable data. The constructor builds an insertion adapter whose SQL and bind order map each
 * Verse property to a column. insertWithSuspend runs that adapter inside a transaction on Room's
 * coroutine executor. getById wraps a one-row query in LiveData that re-runs whenever the
 * invalidation tracker reports a write to `Verse`. Both paths share the single RoomDatabase held
 * in __db.
 */
package ru.jalnera.atmosphere.data.local.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import ru.jalnera.atmosphere.data.model.Verse;

@SuppressWarnings({"unchecked", "deprecation"})
public final class VerseDao_Impl implements VerseDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Verse> __insertionAdapterOfVerse;

  public VerseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter calls bind once for each entity it inserts. Placeholders are 1-based, so bind
    // positions 1 to 6 must follow the column order written in createQuery.
    this.__insertionAdapterOfVerse = new EntityInsertionAdapter<Verse>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is replaced instead of
        // making the insert fail.
        return "INSERT OR REPLACE INTO `Verse` (`id`,`verseOrder`,`orderToShow`,`isRefrain`,`line`,`songId`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Verse value) {
        // Nullable boxed properties bind SQL NULL rather than being unboxed, which would throw
        // NullPointerException.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getVerseOrder() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getVerseOrder());
        }
        if (value.getOrderToShow() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getOrderToShow());
        }
        // isRefrain is a primitive boolean, so it has no null branch and is stored as integer 1 or
        // 0.
        stmt.bindLong(4, value.isRefrain() ? 1 : 0);
        if (value.getLine() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getLine());
        }
        if (value.getSongId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getSongId());
        }
      }
    };
  }

  @Override
  public Object insertWithSuspend(final List<Verse> verses,
      final Continuation<? super List<Long>> continuation) {
    // Passing true marks the work as transactional, so Room runs it on its transaction executor.
    // The coroutine suspends until call returns, then resumes with the id list.
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls back,
        // so none of the list is kept.
        __db.beginTransaction();
        try {
          // Holds one row id per input verse, in input order; an empty input gives an empty list.
          List<Long> _result = __insertionAdapterOfVerse.insertAndReturnIdsList(verses);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  @Override
  public LiveData<Verse> getById(final long id) {
    final String _sql = "SELECT * FROM Verse WHERE id =? LIMIT 1";
    // The pooled query is acquired once and released only in finalize, because LiveData re-runs
    // the same Callable with the same bound id on every invalidation.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    // Observes only the `Verse` table and runs outside a transaction; the Callable runs when the
    // LiveData becomes active and again after each write to that table.
    return __db.getInvalidationTracker().createLiveData(new String[]{"Verse"}, false, new Callable<Verse>() {
      @Override
      public Verse call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so the column order of SELECT * does not matter; a missing
          // column throws IllegalArgumentException.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfVerseOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "verseOrder");
          final int _cursorIndexOfOrderToShow = CursorUtil.getColumnIndexOrThrow(_cursor, "orderToShow");
          final int _cursorIndexOfIsRefrain = CursorUtil.getColumnIndexOrThrow(_cursor, "isRefrain");
          final int _cursorIndexOfLine = CursorUtil.getColumnIndexOrThrow(_cursor, "line");
          final int _cursorIndexOfSongId = CursorUtil.getColumnIndexOrThrow(_cursor, "songId");
          final Verse _result;
          // When no row has this id, the LiveData emits null.
          if(_cursor.moveToFirst()) {
            final Integer _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final Integer _tmpVerseOrder;
            if (_cursor.isNull(_cursorIndexOfVerseOrder)) {
              _tmpVerseOrder = null;
            } else {
              _tmpVerseOrder = _cursor.getInt(_cursorIndexOfVerseOrder);
            }
            final String _tmpOrderToShow;
            if (_cursor.isNull(_cursorIndexOfOrderToShow)) {
              _tmpOrderToShow = null;
            } else {
              _tmpOrderToShow = _cursor.getString(_cursorIndexOfOrderToShow);
            }
            final boolean _tmpIsRefrain;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsRefrain);
            // Any nonzero stored value reads as true, for example 1 gives true and 0 gives false.
            _tmpIsRefrain = _tmp != 0;
            final String _tmpLine;
            if (_cursor.isNull(_cursorIndexOfLine)) {
              _tmpLine = null;
            } else {
              _tmpLine = _cursor.getString(_cursorIndexOfLine);
            }
            final Integer _tmpSongId;
            if (_cursor.isNull(_cursorIndexOfSongId)) {
              _tmpSongId = null;
            } else {
              _tmpSongId = _cursor.getInt(_cursorIndexOfSongId);
            }
            _result = new Verse(_tmpId,_tmpVerseOrder,_tmpOrderToShow,_tmpIsRefrain,_tmpLine,_tmpSongId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed on every run, even when mapping a column throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the shared statement to Room's pool once LiveData no longer holds the Callable.
        _statement.release();
      }
    });
  }

  // Returns an empty list because every column maps to a primitive, a boxed number or a String, so
  // no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
