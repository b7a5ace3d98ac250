/*
 * Reads and writes StreamAppConfig as a JSON object with the keys operationCenterId, highStream
 * and lowStream. The Moshi instance supplies the string and StreamHighConfig adapters once, at
 * construction. fromJson and toJson then pass each value to those adapters. Both nested stream
 * objects go through the same StreamHighConfig adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class StreamAppConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StreamAppConfig>() {
    /**
     * selectName returns positions in this order, so they must stay in step with the 0, 1 and 2
     * branches in fromJson. Reordering only one of them stores values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("operationCenterId",
        "highStream", "lowStream")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "operationCenterId")

    private val streamHighConfigAdapter: JsonAdapter<StreamHighConfig?> =
        moshi.adapter(StreamHighConfig::class.java, emptySet(), "highStream")

    /**
     * 37 is the exact length of the result: 21 prefix characters, 15 for the type name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(")
        append("StreamAppConfig")
        append(')')
    }

    override fun fromJson(reader: JsonReader): StreamAppConfig {
        // All three start null, so an absent key gives a null property. If a key is repeated, its
        // last value wins.
        var operationCenterId: String? = null
        var highStream: StreamHighConfig? = null
        var lowStream: StreamHighConfig? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> operationCenterId = stringAdapter.fromJson(reader)
                1 -> highStream = streamHighConfigAdapter.fromJson(reader)
                2 -> lowStream = streamHighConfigAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return StreamAppConfig(
            operationCenterId = operationCenterId,
            highStream = highStream,
            lowStream = lowStream
        )
    }

    override fun toJson(writer: JsonWriter, value: StreamAppConfig?) {
        // A null value throws instead of being written. To write null, use the nullSafe wrapper
        // named in the message.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("operationCenterId")
        stringAdapter.toJson(writer, value.operationCenterId)
        writer.name("highStream")
        streamHighConfigAdapter.toJson(writer, value.highStream)
        writer.name("lowStream")
        streamHighConfigAdapter.toJson(writer, value.lowStream)
        writer.endObject()
    }
}
