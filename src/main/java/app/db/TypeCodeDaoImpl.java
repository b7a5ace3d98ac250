/*
 * Reads and writes TypeCodeEntity rows through Room, in the same pattern as the group-role DAO. An
 * insert adapter and a shared delete statement are built once in the constructor. The suspending
 * insertAll, deleteAll and getAllTypeCodes run through CoroutinesRoom.execute, while the lookups
 * by code or typeCode block on the caller's thread. Every read that returns whole rows goes
 * through readAll, which maps cursor columns to TypeCodeEntity fields with the text and flag
 * helpers that mirror bindText and bindFlag.
 */
package app.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talberio.model.TypeCodeEntity;
import com.talberio.room.TypeCodeDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * TypeCodeDao over the TypeCodeEntity table that AppDataBase_Impl creates, in the form Room
 * generates for it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TypeCodeDaoImpl implements TypeCodeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TypeCodeEntity> __insertionAdapterOfTypeCodeEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public TypeCodeDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTypeCodeEntity = new EntityInsertionAdapter<TypeCodeEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE: a row that clashes with a stored one on a uniqueness constraint replaces it
        // rather than failing the insert.
        return "INSERT OR REPLACE INTO `TypeCodeEntity` (`id`,`code`,`hasChild`,`icon`,`isValid`,`name`,`tagGroup`,`typeCode`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final TypeCodeEntity entity) {
        // Placeholders follow the column order of createQuery. Unlike every other column, the id
        // is bound with no null branch, so each entity is expected to carry an id.
        statement.bindString(1, entity.getId());
        bindText(statement, 2, entity.getCode());
        bindFlag(statement, 3, entity.getHasChild());
        bindText(statement, 4, entity.getIcon());
        bindFlag(statement, 5, entity.isValid());
        bindText(statement, 6, entity.getName());
        bindText(statement, 7, entity.getTagGroup());
        bindText(statement, 8, entity.getTypeCode());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM TypeCodeEntity";
      }
    };
  }

  private static void bindText(final SupportSQLiteStatement statement, final int index, final String value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value);
    }
  }

  // Booleans are stored as integers: true binds 1, false binds 0 and null binds NULL. flag
  // reverses this and reads any nonzero value, such as 2, back as true.
  private static void bindFlag(final SupportSQLiteStatement statement, final int index, final Boolean value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindLong(index, value ? 1 : 0);
    }
  }

  @Override
  public Object insertAll(final List<TypeCodeEntity> list, final Continuation<? super Unit> $completion) {
    // The explicit transaction makes the insert all-or-nothing. An exception on any entity skips
    // setTransactionSuccessful, so endTransaction rolls back the rows already written.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfTypeCodeEntity.insert(list);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object deleteAll(final Continuation<? super Unit> $completion) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is released in the outer finally even if the delete or the commit
        // throws, so later deleteAll calls can reuse it.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object getAllTypeCodes(final Continuation<? super List<TypeCodeEntity>> $completion) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TypeCodeEntity ", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false makes this a plain read outside a transaction. The cancellation signal lets cancelling
    // the coroutine abort the query, and the statement is released only after the cursor closes.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<TypeCodeEntity>>() {
      @Override
      public List<TypeCodeEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return readAll(_cursor);
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public String getNameByCode(final String code) {
    // LIMIT 1 returns at most one name; with several rows sharing a code and no ORDER BY, which
    // one is returned is unspecified. The code is bound with no null check.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT name FROM TypeCodeEntity WHERE code = ? LIMIT 1", 1);
    _statement.bindString(1, code);
    // Room checks that this blocking call is not made from a coroutine context belonging to a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // No matching row and a NULL name both give null.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        return _cursor.getString(0);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public TypeCodeEntity getEntityByCode(final String code) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TypeCodeEntity WHERE code = ? LIMIT 1", 1);
    _statement.bindString(1, code);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<TypeCodeEntity> _rows = readAll(_cursor);
      // The query returns at most one row, so readAll yields a list of zero or one entries, and
      // the first entry or null is returned.
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<TypeCodeEntity> getListByTypeCode(final String typeCode) {
    // Returns every row whose typeCode equals the argument, or an empty list when none match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM TypeCodeEntity WHERE typeCode = ?", 1);
    _statement.bindString(1, typeCode);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readAll(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The cursor must still sit before its first row, as a fresh query cursor does, because
  // moveToNext is what steps onto each row. getColumnIndexOrThrow fails if any of the eight
  // columns is missing, for example on a query that selects only some columns.
  private static List<TypeCodeEntity> readAll(final Cursor _cursor) {
    final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _code = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
    final int _hasChild = CursorUtil.getColumnIndexOrThrow(_cursor, "hasChild");
    final int _icon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
    final int _isValid = CursorUtil.getColumnIndexOrThrow(_cursor, "isValid");
    final int _name = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _tagGroup = CursorUtil.getColumnIndexOrThrow(_cursor, "tagGroup");
    final int _typeCode = CursorUtil.getColumnIndexOrThrow(_cursor, "typeCode");
    final List<TypeCodeEntity> _result = new ArrayList<TypeCodeEntity>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      // id is read with getString and no null test, while the other seven columns map a NULL to a
      // null field.
      _result.add(new TypeCodeEntity(
          _cursor.getString(_id),
          text(_cursor, _code),
          flag(_cursor, _hasChild),
          text(_cursor, _icon),
          flag(_cursor, _isValid),
          text(_cursor, _name),
          text(_cursor, _tagGroup),
          text(_cursor, _typeCode)));
    }
    return _result;
  }

  private static String text(final Cursor cursor, final int index) {
    return cursor.isNull(index) ? null : cursor.getString(index);
  }

  private static Boolean flag(final Cursor cursor, final int index) {
    return cursor.isNull(index) ? null : cursor.getInt(index) != 0;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
