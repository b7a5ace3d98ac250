/*
 * Converts CourtDisciplineEntity to and from a JSON object with the keys html and url, both read
 * and written through one shared nullable String adapter. fromJson skips unknown keys, keeps the
 * last value of a repeated key and leaves absent fields null. toJson writes html, then url.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CourtDisciplineEntityJsonAdapter(moshi: Moshi) : JsonAdapter<CourtDisciplineEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        "html",
        "url"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "html")

    override fun fromJson(reader: JsonReader): CourtDisciplineEntity {
        var html: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for html, 1 for url and -1 for any other key; that key's name and
            // value are then consumed together so the loop stays aligned.
            when (reader.selectName(options)) {
                0 -> html = nullableStringAdapter.fromJson(reader)
                1 -> url = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return CourtDisciplineEntity(
            html = html,
            url = url
        )
    }

    override fun toJson(writer: JsonWriter, value_: CourtDisciplineEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("html")
        nullableStringAdapter.toJson(writer, value_.html)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.endObject()
    }

    /**
     * 43 is the exact length: 21 prefix characters, 21 for the class name and 1 parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("CourtDisciplineEntity").append(')')
    }
}
