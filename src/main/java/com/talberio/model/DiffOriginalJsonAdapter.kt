/*
 * Converts DiffOriginal to and from a JSON object with a lines string array and an integer
 * position. Reading walks the object's keys and matches them by index against options. position
 * must be present and non-null, while lines may be absent or null. Writing always emits both keys.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DiffOriginalJsonAdapter(moshi: Moshi): JsonAdapter<DiffOriginal>() {
     private val options: JsonReader.Options = JsonReader.Options.of("lines", "position")
     private val nullableListOfStringAdapter: JsonAdapter<List<String>> =
         moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "lines")
     private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "position")

    override fun fromJson(reader: JsonReader): DiffOriginal {
        reader.beginObject()
        var lines: List<String>? = null
        var position: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> lines = nullableListOfStringAdapter.fromJson(reader)
                // A position that comes back null fails at once with unexpectedNull, which names
                // both the property and the JSON key position.
                1 -> position = intAdapter.fromJson(reader)
                     ?: throw Util.unexpectedNull("position", "position", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiffOriginal(
                lines = lines,
                position = position ?: throw Util.missingProperty("position", "position", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: DiffOriginal?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lines")
        nullableListOfStringAdapter.toJson(writer, value_.lines)
        writer.name("position")
        intAdapter.toJson(writer, value_.position)
        writer.endObject()
    }

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("DiffOriginal").append(')')
    }
}
