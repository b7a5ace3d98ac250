/*
 * Converts ReuseGuaranteeSignRequest to and from a JSON object with four string keys. fromJson
 * reads keys in any order and records in a bit mask which of the two defaulted fields appeared. It
 * then calls either the primary constructor or the Kotlin default-arguments constructor, which is
 * found by reflection and cached in constructorRef. toJson writes all four keys in declaration
 * order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class ReuseGuaranteeSignRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ReuseGuaranteeSignRequest>() {
    /**
     * Position in this list is the index that selectName returns, so it drives the when branches
     * in fromJson: 0 is participantId and 3 is writType.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("participantId", "trialId", "trialParticipantRecordId", "writType")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "participantId")

    /**
     * Holds the cached reflective constructor; being volatile, a lookup done on one thread is seen
     * by others, though concurrent first calls may each perform it.
     */
    @Volatile
    private var constructorRef: Constructor<ReuseGuaranteeSignRequest>? = null

    public override fun fromJson(reader: JsonReader): ReuseGuaranteeSignRequest {
        var participantId: String? = null
        var trialId: String? = null
        var trialParticipantRecordId: String? = null
        var writType: String? = null
        // Bits of parameters that were read; cleared bits make the constructor skip the default value
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName yields the key's index in options, or -1 for an unknown key, whose value
            // is then skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> participantId = stringAdapter.fromJson(reader)
                1 -> trialId = stringAdapter.fromJson(reader)
                2 -> {
                    trialParticipantRecordId = stringAdapter.fromJson(reader)
                    mask = mask and 4.inv()
                }

                3 -> {
                    writType = stringAdapter.fromJson(reader)
                    // Bit 8 stands for the fourth parameter; an explicit JSON null also clears it,
                    // giving writType null rather than its default string.
                    mask = mask and 8.inv()
                }
            }
        }
        reader.endObject()
        // -1 with bits 4 and 8 cleared is -13, meaning both defaulted keys were present, so no
        // default is needed.
        if (mask == -13) {
            return ReuseGuaranteeSignRequest(participantId, trialId, trialParticipantRecordId, writType)
        } else {
            // Example: JSON lacking writType leaves mask at -5; bit 8 stays set, so this
            // constructor fills writType with its default.
            val localConstructor = constructorRef ?: ReuseGuaranteeSignRequest::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                DefaultConstructorMarker::class.java
            ).also { constructorRef = it }
            return localConstructor.newInstance(participantId,
                trialId,
                trialParticipantRecordId,
                writType,
                mask,
                null as DefaultConstructorMarker?)
        }
    }

    public override fun toJson(writer: JsonWriter, value: ReuseGuaranteeSignRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("participantId")
        this.stringAdapter.toJson(writer, value.participantId)
        writer.name("trialId")
        this.stringAdapter.toJson(writer, value.trialId)
        writer.name("trialParticipantRecordId")
        this.stringAdapter.toJson(writer, value.trialParticipantRecordId)
        writer.name("writType")
        this.stringAdapter.toJson(writer, value.writType)
        writer.endObject()
    }

    /**
     * 47 is the exact length of the built string.
     */
    public override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("ReuseGuaranteeSignRequest").append(')')
    }
}
