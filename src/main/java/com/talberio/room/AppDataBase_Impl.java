/*
 * Implements AppDataBase on Room over two tables, TypeCodeEntity and GroupRoleEntity, at schema
 * version 2. createOpenHelper wraps a delegate in a RoomOpenHelper and hands it to the configured
 * SQLite helper factory, so every create, open and migration of the file goes through that
 * delegate. The delegate creates and drops the tables, checks the file's layout against the
 * expected one, and runs registered callbacks. The invalidation tracker watches both tables by
 * name. Each DAO accessor builds its instance once and caches it in a volatile field shared by all
 * threads.
 */
package com.talberio.room;

import app.db.GroupRoleDaoImpl;
import app.db.TypeCodeDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  /**
   * Null until typeCodeDao() first runs; volatile so the unlocked read in the accessor sees an
   * instance built by another thread.
   */
  private volatile TypeCodeDao _typeCodeDao;

  /**
   * Null until groupRoleDao() first runs, and cached the same way as _typeCodeDao.
   */
  private volatile GroupRoleDao _groupRoleDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // The first hash string equals the identity_hash that createAllTables stores in
    // room_master_table, and RoomOpenHelper compares the stored value with it on open. The second
    // string is a legacy hash that RoomOpenHelper also accepts.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // id is a NOT NULL TEXT primary key and the other columns are nullable. The layout check
        // in onValidateSchema expects exactly this shape.
        db.execSQL("CREATE TABLE IF NOT EXISTS `TypeCodeEntity` (`id` TEXT NOT NULL, `code` TEXT, `hasChild` INTEGER, `icon` TEXT, `isValid` INTEGER, `name` TEXT, `tagGroup` TEXT, `typeCode` TEXT, PRIMARY KEY(`id`))");
        // This id has no NOT NULL, so the layout check in onValidateSchema lists it as not-null false with
        // primary-key position 1.
        db.execSQL("CREATE TABLE IF NOT EXISTS `GroupRoleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parentType` TEXT, `roleCode` TEXT, `roleName` TEXT)");
        // room_master_table keeps a single row at id 42. INSERT OR REPLACE overwrites that row
        // instead of adding a second one if creation runs again.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '076e7d390785167c662a1a9b1f70a688')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        // Both tables are dropped before the callbacks in mCallbacks run, and all their rows are lost.
        db.execSQL("DROP TABLE IF EXISTS `TypeCodeEntity`");
        db.execSQL("DROP TABLE IF EXISTS `GroupRoleEntity`");
        // mCallbacks may be null, and then no callbacks run.
        if (AppDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables, so each callback, run in list order, sees
      // both tables already in place.
      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        if (AppDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        // mDatabase is set before internalInitInvalidationTracker and the callbacks run, so they all run after it holds db.
        AppDataBase_Impl.this.mDatabase = db;
        // Starts the tracker from createInvalidationTracker on this connection, so writes to the
        // two tables are noticed from here on.
        AppDataBase_Impl.this.internalInitInvalidationTracker(db);
        if (AppDataBase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers from the file before migration steps run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Nothing is restored after migration because the tracker's shadow-table and view maps are
      // empty.
      @Override
      public void onPostMigrate(final SupportSQLiteDatabase db) {
      }

      // Builds the expected layout of each table column by column and compares it with the layout
      // read from the file. The first mismatch returns false with an Expected/Found message, and
      // any later table is not checked.
      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        final HashMap<String, TableInfo.Column> _columnsTypeCodeEntity = new HashMap<String, TableInfo.Column>(8);
        // Arguments are name, type, not-null, primary-key position (0 when the column is outside
        // the key) and default value. Here only id is not-null and at key position 1.
        _columnsTypeCodeEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
        _columnsTypeCodeEntity.put("code", new TableInfo.Column("code", "TEXT", false, 0, null, 1));
        _columnsTypeCodeEntity.put("hasChild", new TableInfo.Column("hasChild", "INTEGER", false, 0, null, 1));
        _columnsTypeCodeEntity.put("icon", new TableInfo.Column("icon", "TEXT", false, 0, null, 1));
        _columnsTypeCodeEntity.put("isValid", new TableInfo.Column("isValid", "INTEGER", false, 0, null, 1));
        _columnsTypeCodeEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
        _columnsTypeCodeEntity.put("tagGroup", new TableInfo.Column("tagGroup", "TEXT", false, 0, null, 1));
        _columnsTypeCodeEntity.put("typeCode", new TableInfo.Column("typeCode", "TEXT", false, 0, null, 1));
        // Both sets are empty, so the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTypeCodeEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTypeCodeEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTypeCodeEntity = new TableInfo("TypeCodeEntity", _columnsTypeCodeEntity, _foreignKeysTypeCodeEntity, _indicesTypeCodeEntity);
        // Reads the table's current columns, keys and indices from the open file for the equals
        // check.
        final TableInfo _existingTypeCodeEntity = TableInfo.read(db, "TypeCodeEntity");
        if (!_infoTypeCodeEntity.equals(_existingTypeCodeEntity)) {
          // The message names the table and its entity class, then prints both layouts so a
          // mismatched column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "TypeCodeEntity(com.talberio.model.TypeCodeEntity).\n"
                  + " Expected:\n" + _infoTypeCodeEntity + "\n"
                  + " Found:\n" + _existingTypeCodeEntity);
        }
        final HashMap<String, TableInfo.Column> _columnsGroupRoleEntity = new HashMap<String, TableInfo.Column>(4);
        _columnsGroupRoleEntity.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
        _columnsGroupRoleEntity.put("parentType", new TableInfo.Column("parentType", "TEXT", false, 0, null, 1));
        _columnsGroupRoleEntity.put("roleCode", new TableInfo.Column("roleCode", "TEXT", false, 0, null, 1));
        _columnsGroupRoleEntity.put("roleName", new TableInfo.Column("roleName", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGroupRoleEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGroupRoleEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGroupRoleEntity = new TableInfo("GroupRoleEntity", _columnsGroupRoleEntity, _foreignKeysGroupRoleEntity, _indicesGroupRoleEntity);
        final TableInfo _existingGroupRoleEntity = TableInfo.read(db, "GroupRoleEntity");
        if (!_infoGroupRoleEntity.equals(_existingGroupRoleEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "GroupRoleEntity(com.talberio.model.GroupRoleEntity).\n"
                  + " Expected:\n" + _infoGroupRoleEntity + "\n"
                  + " Found:\n" + _existingGroupRoleEntity);
        }
        // Both tables matched, so the open goes on with no message.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "076e7d390785167c662a1a9b1f70a688", "971b641571d9c5b122038069645e3d3e");
    // The helper gets the config's context and file name and _openCallback as its callback.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Empties both tables in one transaction, then checkpoints the log and compacts the file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `TypeCodeEntity`");
      _db.execSQL("DELETE FROM `GroupRoleEntity`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even if a DELETE throws. If setTransactionSuccessful was not reached, both deletes
      // roll back together.
      super.endTransaction();
      // The cursor from the checkpoint is closed at once. FULL moves the write-ahead log back into
      // the main file before VACUUM.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM can't run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the two table names are tracked. The empty shadow-table and view maps mean no name is
    // mapped onto a base table.
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "TypeCodeEntity","GroupRoleEntity");
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Returns a new empty list, so no automatic migration steps are added for any version.
    return new ArrayList<Migration>();
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Empty, so the builder needs no AutoMigrationSpec instances.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO implementation reports the converter classes it needs, keyed by its DAO interface,
    // for Room to check against the converters supplied to the builder.
    _typeConvertersMap.put(TypeCodeDao.class, TypeCodeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupRoleDao.class, GroupRoleDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public GroupRoleDao groupRoleDao() {
    // The unlocked check is fast once the DAO exists. The second check inside the lock keeps two
    // threads that both saw null from making two instances. For example, threads A and B both see
    // null: A builds the DAO in the lock, then B finds it set and returns the same one.
    if (_groupRoleDao != null) {
      return _groupRoleDao;
    } else {
      synchronized(this) {
        if(_groupRoleDao == null) {
          _groupRoleDao = new GroupRoleDaoImpl(this);
        }
        return _groupRoleDao;
      }
    }
  }

  @Override
  public TypeCodeDao typeCodeDao() {
    // Same double-checked creation as groupRoleDao. Both accessors lock on this instance, so their
    // first creations also wait for each other.
    if (_typeCodeDao != null) {
      return _typeCodeDao;
    } else {
      synchronized(this) {
        if(_typeCodeDao == null) {
          _typeCodeDao = new TypeCodeDaoImpl(this);
        }
        return _typeCodeDao;
      }
    }
  }
}
