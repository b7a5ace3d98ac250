/*
 * Converts TrialInfoRequest to and from a four-key JSON object through Moshi. fromJson gathers
 * values into locals in any key order and records in a bit mask whether filterSpectators appeared.
 * If it did, the plain constructor runs; otherwise a reflective constructor that takes the mask is
 * found once, kept in constructorRef and reused. toJson names all four keys in a fixed order.
 */
package com.talberio.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TrialInfoRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrialInfoRequest>() {
    /**
     * Key order here fixes the indices that selectName returns in fromJson, so reordering these
     * names means renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("caseId", "trialId", "phoneNum",
        "filterSpectators")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
    emptySet(), "caseId")

    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
    emptySet(), "filterSpectators")

    /**
     * The capacity 38 is the exact output length: 21 characters of prefix, 16 of the class name
     * and the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("TrialInfoRequest").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<TrialInfoRequest>? = null

    override fun fromJson(reader: JsonReader): TrialInfoRequest {
        // Every bit starts set, and reading a tracked key clears its bit, so a bit still set at
        // the end marks a parameter left to its default.
        var localMask: Int = -1
        reader.beginObject()
        var caseId: String? = null
        var trialId: String? = null
        var phoneNum: String? = null
        var filterSpectators: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> caseId = stringAdapter.fromJson(reader)

                1 -> trialId = stringAdapter.fromJson(reader)

                2 -> phoneNum = stringAdapter.fromJson(reader)

                3 -> {
                    filterSpectators = integerAdapter.fromJson(reader)
                    localMask = localMask and 8.inv()
                }
            }
        }
        reader.endObject()
        // Only the bit with value 8, for parameter 3, is ever cleared, so -9 means
        // filterSpectators was present and -1 means it was absent.
        if (localMask == -9) {
            return TrialInfoRequest(caseId, trialId, phoneNum, filterSpectators)
        }
        else {
            // A field with a default value was absent: use the synthetic defaults constructor
            val localConstructor: Constructor<TrialInfoRequest> = this.constructorRef ?:
                TrialInfoRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaObjectType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(caseId, trialId, phoneNum,
            filterSpectators, localMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TrialInfoRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("caseId")
        stringAdapter.toJson(writer, value_.caseId)

        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)

        writer.name("phoneNum")
        stringAdapter.toJson(writer, value_.phoneNum)

        writer.name("filterSpectators")
        integerAdapter.toJson(writer, value_.filterSpectators)

        writer.endObject()
    }
}
