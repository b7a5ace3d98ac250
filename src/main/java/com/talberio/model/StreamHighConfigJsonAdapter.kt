/*
 * Converts StreamHighConfig to and from a JSON object with the keys width, height, frameRate and
 * bitrate. One Int adapter, taken from the given Moshi instance at construction, handles all four
 * values in both directions. Any other key in the input is skipped.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StreamHighConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamHighConfig>() {
    /**
     * selectName returns 0 to 3 in this order, matching the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "frameRate",
        "bitrate")

    /**
     * javaObjectType asks for the boxed Integer adapter rather than primitive int, so the adapter
     * is typed Int? to match the nullable fields.
     */
    private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
        "width")

    /**
     * 38 is the exact result length: 21 prefix characters, 16 for the type name and the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("StreamHighConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): StreamHighConfig {
        // An absent key leaves its value null. A duplicated key ends with its last value.
        var width: Int? = null
        var height: Int? = null
        var frameRate: Int? = null
        var bitrate: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> width = intAdapter.fromJson(reader)
                1 -> height = intAdapter.fromJson(reader)
                2 -> frameRate = intAdapter.fromJson(reader)
                3 -> bitrate = intAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamHighConfig(
            width = width,
            height = height,
            frameRate = frameRate,
            bitrate = bitrate
        )
    }

    override fun toJson(writer: JsonWriter, value: StreamHighConfig?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        intAdapter.toJson(writer, value.width)
        writer.name("height")
        intAdapter.toJson(writer, value.height)
        writer.name("frameRate")
        intAdapter.toJson(writer, value.frameRate)
        writer.name("bitrate")
        intAdapter.toJson(writer, value.bitrate)
        writer.endObject()
    }
}
