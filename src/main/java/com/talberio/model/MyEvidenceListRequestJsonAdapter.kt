/*
 * Reads and writes MyEvidenceListRequest as JSON with Moshi, using separate adapters for nullable
 * and non-null integers. fromJson gathers the four keys into nullable locals, then checks that
 * limit and offset were supplied before building the object. toJson writes all four keys in a
 * fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyEvidenceListRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyEvidenceListRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phone", "type", "limit", "offset")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "phone")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "type")

    /**
     * Adapter for the primitive int type, used for limit and offset, which the data class declares
     * as non-null.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
        "limit")

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(")
        append("MyEvidenceListRequest")
        append(')')
    }

    override fun fromJson(reader: JsonReader): MyEvidenceListRequest? {
        var phone: String? = null
        var type: Int? = null
        var limit: Int? = null
        var offset: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phone = stringAdapter.fromJson(reader)
                1 -> type = nullableIntAdapter.fromJson(reader)
                // A JSON null for limit fails here at once with unexpectedNull, unlike phone and
                // type, which accept null.
                2 -> limit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("limit", "limit",
                        reader)
                3 -> offset = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("offset", "offset",
                        reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and is reported by missingProperty.
        // These checks run after endObject, when every key has been read. Example:
        // {"phone":"x","limit":20} passes the limit check and fails on offset.
        if (limit == null) {
            throw Util.missingProperty("limit", "limit", reader)
        }
        if (offset == null) {
            throw Util.missingProperty("offset", "offset", reader)
        }
        return MyEvidenceListRequest(
            phone = phone,
            type = type,
            limit = limit,
            offset = offset
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyEvidenceListRequest?) {
        // A null value is rejected; wrap this adapter with nullSafe to write null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phone")
        stringAdapter.toJson(writer, value_.phone)
        writer.name("type")
        nullableIntAdapter.toJson(writer, value_.type)
        writer.name("limit")
        intAdapter.toJson(writer, value_.limit)
        writer.name("offset")
        intAdapter.toJson(writer, value_.offset)
        writer.endObject()
    }
}
