/*
 * Reads and writes RefreshTokenEntity as a JSON object keyed refresh_token and access_token, and
 * maps those keys to refreshToken and token. fromJson collects both values in locals and builds
 * the entity only after the object closes. toJson writes both keys in a fixed order through the
 * single shared string adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RefreshTokenEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RefreshTokenEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("refresh_token", "access_token")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "refreshToken")

    /**
     * The capacity matches the length of the result, 21 + 18 + 1 = 40 characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RefreshTokenEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): RefreshTokenEntity {
        var refreshToken: String? = null
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is refresh_token and index 1 is access_token, following the order in
            // options. Any other key is skipped, and an absent or JSON-null value leaves its field
            // null.
            when (reader.selectName(options)) {
                0 -> refreshToken = nullableStringAdapter.fromJson(reader)
                1 -> token = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RefreshTokenEntity(
            refreshToken = refreshToken,
            token = token
        )
    }

    override fun toJson(writer: JsonWriter, value_: RefreshTokenEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("refresh_token")
        nullableStringAdapter.toJson(writer, value_.refreshToken)
        writer.name("access_token")
        nullableStringAdapter.toJson(writer, value_.token)
        writer.endObject()
    }
}
