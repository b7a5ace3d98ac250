/*
 * Reads and writes GroupRoleEntity rows through Room, with one RoomDatabase shared by every
 * method. The constructor builds an insert adapter and a shared delete statement once. The
 * suspending insertAll, deleteAll and getAllGroupRole hand their work to CoroutinesRoom.execute,
 * which runs it off the caller and resumes the coroutine with the result. getParentRole instead
 * queries on the caller's thread, and each statement is released after use so it can be reused.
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

import com.talberio.model.GroupRoleEntity;
import com.talberio.room.GroupRoleDao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * GroupRoleDao over the GroupRoleEntity table that AppDataBase_Impl creates, in the form Room
 * generates for it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class GroupRoleDaoImpl implements GroupRoleDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<GroupRoleEntity> __insertionAdapterOfGroupRoleEntity;

  // Shared across calls: acquire hands out the compiled statement and release must follow, which
  // deleteAll does in a finally.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GroupRoleDaoImpl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGroupRoleEntity = new EntityInsertionAdapter<GroupRoleEntity>(__db) {
      @Override
      protected String createQuery() {
        // OR REPLACE means a row that clashes with a stored one on a uniqueness constraint
        // replaces it instead of failing the insert.
        return "INSERT OR REPLACE INTO `GroupRoleEntity` (`id`,`parentType`,`roleCode`,`roleName`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final GroupRoleEntity entity) {
        // Placeholders 1 to 4 follow the column list in createQuery. A null id is bound as NULL,
        // and the text columns go through bindText.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        bindText(statement, 2, entity.getParentType());
        bindText(statement, 3, entity.getRoleCode());
        bindText(statement, 4, entity.getRoleName());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM GroupRoleEntity";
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

  @Override
  public Object insertAll(final List<GroupRoleEntity> list, final Continuation<? super Unit> $completion) {
    // true asks Room to run the callable in its transaction context. The explicit transaction
    // makes the list all-or-nothing: an exception skips setTransactionSuccessful, and
    // endTransaction then rolls back every row. An empty list just commits an empty transaction.
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __insertionAdapterOfGroupRoleEntity.insert(list);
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
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        // The statement is released in the outer finally, so it is returned even when the delete
        // or the commit throws.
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
  public Object getAllGroupRole(final Continuation<? super List<GroupRoleEntity>> $completion) {
    // The query is acquired before the callable runs and released in its finally. The cancellation
    // signal lets cancelling the coroutine abort the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM GroupRoleEntity ", 0);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<GroupRoleEntity>>() {
      @Override
      public List<GroupRoleEntity> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow fails fast if the table lacks a column, and the indexes are then
          // reused for every row. Each NULL column becomes a null field, so an empty table yields
          // an empty list, never null.
          final int _id = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _parentType = CursorUtil.getColumnIndexOrThrow(_cursor, "parentType");
          final int _roleCode = CursorUtil.getColumnIndexOrThrow(_cursor, "roleCode");
          final int _roleName = CursorUtil.getColumnIndexOrThrow(_cursor, "roleName");
          final List<GroupRoleEntity> _result = new ArrayList<GroupRoleEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            _result.add(new GroupRoleEntity(
                _cursor.isNull(_id) ? null : _cursor.getInt(_id),
                _cursor.isNull(_parentType) ? null : _cursor.getString(_parentType),
                _cursor.isNull(_roleCode) ? null : _cursor.getString(_roleCode),
                _cursor.isNull(_roleName) ? null : _cursor.getString(_roleName)));
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public String getParentRole(final String parentType) {
    // The argument is matched against roleCode, and the row's parentType is returned. With several
    // matches and no ORDER BY, which row comes first is left to SQLite; no matching row or a
    // stored NULL gives null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT parentType FROM GroupRoleEntity where roleCode = ?", 1);
    if (parentType == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, parentType);
    }
    // Room checks that this blocking call is not made from a coroutine context belonging to a
    // suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        return _cursor.getString(0);
      }
      return null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
