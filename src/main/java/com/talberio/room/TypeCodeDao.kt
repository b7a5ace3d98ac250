/*
 * Room DAO for TypeCodeEntity: suspend methods load, bulk insert and clear the table, and three
 * blocking queries look rows up by code or typeCode.
 */
package com.talberio.room

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talberio.model.TypeCodeEntity

@Keep
@Dao
interface TypeCodeDao {

    @Query("SELECT * FROM TypeCodeEntity ")
    suspend fun getAllTypeCodes(): List<TypeCodeEntity>

    /**
     * REPLACE removes an existing row whose key conflicts with an inserted one, so re-inserting a
     * list overwrites matching rows.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertAll(list: List<TypeCodeEntity>)

    // 清空表
    @Query("DELETE FROM TypeCodeEntity")
    suspend fun deleteAll()

    // 按 key 查询 value
    @Query("SELECT name FROM TypeCodeEntity WHERE code = :code LIMIT 1")
    fun getNameByCode(code: String): String?

    @Query("SELECT * FROM TypeCodeEntity WHERE code = :code LIMIT 1")
    fun getEntityByCode(code: String): TypeCodeEntity?

    @Query("SELECT * FROM TypeCodeEntity WHERE typeCode = :typeCode")
    fun getListByTypeCode(typeCode: String): List<TypeCodeEntity>
}
