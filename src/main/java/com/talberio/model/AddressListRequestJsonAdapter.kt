/*
 * Maps AddressListRequest to and from a JSON object with the single key phoneNum. fromJson skips
 * any other key and leaves phoneNum null when it is absent or JSON null; toJson always writes the
 * key, as null when unset.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class AddressListRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AddressListRequest>() {
    private val options: JsonReader.Options = JsonReader.Options.of("phoneNum")

    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "phoneNum")

    /**
     * 40 is only the builder's starting capacity, not a limit on the text.
     */
    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("AddressListRequest").append(')') }

    override fun fromJson(reader: JsonReader): AddressListRequest {
        var phoneNum: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phoneNum = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AddressListRequest(
                phoneNum = phoneNum
        )
    }

    /**
     * Input must be non-null; callers that may pass null need the nullSafe() wrapper named in the
     * message.
     */
    override fun toJson(writer: JsonWriter, `value`: AddressListRequest?) {
        if (`value` == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("phoneNum")
        stringAdapter.toJson(writer, `value`.phoneNum)
        writer.endObject()
    }
}
