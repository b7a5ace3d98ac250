/*
 * Moshi adapter for TrialParticipantRecordRequest, reading and writing a JSON object with three
 * string keys. fromJson records in a mask which of the two defaulted keys,
 * trialParticipantRecordId and writType, were seen. trialId is not tracked and stays null when
 * missing. A reflective defaults constructor is resolved on first need and cached in
 * constructorRef.
 */
package com.talberio.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class TrialParticipantRecordRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrialParticipantRecordRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("trialParticipantRecordId", "trialId", "writType")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
    emptySet(), "trialParticipantRecordId")

    override fun toString(): String = buildString(51) {
        append("GeneratedJsonAdapter(").append("TrialParticipantRecordRequest").append(')')
    }

    @Volatile
    private var constructorRef: Constructor<TrialParticipantRecordRequest>? = null

    override fun fromJson(reader: JsonReader): TrialParticipantRecordRequest {
        // Bit value 1 stands for parameter 0 and value 4 for parameter 2, and reading either key
        // clears its bit.
        var localMask: Int = -1
        reader.beginObject()
        var trialParticipantRecordId: String? = null
        var trialId: String? = null
        var writType: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    trialParticipantRecordId = stringAdapter.fromJson(reader)
                    localMask = localMask and 1.inv()
                }
                1 -> trialId = stringAdapter.fromJson(reader)

                2 -> {
                    writType = stringAdapter.fromJson(reader)
                    localMask = localMask and 4.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 1 and 4 cleared is -6, so the plain constructor runs only when both
        // defaulted keys were present. For example, input with only writType gives mask -5, with
        // bit 1 still set, so the defaults constructor gives trialParticipantRecordId its default
        // of null.
        if (localMask == -6) {
            return TrialParticipantRecordRequest(trialParticipantRecordId, trialId, writType)
        }
        else {
            // A field with a default value was absent: use the synthetic defaults constructor
            val localConstructor: Constructor<TrialParticipantRecordRequest> =
                this.constructorRef ?:
                TrialParticipantRecordRequest::class.java.getDeclaredConstructor(String::class.java,
            String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            // The arguments match the lookup above: three strings, then the int mask, then a null
            // marker argument.
            return localConstructor.newInstance(trialParticipantRecordId, trialId,
            writType, localMask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: TrialParticipantRecordRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // All three keys are named on every call in a fixed order, whatever was absent on input.
        writer.beginObject()
        writer.name("trialParticipantRecordId")
        stringAdapter.toJson(writer, value_.trialParticipantRecordId)

        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)

        writer.name("writType")
        stringAdapter.toJson(writer, value_.writType)

        writer.endObject()
    }
}
