/*
 * Converts SaltEntity to and from a JSON object whose single key "salt" maps to saltStr, ignoring
 * any other keys on read.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class SaltEntityJsonAdapter(moshi: Moshi) : JsonAdapter<SaltEntity>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("salt")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "saltStr")

    override fun fromJson(reader: JsonReader): SaltEntity {
        var saltStr: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // If "salt" appears twice, the later value wins.
                0 -> saltStr = stringAdapter.fromJson(reader)
            }
        }

        reader.endObject()
        // A missing "salt" key gives a SaltEntity with null saltStr rather than an error.
        return SaltEntity(saltStr)
    }

    override fun toJson(writer: JsonWriter, value_: SaltEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("salt")
        // The key is written as "salt", not the property name, matching the @Json name on
        // SaltEntity.
        stringAdapter.toJson(writer, value_.saltStr)
        writer.endObject()
    }

    /**
     * 32 is the exact length of the built string.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("SaltEntity").append(')')
    }
}
