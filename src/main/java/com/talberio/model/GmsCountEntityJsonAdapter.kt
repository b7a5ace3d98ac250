/*
 * Maps a GmsCountEntity to and from a JSON object with the single string key count, using one
 * String adapter from the given Moshi. fromJson ignores other keys and returns count = null when
 * the key is absent. A numeric count such as 5 is read in its string form, giving "5".
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GmsCountEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GmsCountEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("count")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "count")

    override fun toJson(writer: JsonWriter, value: GmsCountEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("count")
        stringAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): GmsCountEntity {
        var count: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> count = stringAdapter.fromJson(
                    reader
                )
                -1 -> {
                    // With -1, selectName has read no name, so skipName comes first.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GmsCountEntity(
            count = count
        )
    }

    override fun toString(): String {
        // 36 characters: a prefix of 21, the name of 14 and a parenthesis of 1.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("GmsCountEntity").append(')')
        }
    }
}
