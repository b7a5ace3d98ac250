package com.talberio.room;

import app.db.GroupRoleDaoImpl;
import app.db.TypeCodeDaoImpl;

import c4.h_2;
import c4.i0_2;

import g4.i_2;
import g4.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Creates one instance of each DAO on first use and builds the open helper for the TypeCodeEntity
 * and GroupRoleEntity tables.
 */
@SuppressWarnings("unchecked")
public final class AppDataBase_Impl extends AppDataBase {
  private volatile TypeCodeDao _typeCodeDao;

  private volatile GroupRoleDao _groupRoleDao;

  @Override
  protected j_2 h(final h_2 config) {
    final i0_2 _openCallback = new i0_2(config, new i0_2.b_2(3) {
      @Override
      public void a(final i_2 db) {
        // id is a NOT NULL TEXT primary key and the other columns are nullable. The layout check
        // in g expects exactly this shape.
        db.u("CREATE TABLE IF NOT EXISTS `TypeCodeEntity` (`id` TEXT NOT NULL, `code` TEXT, `hasChild` INTEGER, `icon` TEXT, `isValid` INTEGER, `name` TEXT, `tagGroup` TEXT, `typeCode` TEXT, PRIMARY KEY(`id`))");
        // This id has no NOT NULL, so the layout check in g lists it as not-null false with
        // primary-key position 1.
        db.u("CREATE TABLE IF NOT EXISTS `GroupRoleEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `parentType` TEXT, `roleCode` TEXT, `roleName` TEXT)");
        db.u("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // This is the same literal as the first hash passed after the callback. Change both
        // together or the stored value stops matching.
        db.u("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '076e7d390785167c662a1a9b1f70a688')");
      }

      @Override
      public void b(final i_2 db) {
        // Both tables are dropped before the callbacks in h run, and all their rows are lost.
        db.u("DROP TABLE IF EXISTS `TypeCodeEntity`");
        db.u("DROP TABLE IF EXISTS `GroupRoleEntity`");
        // h may be null, and then no callbacks run.
        if (AppDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.h.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.h.get(_i).b(db);
          }
        }
      }

      @Override
      public void c(final i_2 db) {
        if (AppDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.h.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.h.get(_i).a(db);
          }
        }
      }

      @Override
      public void d(final i_2 db) {
        // a is set before w and the callbacks run, so they all run after it holds db.
        AppDataBase_Impl.this.a = db;
        AppDataBase_Impl.this.w(db);
        if (AppDataBase_Impl.this.h != null) {
          for (int _i = 0, _size = AppDataBase_Impl.this.h.size(); _i < _size; _i++) {
            AppDataBase_Impl.this.h.get(_i).c(db);
          }
        }
      }

      @Override
      public void f(final i_2 db) {
        e4.b_2.b(db);
      }

      @Override
      public void e(final i_2 db) {
      }

      // Compares the expected layout of each table with what the database holds. The first
      // mismatch returns false with both layouts, otherwise it returns true.
      @Override
      public i0_2.c_2 g(final i_2 db) {
        final HashMap<String, e4.d_2.a_2> _columnsTypeCodeEntity = new HashMap<String, e4.d_2.a_2>(8);
        // The arguments are name, type, not-null flag, primary-key position (0 means not in the
        // key), and default value.
        _columnsTypeCodeEntity.put("id", new e4.d_2.a_2("id", "TEXT", true, 1, null, 1));
        _columnsTypeCodeEntity.put("code", new e4.d_2.a_2("code", "TEXT", false, 0, null, 1));
        _columnsTypeCodeEntity.put("hasChild", new e4.d_2.a_2("hasChild", "INTEGER", false, 0, null, 1));
        _columnsTypeCodeEntity.put("icon", new e4.d_2.a_2("icon", "TEXT", false, 0, null, 1));
        _columnsTypeCodeEntity.put("isValid", new e4.d_2.a_2("isValid", "INTEGER", false, 0, null, 1));
        _columnsTypeCodeEntity.put("name", new e4.d_2.a_2("name", "TEXT", false, 0, null, 1));
        _columnsTypeCodeEntity.put("tagGroup", new e4.d_2.a_2("tagGroup", "TEXT", false, 0, null, 1));
        _columnsTypeCodeEntity.put("typeCode", new e4.d_2.a_2("typeCode", "TEXT", false, 0, null, 1));
        // No foreign keys or indices are declared. Adding one to the CREATE statement means adding
        // it here too, or this check fails.
        final HashSet<e4.d_2.c_2> _foreignKeysTypeCodeEntity = new HashSet<e4.d_2.c_2>(0);
        final HashSet<e4.d_2.e_2> _indicesTypeCodeEntity = new HashSet<e4.d_2.e_2>(0);
        final e4.d_2 _infoTypeCodeEntity = new e4.d_2("TypeCodeEntity", _columnsTypeCodeEntity, _foreignKeysTypeCodeEntity, _indicesTypeCodeEntity);
        final e4.d_2 _existingTypeCodeEntity = e4.d_2.a(db, "TypeCodeEntity");
        // If this table fails, GroupRoleEntity is never checked.
        if (!_infoTypeCodeEntity.equals(_existingTypeCodeEntity)) {
          return new i0_2.c_2(false, "TypeCodeEntity(com.talberio.model.TypeCodeEntity).\n"
                  + " Expected:\n" + _infoTypeCodeEntity + "\n"
                  + " Found:\n" + _existingTypeCodeEntity);
        }
        final HashMap<String, e4.d_2.a_2> _columnsGroupRoleEntity = new HashMap<String, e4.d_2.a_2>(4);
        _columnsGroupRoleEntity.put("id", new e4.d_2.a_2("id", "INTEGER", false, 1, null, 1));
        _columnsGroupRoleEntity.put("parentType", new e4.d_2.a_2("parentType", "TEXT", false, 0, null, 1));
        _columnsGroupRoleEntity.put("roleCode", new e4.d_2.a_2("roleCode", "TEXT", false, 0, null, 1));
        _columnsGroupRoleEntity.put("roleName", new e4.d_2.a_2("roleName", "TEXT", false, 0, null, 1));
        final HashSet<e4.d_2.c_2> _foreignKeysGroupRoleEntity = new HashSet<e4.d_2.c_2>(0);
        final HashSet<e4.d_2.e_2> _indicesGroupRoleEntity = new HashSet<e4.d_2.e_2>(0);
        final e4.d_2 _infoGroupRoleEntity = new e4.d_2("GroupRoleEntity", _columnsGroupRoleEntity, _foreignKeysGroupRoleEntity, _indicesGroupRoleEntity);
        final e4.d_2 _existingGroupRoleEntity = e4.d_2.a(db, "GroupRoleEntity");
        if (!_infoGroupRoleEntity.equals(_existingGroupRoleEntity)) {
          return new i0_2.c_2(false, "GroupRoleEntity(com.talberio.model.GroupRoleEntity).\n"
                  + " Expected:\n" + _infoGroupRoleEntity + "\n"
                  + " Found:\n" + _existingGroupRoleEntity);
        }
        return new i0_2.c_2(true, null);
      }
    }, "076e7d390785167c662a1a9b1f70a688", "971b641571d9c5b122038069645e3d3e");
    final j_2.b_2 _sqliteConfig = j_2.b_2.a(config.a).c(config.b).b(_openCallback).a();
    final j_2 _helper = config.c.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected androidx.room.InvalidationTracker g() {
    // There are no shadow tables or views. Only the two named tables are tracked, so a new table
    // must be added to this list.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new androidx.room.InvalidationTracker(this, _shadowTablesMap, _viewTables, "TypeCodeEntity","GroupRoleEntity");
  }

  @Override
  public List<d4.a_2> j(final Map<Class<Object>, Object> autoMigrationSpecsMap) {
    // There are no auto migrations, so this always returns a new empty list.
    return new ArrayList<d4.a_2>();
  }

  @Override
  public Set<Class<Object>> p() {
    final HashSet<Class<Object>> _autoMigrationSpecsSet = new HashSet<Class<Object>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> q() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(TypeCodeDao.class, TypeCodeDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(GroupRoleDao.class, GroupRoleDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public GroupRoleDao groupRoleDao() {
    // The volatile field makes the unlocked fast path valid. The second null check stops two
    // threads from each creating an instance.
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
    // This uses the same lazy pattern as groupRoleDao and also locks on this database object.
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
