/*
 * Converts DisciplinePlayRequest to and from a JSON object with four string keys, all sharing one
 * nullable String adapter. fromJson fills a local for each matched key, skips unrecognised keys
 * and builds the request after the object closes, so absent keys come out null. toJson writes all
 * four keys in the options order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DisciplinePlayRequestJsonAdapter(moshi: Moshi) : JsonAdapter<DisciplinePlayRequest>() {

    /**
     * These positions are the numbers the when in fromJson switches on, from trialId at 0 through
     * trialRole at 3.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("trialId", "userName", "trialCode", "trialRole")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "trialId")

    override fun fromJson(reader: JsonReader): DisciplinePlayRequest {
        reader.beginObject()
        var trialId: String? = null
        var userName: String? = null
        var trialCode: String? = null
        var trialRole: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> trialId = nullableStringAdapter.fromJson(reader)
                1 -> userName = nullableStringAdapter.fromJson(reader)
                2 -> trialCode = nullableStringAdapter.fromJson(reader)
                3 -> trialRole = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Skipping the name and then its value keeps the reader positioned on the next
                    // key, whatever shape the unknown value has.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DisciplinePlayRequest(
            trialId = trialId,
            userName = userName,
            trialCode = trialCode,
            trialRole = trialRole
        )
    }

    override fun toJson(writer: JsonWriter, value_: DisciplinePlayRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialId")
        nullableStringAdapter.toJson(writer, value_.trialId)
        writer.name("userName")
        nullableStringAdapter.toJson(writer, value_.userName)
        writer.name("trialCode")
        nullableStringAdapter.toJson(writer, value_.trialCode)
        writer.name("trialRole")
        nullableStringAdapter.toJson(writer, value_.trialRole)
        writer.endObject()
    }


    /**
     * The capacity 43 equals the result length: 21 characters of prefix, 21 for the class name and
     * 1 for the closing parenthesis.
     */
    override fun toString(): String =
        buildString(43) { append("GeneratedJsonAdapter(").append("DisciplinePlayRequest").append(')') }
}
