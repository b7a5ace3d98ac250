/*
 * Converts UserFolderInfo to and from a JSON object with Moshi. fromJson matches each key against
 * the name table, keeps every value as read, and builds the object with its primary constructor;
 * toJson writes the three keys back in the same order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * com.talberio.model.UserFolderInfo
 */
class UserFolderInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserFolderInfo>() {

    private val options: JsonReader.Options = JsonReader.Options.of("memberName", "memberRole", "folderInfo")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "memberName")

    /**
     * Requested as List<FolderInfo>; Moshi's list adapter builds an ArrayList, which is what lets
     * its result fill the MutableList property.
     */
    private val folderInfoAdapter: JsonAdapter<MutableList<FolderInfo>?> = moshi.adapter(Types.newParameterizedType(
        List::class.java, FolderInfo::class.java), emptySet(), "folderInfo")

    override fun fromJson(reader: JsonReader): UserFolderInfo {
        var memberName: String? = null
        var memberRole: String? = null
        var folderInfo: MutableList<FolderInfo>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There are no null checks, because every property is nullable, so a JSON null and
                // an absent key both end as null.
                0 -> memberName = stringAdapter.fromJson(reader)
                1 -> memberRole = stringAdapter.fromJson(reader)
                2 -> folderInfo = folderInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No mask or reflection is needed, because all three values are passed explicitly, even
        // when null.
        val result = UserFolderInfo(memberName = memberName, memberRole = memberRole, folderInfo = folderInfo)
        return result
    }

    override fun toJson(writer: JsonWriter, value: UserFolderInfo?) {
        // Null input is rejected; a caller that must write nulls wraps this adapter with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("memberName")
        stringAdapter.toJson(writer, value.memberName)
        writer.name("memberRole")
        stringAdapter.toJson(writer, value.memberRole)
        writer.name("folderInfo")
        folderInfoAdapter.toJson(writer, value.folderInfo)
        writer.endObject()
    }

    override fun toString(): String {
        // 21 + 14 + 1 characters make 36, the builder's initial capacity.
        return StringBuilder(36).append("GeneratedJsonAdapter(").append("UserFolderInfo").append(')').toString()
    }
}
