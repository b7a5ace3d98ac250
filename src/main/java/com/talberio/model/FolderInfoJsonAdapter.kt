/*
 * Reads and writes FolderInfo as a JSON object with five keys, reusing one String adapter for both
 * name fields and one Int adapter for both counters. While reading, a bit mask records which
 * defaulted parameters appeared. When both appeared it calls the normal constructor; otherwise it
 * calls Kotlin's synthetic defaults constructor through reflection and caches that Constructor for
 * later parses. Writing emits all five keys in declaration order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class FolderInfoJsonAdapter(moshi: Moshi) : JsonAdapter<FolderInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("folderName", "folderId", "hasDispute", "num",
            "fileInfos")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "folderName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "hasDispute")

    private val listOfFileInfoAdapter: JsonAdapter<MutableList<FileInfo>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FileInfo::class.java), emptySet(), "fileInfos")

    /**
     * Volatile so that a constructor stored by one thread is visible to others, though concurrent
     * first parses may still look it up more than once.
     */
    @Volatile
    private var constructorRef: Constructor<FolderInfo>? = null

    override fun fromJson(reader: JsonReader): FolderInfo {
        var folderName: String? = null
        var folderId: String? = null
        var hasDispute: Int? = 0
        var num: Int? = 0
        var fileInfos: MutableList<FileInfo>? = null
        // Every bit starts set, with bit 2 standing for hasDispute and bit 3 for num. A bit that
        // is still set tells the defaults constructor to use the declared default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> folderName = stringAdapter.fromJson(reader)
                1 -> folderId = stringAdapter.fromJson(reader)
                2 -> {
                    hasDispute = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasDispute", "hasDispute",
                            reader)
                    // Clears bit 2, so -1 becomes 0xfffffffb.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    num = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("num", "num", reader)
                    // Clears bit 3. If only "num" was read, mask0 ends as 0xfffffff7, bit 2 stays
                    // set, and hasDispute takes its default of 0.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> fileInfos = listOfFileInfoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff3 is -1 with bits 2 and 3 cleared, meaning both counters came from the JSON.
        // The !! below cannot fail, because each branch either assigned a non-null value or threw.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return FolderInfo(
                folderName = folderName,
                folderId = folderId,
                hasDispute = hasDispute!!,
                num = num!!,
                fileInfos = fileInfos
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<FolderInfo> = this.constructorRef ?:
                    FolderInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The trailing null fills the marker slot.
            return localConstructor.newInstance(
                folderName,
                folderId,
                hasDispute,
                num,
                fileInfos,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: FolderInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("folderName")
        stringAdapter.toJson(writer, value_.folderName)
        writer.name("folderId")
        stringAdapter.toJson(writer, value_.folderId)
        writer.name("hasDispute")
        intAdapter.toJson(writer, value_.hasDispute)
        writer.name("num")
        intAdapter.toJson(writer, value_.num)
        writer.name("fileInfos")
        listOfFileInfoAdapter.toJson(writer, value_.fileInfos)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("FolderInfo").append(')') 
            }
    }
}
