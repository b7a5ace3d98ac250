/*
 * Converts DefaultAddressRequest to and from a JSON object with the keys id and phone, both
 * nullable and handled by one shared String adapter. fromJson accepts keys in any order, skips
 * unknown ones and keeps the last value of a repeated key. An empty object therefore yields both
 * fields null. toJson writes id, then phone.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DefaultAddressRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DefaultAddressRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "phone"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "id")

    override fun fromJson(reader: JsonReader): DefaultAddressRequest {
        var id: String? = null
        var phone: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> phone = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Both calls are needed: selectName does not consume an unmatched name, so
                    // skipName drops it and skipValue drops whatever value follows, even a nested
                    // object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DefaultAddressRequest(
            id = id,
            phone = phone
        )
    }

    override fun toJson(writer: JsonWriter, value_: DefaultAddressRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.endObject()
    }

    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("DefaultAddressRequest").append(')')
    }
}
