/*
 * Reads and writes AddNoteRequest as a flat JSON object of six string keys. fromJson records in a
 * bit mask which defaulted properties appeared. When all five appeared it calls the primary
 * constructor directly; otherwise it falls back to the defaults constructor, found by reflection
 * and cached in constructorRef. toJson writes all six keys in a fixed order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddNoteRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddNoteRequest>() {
    /**
     * Order must match the selectName branches 0 to 5, and for indexes 1 to 5 the bit cleared in
     * mask0 equals the index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("caseFileId", "caseId",
            "noteDetail", "trialRole", "userName", "mainRole")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "caseFileId")

    /**
     * Looked up on first need; Volatile lets other threads see the cached value, and a race only
     * repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AddNoteRequest>? = null

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("AddNoteRequest").append(')') }

    override fun fromJson(reader: JsonReader): AddNoteRequest {
        var caseFileId: String? = null
        var caseId: String? = null
        var noteDetail: String? = null
        var trialRole: String? = null
        var userName: String? = null
        var mainRole: String? = null
        // Starts with all 32 bits set; a bit still set tells the defaults constructor to use that
        // parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> caseFileId = stringAdapter.fromJson(reader)
                1 -> {
                    caseId = stringAdapter.fromJson(reader)
                    // Clears bit 1 because caseId is the second constructor parameter; each later
                    // branch clears the next bit, up to bit 5 for mainRole.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    noteDetail = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    trialRole = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    userName = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    mainRole = stringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc1 is -1 with bits 1 to 5 cleared, so it matches only when all five defaulted
        // keys were present. For example, JSON holding just caseFileId and noteDetail leaves mask0
        // at 0xfffffffb, so the reflective path runs and the other four take their defaults.
        return if (mask0 == 0xffffffc1.toInt()) {
            AddNoteRequest(
                caseFileId = caseFileId,
                caseId = caseId,
                noteDetail = noteDetail,
                trialRole = trialRole,
                userName = userName,
                mainRole = mainRole
            )
        } else {
            val localConstructor: Constructor<AddNoteRequest> = this.constructorRef ?:
                    AddNoteRequest::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker parameter.
            localConstructor.newInstance(caseFileId, caseId, noteDetail, trialRole, userName,
                    mainRole, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, `value`: AddNoteRequest?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("caseFileId")
        stringAdapter.toJson(writer, `value`.caseFileId)
        writer.name("caseId")
        stringAdapter.toJson(writer, `value`.caseId)
        writer.name("noteDetail")
        stringAdapter.toJson(writer, `value`.noteDetail)
        writer.name("trialRole")
        stringAdapter.toJson(writer, `value`.trialRole)
        writer.name("userName")
        stringAdapter.toJson(writer, `value`.userName)
        writer.name("mainRole")
        stringAdapter.toJson(writer, `value`.mainRole)
        writer.endObject()
    }
}
