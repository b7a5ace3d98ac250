/*
 * Moshi adapter for MyTrialInfosRequest that keeps its Kotlin defaults. fromJson records in a bit
 * mask which defaulted keys were present, then calls the primary constructor, or, if any were
 * missing, the synthetic defaults constructor, found by reflection and cached.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MyTrialInfosRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MyTrialInfosRequest>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("trialStatusList", "phoneNum", "queryRule")

    private val arrayOfStringAdapter: JsonAdapter<Array<String>> =
        moshi.adapter(Types.arrayOf(String::class.java), emptySet(), "trialStatusList")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "phoneNum")

    /**
     * Looked up on first use; a race between threads only repeats the lookup and stores an
     * equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<MyTrialInfosRequest>? = null

    override fun fromJson(reader: JsonReader): MyTrialInfosRequest {
        var trialStatusList: Array<String>? = null
        var phoneNum: String? = null
        var queryRule: String? = null
        // Bit n set means parameter n takes its default; -1 starts all as missing, and phoneNum's
        // bit 1 is never cleared since it has no default.
        var mask = -1

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    trialStatusList = arrayOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("trialStatusList", "trialStatusList", reader)
                    mask = mask and 0xFFFFFFFE.toInt()
                }

                1 -> phoneNum = nullableStringAdapter.fromJson(reader)

                2 -> {
                    queryRule = nullableStringAdapter.fromJson(reader)
                    // Cleared even for a JSON null, so an explicit null is kept rather than
                    // replaced by "1".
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
        return if (mask == 0xFFFFFFFA.toInt()) {
            // Reached when -1 & ~1 & ~4 = 0xFFFFFFFA, meaning both defaulted keys were read and
            // trialStatusList was assigned non-null.
            MyTrialInfosRequest(
                trialStatusList = trialStatusList as Array<String>,
                phoneNum = phoneNum,
                queryRule = queryRule
            )
        } else {
            val constructor = constructorRef ?: MyTrialInfosRequest::class.java.getDeclaredConstructor(
                Array<String>::class.java,
                String::class.java,
                String::class.java,
                Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            // The mask tells the constructor which arguments to replace; JSON with only phoneNum
            // leaves mask -1, giving the three default status codes and queryRule "1"; the
            // trailing null fills the marker parameter.
            constructor.newInstance(trialStatusList, phoneNum, queryRule, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: MyTrialInfosRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("trialStatusList")
        arrayOfStringAdapter.toJson(writer, value.trialStatusList)
        writer.name("phoneNum")
        nullableStringAdapter.toJson(writer, value.phoneNum)
        writer.name("queryRule")
        nullableStringAdapter.toJson(writer, value.queryRule)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(MyTrialInfosRequest)"
}
