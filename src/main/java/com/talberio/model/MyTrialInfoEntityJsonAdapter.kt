/*
 * Converts MyTrialInfoEntity to and from a JSON object with Moshi. Reading walks the object once,
 * matches each key against the options table, and hands the value to one of two shared child
 * adapters: one for every string property and one for the userTrialInfos list. Writing emits the
 * same nineteen keys in declaration order. Every constructor parameter is nullable and has no
 * default, so no presence mask is kept, and a key missing from the input simply leaves its
 * property null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class MyTrialInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<MyTrialInfoEntity>() {

    /**
     * Position i in this table is the index selectName returns for that key, so this order must
     * stay in step with the when branches in fromJson; inserting a name in the middle would send
     * every later key into the wrong property.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "caseId", "trialId", "trialStatus", "trialStatusName", "appointmentStartTime",
            "appointmentEndTime", "caseName", "caseCode", "caseModality", "platformShortName", "region", "name",
            "interfaceAddress", "centerType", "systemLogoUrl", "systemLogoSquareUrl", "operationCenterNamePc",
            "platformId", "userTrialInfos"
        )

    /**
     * One instance serves all eighteen string properties for both reading and writing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "caseId")

    /**
     * Built from a parameterized List<UserTrialInfo> type so the element type is kept and Moshi
     * can look up the element adapter for each array entry.
     */
    private val nullableListOfUserTrialInfoAdapter: JsonAdapter<List<UserTrialInfo>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, UserTrialInfo::class.java),
            emptySet(),
            "userTrialInfos"
        )

    /**
     * Keys may come in any order, a repeated key overwrites the earlier value, and absent keys
     * stay null, so {"caseId":"7"} yields an entity with caseId "7" and the other eighteen
     * properties null.
     */
    override fun fromJson(reader: JsonReader): MyTrialInfoEntity {
        var caseId: String? = null
        var trialId: String? = null
        var trialStatus: String? = null
        var trialStatusName: String? = null
        var appointmentStartTime: String? = null
        var appointmentEndTime: String? = null
        var caseName: String? = null
        var caseCode: String? = null
        var caseModality: String? = null
        var platformShortName: String? = null
        var region: String? = null
        var name: String? = null
        var interfaceAddress: String? = null
        var centerType: String? = null
        var systemLogoUrl: String? = null
        var systemLogoSquareUrl: String? = null
        var operationCenterNamePc: String? = null
        var platformId: String? = null
        var userTrialInfos: List<UserTrialInfo>? = null

        // Throws if the next token is not the start of an object, so a top-level array here fails
        // instead of returning an entity.
        reader.beginObject()

        while (reader.hasNext()) {
            // On a match selectName consumes the key and returns its options index; for an unknown
            // key it returns -1 and leaves the key unread.
            when (reader.selectName(options)) {
                0 -> caseId = nullableStringAdapter.fromJson(reader)
                1 -> trialId = nullableStringAdapter.fromJson(reader)
                2 -> trialStatus = nullableStringAdapter.fromJson(reader)
                3 -> trialStatusName = nullableStringAdapter.fromJson(reader)
                4 -> appointmentStartTime = nullableStringAdapter.fromJson(reader)
                5 -> appointmentEndTime = nullableStringAdapter.fromJson(reader)
                6 -> caseName = nullableStringAdapter.fromJson(reader)
                7 -> caseCode = nullableStringAdapter.fromJson(reader)
                8 -> caseModality = nullableStringAdapter.fromJson(reader)
                9 -> platformShortName = nullableStringAdapter.fromJson(reader)
                10 -> region = nullableStringAdapter.fromJson(reader)
                11 -> name = nullableStringAdapter.fromJson(reader)
                12 -> interfaceAddress = nullableStringAdapter.fromJson(reader)
                13 -> centerType = nullableStringAdapter.fromJson(reader)
                14 -> systemLogoUrl = nullableStringAdapter.fromJson(reader)
                15 -> systemLogoSquareUrl = nullableStringAdapter.fromJson(reader)
                16 -> operationCenterNamePc = nullableStringAdapter.fromJson(reader)
                17 -> platformId = nullableStringAdapter.fromJson(reader)
                18 -> userTrialInfos = nullableListOfUserTrialInfoAdapter.fromJson(reader)

                -1 -> {
                    // The unmatched key is still pending, so it has to be skipped before its
                    // value; extra fields in the input are thus ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        return MyTrialInfoEntity(
            caseId = caseId,
            trialId = trialId,
            trialStatus = trialStatus,
            trialStatusName = trialStatusName,
            appointmentStartTime = appointmentStartTime,
            appointmentEndTime = appointmentEndTime,
            caseName = caseName,
            caseCode = caseCode,
            caseModality = caseModality,
            platformShortName = platformShortName,
            region = region,
            name = name,
            interfaceAddress = interfaceAddress,
            centerType = centerType,
            systemLogoUrl = systemLogoUrl,
            systemLogoSquareUrl = systemLogoSquareUrl,
            operationCenterNamePc = operationCenterNamePc,
            platformId = platformId,
            userTrialInfos = userTrialInfos
        )
    }

    override fun toJson(writer: JsonWriter, value: MyTrialInfoEntity?) {
        if (value == null) {
            // Only non-null entities can be written directly; a caller holding a possibly null
            // value must wrap this adapter as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written in options order even when its value is null; whether a null pair
        // actually appears in the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("caseId")
        nullableStringAdapter.toJson(writer, value.caseId)
        writer.name("trialId")
        nullableStringAdapter.toJson(writer, value.trialId)
        writer.name("trialStatus")
        nullableStringAdapter.toJson(writer, value.trialStatus)
        writer.name("trialStatusName")
        nullableStringAdapter.toJson(writer, value.trialStatusName)
        writer.name("appointmentStartTime")
        nullableStringAdapter.toJson(writer, value.appointmentStartTime)
        writer.name("appointmentEndTime")
        nullableStringAdapter.toJson(writer, value.appointmentEndTime)
        writer.name("caseName")
        nullableStringAdapter.toJson(writer, value.caseName)
        writer.name("caseCode")
        nullableStringAdapter.toJson(writer, value.caseCode)
        writer.name("caseModality")
        nullableStringAdapter.toJson(writer, value.caseModality)
        writer.name("platformShortName")
        nullableStringAdapter.toJson(writer, value.platformShortName)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value.region)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("interfaceAddress")
        nullableStringAdapter.toJson(writer, value.interfaceAddress)
        writer.name("centerType")
        nullableStringAdapter.toJson(writer, value.centerType)
        writer.name("systemLogoUrl")
        nullableStringAdapter.toJson(writer, value.systemLogoUrl)
        writer.name("systemLogoSquareUrl")
        nullableStringAdapter.toJson(writer, value.systemLogoSquareUrl)
        writer.name("operationCenterNamePc")
        nullableStringAdapter.toJson(writer, value.operationCenterNamePc)
        writer.name("platformId")
        nullableStringAdapter.toJson(writer, value.platformId)
        writer.name("userTrialInfos")
        nullableListOfUserTrialInfoAdapter.toJson(writer, value.userTrialInfos)
        writer.endObject()
    }

    /**
     * Gives a readable name when the adapter is printed.
     */
    override fun toString(): String = "GeneratedJsonAdapter(MyTrialInfoEntity)"
}
