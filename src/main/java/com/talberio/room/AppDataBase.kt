/*
 * Room database holding the GroupRoleEntity and TypeCodeEntity tables at schema version 2, one DAO
 * per table, with no schema file exported.
 */
package com.talberio.room

import androidx.room.Database
import androidx.room.RoomDatabase
import com.talberio.model.GroupRoleEntity
import com.talberio.model.TypeCodeEntity

@Database(entities = [GroupRoleEntity::class, TypeCodeEntity::class], version = 2, exportSchema = false)
abstract class AppDataBase : RoomDatabase() {

    abstract fun groupRoleDao(): GroupRoleDao
    abstract fun typeCodeDao(): TypeCodeDao
}
