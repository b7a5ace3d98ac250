/*
 * Converts QrCodeEntity to and from JSON objects for Moshi, using five nullable string keys.
 * Reading collects each known key into a local, skips unknown keys, and builds the entity from
 * whatever was found. Writing emits all five keys in options order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class QrCodeEntityJsonAdapter(moshi: Moshi) : JsonAdapter<QrCodeEntity>() {

    /**
     * The indexes 0 to 4 that selectName returns map to the when branches in fromJson, so the
     * order here and there must agree.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("qrId",
        "qrType", "trialCode", "yunting", "clientType")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "qrId")


    override fun fromJson(reader: JsonReader): QrCodeEntity {
        reader.beginObject()
        var qrId: String? = null
        var qrType: String? = null
        var trialCode: String? = null
        var yunting: String? = null
        var clientType: String? = null
        // No mask is kept because no parameter has a default: a missing key and a JSON null both
        // leave the local at null. A repeated key keeps its last value.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> qrId = stringAdapter.fromJson(reader)
                1 -> qrType = stringAdapter.fromJson(reader)
                2 -> trialCode = stringAdapter.fromJson(reader)
                3 -> yunting = stringAdapter.fromJson(reader)
                4 -> clientType = stringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return QrCodeEntity(qrId, qrType, trialCode, yunting, clientType)
    }

    override fun toJson(writer: JsonWriter, value_: QrCodeEntity?) {
        // Null values are rejected rather than written, so a nullSafe wrapper is needed for
        // nullable output.
        if(value_ == null){
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("qrId")
        stringAdapter.toJson(writer, value_.qrId)
        writer.name("qrType")
        stringAdapter.toJson(writer, value_.qrType)
        writer.name("trialCode")
        stringAdapter.toJson(writer, value_.trialCode)
        writer.name("yunting")
        stringAdapter.toJson(writer, value_.yunting)
        writer.name("clientType")
        stringAdapter.toJson(writer, value_.clientType)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity of 34 matches the result length: 21 + 12 + 1 characters.
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("QrCodeEntity")
                .append(')')
        }
    }
}
