/*
 * Reads and writes SaveSendAddressEntity as a JSON object with two string keys, confirmationHtml
 * and confirmationEdit, through one shared String adapter; unknown keys are skipped and missing
 * ones stay null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SaveSendAddressEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SaveSendAddressEntity>() {

    /**
     * Index 0 maps to confirmationHtml and index 1 to confirmationEdit in the when block of
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("confirmationHtml", "confirmationEdit")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "confirmationHtml")

    override fun fromJson(reader: JsonReader): SaveSendAddressEntity {
        var confirmationHtml: String? = null
        var confirmationEdit: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> confirmationHtml = stringAdapter.fromJson(reader)
                1 -> confirmationEdit = stringAdapter.fromJson(reader)
                -1 -> {
                    // An unmatched name stays unread after selectName, so both the name and its
                    // value are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SaveSendAddressEntity(confirmationHtml, confirmationEdit)
    }

    override fun toJson(writer: JsonWriter, value_: SaveSendAddressEntity?) {
        // A null entity throws an exception instead of producing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("confirmationHtml")
        stringAdapter.toJson(writer, value_.confirmationHtml)
        writer.name("confirmationEdit")
        stringAdapter.toJson(writer, value_.confirmationEdit)
        writer.endObject()
    }

    /**
     * A label for printing only.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(" + "SaveSendAddressEntity" + ")"
}
