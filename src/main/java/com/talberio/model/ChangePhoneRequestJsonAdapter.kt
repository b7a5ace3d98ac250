/*
 * Converts ChangePhoneRequest to and from JSON with keys id, phoneNum and identifyCode. id may be
 * null or absent, but phoneNum and identifyCode are non-null in the model. fromJson therefore
 * rejects an explicit JSON null for either one as soon as it is read, and rejects a missing key
 * once the object ends. Both string adapters come from the same Moshi lookup for String.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ChangePhoneRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ChangePhoneRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("id", "phoneNum", "identifyCode")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "id")

    /**
     * This is the same String adapter type as nullableStringAdapter; non-nullness is enforced by
     * the checks in fromJson, not by this adapter.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "phoneNum")

    override fun fromJson(reader: JsonReader): ChangePhoneRequest {
        var id: String? = null
        var phoneNum: String? = null
        var identifyCode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                }
                1 -> {
                    // A JSON null here throws at once via Util.unexpectedNull, which names the
                    // field and the reader's path.
                    phoneNum = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("phoneNum", "phoneNum", reader)
                }
                2 -> {
                    identifyCode = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("identifyCode", "identifyCode", reader)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key never seen leaves its local null, which Util.missingProperty turns into an
        // exception. For example, {"id":"1","phoneNum":"x"} fails on identifyCode.
        return ChangePhoneRequest(
            id = id,
            phoneNum = phoneNum ?: throw Util.missingProperty("phoneNum", "phoneNum", reader),
            identifyCode = identifyCode
                ?: throw Util.missingProperty("identifyCode", "identifyCode", reader)
        )
    }

    override fun toJson(writer: JsonWriter, request: ChangePhoneRequest?) {
        if (request == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, request.id)
        writer.name("phoneNum")
        stringAdapter.toJson(writer, request.phoneNum)
        writer.name("identifyCode")
        stringAdapter.toJson(writer, request.identifyCode)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("ChangePhoneRequest")
            .append(')').toString()
    }
}
