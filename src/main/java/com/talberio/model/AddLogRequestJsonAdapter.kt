/*
 * Converts AddLogRequest to and from a JSON object with the keys content, deviceId and url, all
 * read and written through one nullable String adapter. Reading matches each name against the
 * prepared options, skips keys not listed, and leaves a field null when its key is missing.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddLogRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddLogRequest>() {
    /**
     * selectName returns a name's index in this list, so this order must match the 0, 1 and 2
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content", "deviceId",
            "url")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet<Annotation>(),
            "content")

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("AddLogRequest").append(')') }

    override fun fromJson(reader: JsonReader): AddLogRequest {
        var content: String? = null
        var deviceId: String? = null
        var url: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> content = stringAdapter.fromJson(reader)
                1 -> deviceId = stringAdapter.fromJson(reader)
                2 -> url = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddLogRequest(
                content = content,
                deviceId = deviceId,
                url = url
        )
    }

    /**
     * Every key is written even when its value is null, but a null AddLogRequest itself is refused
     * rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, `value`: AddLogRequest?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, `value`.content)
        writer.name("deviceId")
        stringAdapter.toJson(writer, `value`.deviceId)
        writer.name("url")
        stringAdapter.toJson(writer, `value`.url)
        writer.endObject()
    }
}
