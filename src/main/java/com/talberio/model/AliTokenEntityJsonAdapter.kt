/*
 * Converts AliTokenEntity to and from JSON, covering its own two strings and three settable
 * properties it gets from BaseEntity2. bizid and token go into the constructor, while failMsg,
 * isEmployPlace and isNull are assigned after construction, each only when the JSON supplied it.
 * toJson writes all five keys.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AliTokenEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AliTokenEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("bizid", "token", "failMsg",
            "isEmployPlace", "isNull")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "bizid")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isEmployPlace")

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("AliTokenEntity").append(')') }

    override fun fromJson(reader: JsonReader): AliTokenEntity {
        var bizid: String? = null
        var token: String? = null
        var _failMsgValue: String? = null
        // failMsg needs its own flag because null is a valid value: a key present with JSON null
        // must still overwrite the base value, while an absent key must leave it alone.
        var _failMsgIsSet: Boolean = false
        var isEmployPlace: Boolean? = null
        var isNull: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> bizid = stringAdapter.fromJson(reader)
                1 -> token = stringAdapter.fromJson(reader)
                2 -> {
                    _failMsgValue = stringAdapter.fromJson(reader)
                    _failMsgIsSet = true
                }
                // A JSON null here throws Util.unexpectedNull with the property name and the
                // reader's path, because the Boolean adapter's result cannot be stored as null.
                3 -> isEmployPlace = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isEmployPlace", "isEmployPlace", reader)
                4 -> isNull = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("isNull", "isNull", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AliTokenEntity(
            bizid = bizid, token = token
        ).also {
            if (_failMsgIsSet) it.failMsg = _failMsgValue
            // A missing key leaves the local null, so the elvis keeps the value the base already
            // holds; JSON with only isNull true sets isNull and leaves isEmployPlace as it was.
            it.isEmployPlace = isEmployPlace ?: it.isEmployPlace
            it.isNull = isNull ?: it.isNull
        }
    }

    override fun toJson(writer: JsonWriter, `value`: AliTokenEntity?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("bizid")
        stringAdapter.toJson(writer, `value`.bizid)
        writer.name("token")
        stringAdapter.toJson(writer, `value`.token)
        writer.name("failMsg")
        stringAdapter.toJson(writer, `value`.failMsg)
        writer.name("isEmployPlace")
        booleanAdapter.toJson(writer, `value`.isEmployPlace)
        writer.name("isNull")
        booleanAdapter.toJson(writer, `value`.isNull)
        writer.endObject()
    }
}
