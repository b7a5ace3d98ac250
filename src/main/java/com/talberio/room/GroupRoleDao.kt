/*
 * Room DAO for GroupRoleEntity rows: suspend calls read all rows, bulk insert and clear the table,
 * while getParentRole is a blocking lookup.
 */
package com.talberio.room

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talberio.model.GroupRoleEntity

@Keep
@Dao
interface GroupRoleDao {

    @Query("SELECT * FROM GroupRoleEntity ")
    suspend fun getAllGroupRole(): List<GroupRoleEntity>

    /**
     * Returns the parentType column of the row whose roleCode equals the argument, or null when no
     * row matches.
     */
    @Query("SELECT parentType FROM GroupRoleEntity where roleCode = :parentType")
    fun getParentRole(parentType: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<GroupRoleEntity>)

    // 清空表
    @Query("DELETE FROM GroupRoleEntity")
    suspend fun deleteAll()
}
