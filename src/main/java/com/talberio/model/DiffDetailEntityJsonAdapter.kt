/*
 * Converts DiffDetailEntity to and from a JSON object with the keys original, revised and type.
 * Both nested objects go through one shared DiffOriginal adapter, and the type text goes through a
 * String adapter. Reading collects whatever keys appear into locals and builds the entity only
 * once the object closes. Writing emits all three keys in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DiffDetailEntityJsonAdapter(moshi: Moshi) : JsonAdapter<DiffDetailEntity>() {
    /**
     * Order matters here: selectName returns the index into this list, so the when branches in
     * fromJson must use the same positions.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("original", "revised", "type")
    private val nullableDiffOriginalAdapter: JsonAdapter<DiffOriginal> =
        moshi.adapter(DiffOriginal::class.java, emptySet(), "original")
    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): DiffDetailEntity {
        reader.beginObject()
        var original: DiffOriginal? = null
        var revised: DiffOriginal? = null
        var type: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated key overwrites its earlier value, and missing keys stay null, so an
                // empty object gives all three fields null.
                0 -> original = nullableDiffOriginalAdapter.fromJson(reader)
                1 -> revised = nullableDiffOriginalAdapter.fromJson(reader)
                2 -> type = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DiffDetailEntity(
            original = original,
            revised = revised,
            type = type
        )
    }

    override fun toJson(writer: JsonWriter, value_: DiffDetailEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("original")
        nullableDiffOriginalAdapter.toJson(writer, value_.original)
        writer.name("revised")
        nullableDiffOriginalAdapter.toJson(writer, value_.revised)
        writer.name("type")
        nullableStringAdapter.toJson(writer, value_.type)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("DiffDetailEntity").append(')')
    }
}
