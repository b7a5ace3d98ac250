/*
 * Converts WitnessRecordNewEntity to and from JSON objects with Moshi, using string, boolean and
 * list adapters that are obtained once at construction. fromJson matches each name against a fixed
 * option table and keeps a bitmask of which defaulted Boolean properties were present. It then
 * builds the object through the normal constructor when both were present, or otherwise through
 * Kotlin's synthetic default-arguments constructor, which is found by reflection and cached.
 * toJson writes all nine names in declaration order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

internal class WitnessRecordNewEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<WitnessRecordNewEntity>() {
    /**
     * The index of each name here is the value selectName returns, and the when branches in
     * fromJson depend on this order.
     */
    private  val options: JsonReader.Options = JsonReader.Options.of("trialId", "trialParticipantRecordId", "signatureStatus", "writType", "writName", "lastUpdateTime", "hadSignature", "participantInfos", "select")

    /**
     * One String adapter serves all six string properties, not only trialId.
     */
    private  val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "trialId")

    private  val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hadSignature")

    private  val listAdapter: JsonAdapter<MutableList<WitnessRecordInfo>?> = moshi.adapter<MutableList<WitnessRecordInfo>?>(Types.newParameterizedType(MutableList::class.java, WitnessRecordInfo::class.java), emptySet(), "participantInfos")

    @Volatile
    private var constructorRef: Constructor<WitnessRecordNewEntity>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("WitnessRecordNewEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): WitnessRecordNewEntity {
        var trialId: String? = null
        var trialParticipantRecordId: String? = null
        var signatureStatus: String? = null
        var writType: String? = null
        var writName: String? = null
        var lastUpdateTime: String? = null
        // Both Booleans start at false. When one is missing, its bit in mask0 stays set and the
        // synthetic constructor uses the declared default instead of this value.
        var hadSignature: Boolean? = false
        var participantInfos: MutableList<WitnessRecordInfo>? = null
        var select: Boolean? = false
        // A cleared bit marks a defaulted parameter that was read from the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> trialId = stringAdapter.fromJson(reader)
                1 -> trialParticipantRecordId = stringAdapter.fromJson(reader)
                2 -> signatureStatus = stringAdapter.fromJson(reader)
                3 -> writType = stringAdapter.fromJson(reader)
                4 -> writName = stringAdapter.fromJson(reader)
                5 -> lastUpdateTime = stringAdapter.fromJson(reader)
                6 -> {
                    // An explicit JSON null for a non-null Boolean is rejected with an exception
                    // rather than treated as missing.
                    hadSignature = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hadSignature", "hadSignature", reader)
                    // Parameter index 6 maps to bit 0x40; select at index 8 clears 0x100.
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> participantInfos = listAdapter.fromJson(reader)
                8 -> {
                    select = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("select", "select", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -1 with bits 0x40 and 0x100 cleared is -1 - 64 - 256 = -321, so this branch runs only
        // when both hadSignature and select appeared in the JSON.
        if (mask0 == -321) {
            return WitnessRecordNewEntity(
                trialId = trialId,
                trialParticipantRecordId = trialParticipantRecordId,
                signatureStatus = signatureStatus,
                writType = writType,
                writName = writName,
                lastUpdateTime = lastUpdateTime,
                hadSignature = hadSignature ?: false,
                participantInfos = participantInfos,
                select = select ?: false,
            )
        }
        // Some defaulted parameters were missing: use the synthetic default-arguments constructor
        val localConstructor: Constructor<WitnessRecordNewEntity> = this.constructorRef
            ?: WitnessRecordNewEntity::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                List::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // mask0 tells the synthetic constructor which parameters take their defaults. For example,
        // if only select was present, mask0 is -257, bit 0x40 is still set, and hadSignature gets
        // false from the declaration. The trailing null fills the marker parameter.
        return localConstructor.newInstance(
            trialId,
            trialParticipantRecordId,
            signatureStatus,
            writType,
            writName,
            lastUpdateTime,
            hadSignature,
            participantInfos,
            select,
            mask0,
            null,
        )
    }

    override fun toJson(writer: JsonWriter, value_: WitnessRecordNewEntity?) {
        // This adapter does not accept a null root value; callers that may pass null need the
        // wrapped form the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)
        writer.name("trialParticipantRecordId")
        stringAdapter.toJson(writer, value_.trialParticipantRecordId)
        writer.name("signatureStatus")
        stringAdapter.toJson(writer, value_.signatureStatus)
        writer.name("writType")
        stringAdapter.toJson(writer, value_.writType)
        writer.name("writName")
        stringAdapter.toJson(writer, value_.writName)
        writer.name("lastUpdateTime")
        stringAdapter.toJson(writer, value_.lastUpdateTime)
        writer.name("hadSignature")
        booleanAdapter.toJson(writer, value_.hadSignature)
        writer.name("participantInfos")
        listAdapter.toJson(writer, value_.participantInfos)
        writer.name("select")
        booleanAdapter.toJson(writer, value_.select)
        writer.endObject()
    }
}
