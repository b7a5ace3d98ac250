/*
 * Reads and writes TypeCodesRequest as a JSON object with the single key typeCodeList, skipping
 * any other keys when reading.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TypeCodesRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TypeCodesRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of(
        "typeCodeList",
    )

    /**
     * List<String> adapter obtained from Moshi through a parameterized type, so each list element
     * is read and written as a JSON string.
     */
    private val typeCodeListAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                String::class.java,
            ),
            emptySet(),
            "typeCodeList",
        )

    override fun fromJson(reader: JsonReader): TypeCodesRequest? {
        var typeCodeList: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> typeCodeList = typeCodeListAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // A request is always returned; a missing or null typeCodeList leaves the list null
        // instead of failing.
        return TypeCodesRequest(
            typeCodeList = typeCodeList,
        )
    }

    /**
     * A null request throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: TypeCodesRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("typeCodeList")
        typeCodeListAdapter.toJson(writer, value.typeCodeList)
        writer.endObject()
    }

    override fun toString(): String {
        // 38 = 21 + 16 + 1 characters of output.
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("TypeCodesRequest").append(')')
        }
    }
}
