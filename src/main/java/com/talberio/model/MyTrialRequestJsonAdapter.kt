/*
 * Moshi adapter for MyTrialRequest that applies the limit and offset defaults only when their keys
 * are absent. Bits 1 and 2 of a mask record whether limit and offset were read, and the final mask
 * decides between the primary constructor and the cached synthetic defaults constructor.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class MyTrialRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MyTrialRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("phoneNum", "limit", "offset")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phoneNum")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<MyTrialRequest>? = null

    override fun fromJson(reader: JsonReader): MyTrialRequest {
        var phoneNum: String? = null
        // Zero is only a placeholder; when the key is missing its bit stays set and the
        // constructor substitutes the declared default.
        var limit = 0
        var offset = 0
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> phoneNum = nullableStringAdapter.fromJson(reader)

                1 -> {
                    // A JSON null for limit or offset throws, since both are non-null Int.
                    limit = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("limit", "limit", reader)
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    offset = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("offset", "offset", reader)
                    mask = mask and 0xFFFFFFFB.toInt()
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // All defaulted fields present: use the primary constructor directly
        return if (mask == 0xFFFFFFF9.toInt()) {
            // Chosen when -1 & ~2 & ~4 = 0xFFFFFFF9, that is, both limit and offset were read.
            MyTrialRequest(
                phoneNum = phoneNum,
                limit = limit,
                offset = offset
            )
        } else {
            val constructor = constructorRef ?: MyTrialRequest::class.java.getDeclaredConstructor(
                String::class.java,
                Integer.TYPE,
                Integer.TYPE,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // For {"phoneNum":"x","offset":20}, bit 1 stays set and the mask is 0xFFFFFFFB, so
            // limit becomes 50 while offset stays 20.
            constructor.newInstance(phoneNum, limit, offset, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MyTrialRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("phoneNum")
        nullableStringAdapter.toJson(writer, value.phoneNum)
        writer.name("limit")
        // limit and offset are always written, whether they came from input or defaults.
        intAdapter.toJson(writer, value.limit)
        writer.name("offset")
        intAdapter.toJson(writer, value.offset)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyTrialRequest)"
}
