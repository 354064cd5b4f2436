/*
 * Reads and writes ScheduledCall rows in the ScheduleModel table, where time is the key. insert
 * binds a model through the insertion adapter inside a transaction. delete and update take a
 * shared statement, bind it and run it through __write, which wraps it in a transaction and hands
 * the statement back. Reads run a Query and map each row to a ScheduledCall, passing caller,
 * phoneNumber, time, type and done in that order. done is stored as 1 or 0 and read back as true
 * for any non-zero value.
 */
package app.schedule.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model.ScheduledCall;

import lib.room.Database;
import lib.room.InsertionAdapter;
import lib.room.Query;
import lib.room.SharedStatement;
import lib.sqlite.db.SqlDatabase;
import lib.sqlite.db.framework.FrameworkDatabase;
import lib.sqlite.db.framework.FrameworkStatement;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ScheduleDaoImpl implements ScheduleDao {
  public final Database __db;

  /**
   * Its bind fills the five insert columns; update reuses it for the first five arguments of its
   * own statement.
   */
  public final InsertionAdapter __insertionAdapterOfScheduledCall;

  public final SharedStatement __preparedStmtOfRemoveItem;

  public final SharedStatement __preparedStmtOfUpdate;

  public ScheduleDaoImpl(final Database __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduledCall = new InsertionAdapter(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means inserting a time that already exists overwrites that row instead of
        // failing.
        return "INSERT OR REPLACE INTO `ScheduleModel`(`time`,`type`,`done`,`caller`,`phoneNumber`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(final FrameworkStatement stmt, final Object item) {
        final ScheduledCall value = (ScheduledCall) item;
        stmt.program.bindLong(1, value.time);
        stmt.program.bindLong(2, value.type);
        final int _tmp;
        _tmp = value.done ? 1 : 0;
        stmt.program.bindLong(3, _tmp);
        // A null is bound as SQL NULL; the schema declares caller and phoneNumber NOT NULL, so the
        // database rejects such a row.
        if (value.caller == null) {
          stmt.program.bindNull(4);
        } else {
          stmt.program.bindString(4, value.caller);
        }
        if (value.phoneNumber == null) {
          stmt.program.bindNull(5);
        } else {
          stmt.program.bindString(5, value.phoneNumber);
        }
      }
    };
    this.__preparedStmtOfRemoveItem = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from ScheduleModel where time = ?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdate = new SharedStatement(__db) {
      @Override
      public String createQuery() {
        // update binds schedule.time both as the new time and as the WHERE key. For time 500 it
        // runs SET time = 500 ... WHERE time = 500, so the key is never changed by this method.
        return "UPDATE OR REPLACE `ScheduleModel` SET `time` = ?,`type` = ?,`done` = ?,`caller` = ?,`phoneNumber` = ? WHERE `time` = ?";
      }
    };
    new AtomicBoolean(false);
  }

  @Override
  public void delete(final ScheduledCall schedule) {
    // Only the time identifies the row to remove; the other fields are ignored, and a time with no
    // row deletes nothing.
    final FrameworkStatement _stmt = __preparedStmtOfRemoveItem.acquire();
    _stmt.program.bindLong(1, schedule.time);
    __write(__preparedStmtOfRemoveItem, _stmt);
  }

  @Override
  public void update(final ScheduledCall schedule) {
    final FrameworkStatement _stmt = __preparedStmtOfUpdate.acquire();
    // The first five arguments are the insert's columns in the same order.
    __insertionAdapterOfScheduledCall.bind(_stmt, schedule);
    _stmt.program.bindLong(6, schedule.time);
    __write(__preparedStmtOfUpdate, _stmt);
  }

  /**
   * If executeUpdateDelete throws, setTransactionSuccessful is skipped and the transaction rolls
   * back; the finally block still ends the transaction and returns the statement to its
   * SharedStatement.
   */
  private void __write(final SharedStatement shared, final FrameworkStatement _stmt) {
    final SQLiteDatabase _db = ((FrameworkDatabase) __db.openHelper.getDatabase()).sqLiteDatabase;
    _db.beginTransaction();
    try {
      _stmt.statement.executeUpdateDelete();
      _db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      shared.release(_stmt);
    }
  }

  @Override
  public List<ScheduledCall> getDone() {
    // Newest first, because rows are ordered by time descending.
    final String _sql = "Select * from ScheduleModel where done = 1 order by time DESC";
    return __readRows(Query.acquire(_sql, 0));
  }

  @Override
  public ScheduledCall getByTime(final int time) {
    final Query _statement = Query.acquire("Select * from ScheduleModel where time = ?", 1);
    _statement.bindLong(1, time);
    final List<ScheduledCall> _rows = __readRows(_statement);
    // time is the primary key, so at most one row matches; null means no call is scheduled at that
    // time.
    return _rows.isEmpty() ? null : _rows.get(0);
  }

  /**
   * Looks up each column by name on every row and throws if a column is missing. The cursor is
   * closed and the query released even when mapping fails.
   */
  private List<ScheduledCall> __readRows(final Query _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final List<ScheduledCall> _result = new ArrayList<ScheduledCall>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new ScheduledCall(
            _cursor.getString(_cursor.getColumnIndexOrThrow("caller")),
            _cursor.getString(_cursor.getColumnIndexOrThrow("phoneNumber")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("time")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("type")),
            _cursor.getInt(_cursor.getColumnIndexOrThrow("done")) != 0));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ScheduledCall> getUndone() {
    // Returns the same rows and order as getDone for done = 0, with the column indexes resolved
    // once before the loop.
    final String _sql = "Select * from ScheduleModel where done = 0 order by time DESC";
    final Query _statement = Query.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfTime = _cursor.getColumnIndexOrThrow("time");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfDone = _cursor.getColumnIndexOrThrow("done");
      final int _cursorIndexOfCaller = _cursor.getColumnIndexOrThrow("caller");
      final int _cursorIndexOfPhoneNumber = _cursor.getColumnIndexOrThrow("phoneNumber");
      final List<ScheduledCall> _result = new ArrayList<ScheduledCall>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScheduledCall _item;
        final int _tmpTime;
        _tmpTime = _cursor.getInt(_cursorIndexOfTime);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final boolean _tmpDone;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDone);
        _tmpDone = _tmp != 0;
        final String _tmpCaller;
        _tmpCaller = _cursor.getString(_cursorIndexOfCaller);
        final String _tmpPhoneNumber;
        _tmpPhoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        _item = new ScheduledCall(_tmpCaller,_tmpPhoneNumber,_tmpTime,_tmpType,_tmpDone);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long insert(final ScheduledCall model) {
    final Database database = __db;
    // Access is checked and the tracker synced before the transaction begins.
    database.checkAccess();
    final SqlDatabase writable = database.openHelper.getDatabase();
    database.tracker.sync(writable);
    ((FrameworkDatabase) writable).sqLiteDatabase.beginTransaction();
    try {
      long _result;
      final InsertionAdapter adapter = __insertionAdapterOfScheduledCall;
      final FrameworkStatement stmt = adapter.acquire();
      try {
        adapter.bind(stmt, model);
        // executeInsert returns the new row's rowid.
        _result = stmt.statement.executeInsert();
      } catch (Throwable t) {
        // The statement is released before rethrowing, so a failed bind or insert does not leave
        // it held.
        adapter.release(stmt);
        throw t;
      }
      // Frees the shared statement after a successful insert
      if (stmt == adapter.statement) {
        adapter.lock.set(false);
      }
      ((FrameworkDatabase) __db.openHelper.getDatabase()).sqLiteDatabase.setTransactionSuccessful();
      return _result;
    } finally {
      // If an exception skipped setTransactionSuccessful, ending the transaction here rolls the
      // insert back.
      __db.endTransaction();
    }
  }
}
