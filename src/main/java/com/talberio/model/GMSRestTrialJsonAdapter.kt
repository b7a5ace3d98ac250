/*
 * Maps GMSRestTrial to and from a JSON object whose only recognised key is duration. Other keys
 * are skipped, and a missing or null duration yields a null property. toJson passes the duration
 * under that key inside a single object.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GMSRestTrialJsonAdapter(moshi: Moshi) : JsonAdapter<GMSRestTrial>() {
    private val options: JsonReader.Options = JsonReader.Options.of("duration")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "duration")

    override fun fromJson(reader: JsonReader): GMSRestTrial {
        reader.beginObject()
        var duration: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> duration = stringAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name stays unread after selectName, so skipName comes first;
                    // skipValue then discards the whole value, including a nested object or array.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return GMSRestTrial(
                duration = duration
        )
    }

    override fun toJson(writer: JsonWriter, value: GMSRestTrial?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("duration")
        stringAdapter.toJson(writer, value.duration)
        writer.endObject()
    }

    /**
     * 34 is the 21-character prefix, 12 for GMSRestTrial and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("GMSRestTrial").append(')')
    }
}
