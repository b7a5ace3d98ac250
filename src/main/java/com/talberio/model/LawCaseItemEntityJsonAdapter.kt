/*
 * Converts LawCaseItemEntity objects to and from JSON objects with Moshi, field by field. fromJson
 * reads each known key into a local variable and skips unknown keys. It then builds the entity
 * directly through its constructor when both defaulted parameters, trialNumber and caseModality,
 * were present. Otherwise it goes through the reflective defaults constructor, which is looked up
 * once and cached. failMsg, isEmployPlace and isNull are not constructor arguments, so they are
 * assigned onto the built instance afterwards, and toJson writes all 28 keys in a fixed order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LawCaseItemEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LawCaseItemEntity>() {
    /**
     * The index of each name here is the value selectName returns, so this order must stay in step
     * with the branches in fromJson; inserting a name shifts every later case.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userName", "trialRole",
        "trialCode", "caseCode", "caseStatus", "trialStatus", "caseName", "appointmentTrialTime",
        "appointmentStartTime", "appointmentEndTime", "practicalStartTime", "practicalEndTime",
        "appointmentStartTimeLong", "appointmentEndTimeLong", "practicalStartTimeLong",
        "practicalEndTimeLong", "caseId", "trialParticipantId", "id", "trialNumber", "mainRole",
        "isMaster", "organizationName", "courtPlaceName", "caseModality", "failMsg", "isEmployPlace",
        "isNull")

    /**
     * One shared adapter serves every String property in both directions, and its results go into
     * nullable locals.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userName")

    /**
     * Serves the two Boolean properties; a null result from it is rejected in fromJson rather than
     * stored.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
        "isEmployPlace")

    @Volatile
    private var constructorRef: Constructor<LawCaseItemEntity>? = null

    /**
     * Keys may arrive in any order and may repeat; a repeated key overwrites the earlier local, so
     * the last occurrence wins.
     */
    override fun fromJson(reader: JsonReader): LawCaseItemEntity {
        // Bit i set means constructor parameter i should take its default; starting from -1 marks
        // every parameter as defaulted, and only the bits of the two parameters that have defaults
        // are ever cleared.
        var mask0 = -1
        reader.beginObject()
        var userName: String? = null
        var trialRole: String? = null
        var trialCode: String? = null
        var caseCode: String? = null
        var caseStatus: String? = null
        var trialStatus: String? = null
        var caseName: String? = null
        var appointmentTrialTime: String? = null
        var appointmentStartTime: String? = null
        var appointmentEndTime: String? = null
        var practicalStartTime: String? = null
        var practicalEndTime: String? = null
        var appointmentStartTimeLong: String? = null
        var appointmentEndTimeLong: String? = null
        var practicalStartTimeLong: String? = null
        var practicalEndTimeLong: String? = null
        var caseId: String? = null
        var trialParticipantId: String? = null
        var id: String? = null
        var trialNumber: String? = null
        var mainRole: String? = null
        var isMaster: String? = null
        var organizationName: String? = null
        var courtPlaceName: String? = null
        var caseModality: String? = null
        var failMsg: String? = null
        // Presence is tracked separately because failMsg may be read as null, and an explicit null
        // must still overwrite the instance's value while an absent key must not.
        var failMsgSet = false
        var isEmployPlace: Boolean? = null
        var isNull: Boolean? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // For an unknown key, both the name and the value are consumed so the reader
                    // stays aligned on the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> userName = stringAdapter.fromJson(reader)
                1 -> trialRole = stringAdapter.fromJson(reader)
                2 -> trialCode = stringAdapter.fromJson(reader)
                3 -> caseCode = stringAdapter.fromJson(reader)
                4 -> caseStatus = stringAdapter.fromJson(reader)
                5 -> trialStatus = stringAdapter.fromJson(reader)
                6 -> caseName = stringAdapter.fromJson(reader)
                7 -> appointmentTrialTime = stringAdapter.fromJson(reader)
                8 -> appointmentStartTime = stringAdapter.fromJson(reader)
                9 -> appointmentEndTime = stringAdapter.fromJson(reader)
                10 -> practicalStartTime = stringAdapter.fromJson(reader)
                11 -> practicalEndTime = stringAdapter.fromJson(reader)
                12 -> appointmentStartTimeLong = stringAdapter.fromJson(reader)
                13 -> appointmentEndTimeLong = stringAdapter.fromJson(reader)
                14 -> practicalStartTimeLong = stringAdapter.fromJson(reader)
                15 -> practicalEndTimeLong = stringAdapter.fromJson(reader)
                16 -> caseId = stringAdapter.fromJson(reader)
                17 -> trialParticipantId = stringAdapter.fromJson(reader)
                18 -> id = stringAdapter.fromJson(reader)
                19 -> {
                    trialNumber = stringAdapter.fromJson(reader)
                    // Clears bit 19, trialNumber's position among the constructor parameters, so
                    // its default is not applied even when the value read was null.
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> mainRole = stringAdapter.fromJson(reader)
                21 -> isMaster = stringAdapter.fromJson(reader)
                22 -> organizationName = stringAdapter.fromJson(reader)
                23 -> courtPlaceName = stringAdapter.fromJson(reader)
                24 -> {
                    caseModality = stringAdapter.fromJson(reader)
                    // Clears bit 24 for caseModality; if trialNumber was also read, mask0 becomes
                    // 0xfef7ffff, the value tested below.
                    mask0 = mask0 and 0xfeffffff.toInt()
                }
                25 -> {
                    failMsg = stringAdapter.fromJson(reader)
                    failMsgSet = true
                }
                26 -> {
                    // A null result raises Moshi's unexpected-null error, which names the property
                    // and the reader path; a missing key leaves the local null, which later means
                    // keep the constructed value.
                    isEmployPlace = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmployPlace", "isEmployPlace", reader)
                }
                27 -> {
                    isNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull", "isNull", reader)
                }
            }
        }
        reader.endObject()
        // Both defaulted parameters were read, so the primary constructor can be called directly
        val instance = if (mask0 == 0xfef7ffff.toInt()) {
            LawCaseItemEntity(
                userName = userName,
                trialRole = trialRole,
                trialCode = trialCode,
                caseCode = caseCode,
                caseStatus = caseStatus,
                trialStatus = trialStatus,
                caseName = caseName,
                appointmentTrialTime = appointmentTrialTime,
                appointmentStartTime = appointmentStartTime,
                appointmentEndTime = appointmentEndTime,
                practicalStartTime = practicalStartTime,
                practicalEndTime = practicalEndTime,
                appointmentStartTimeLong = appointmentStartTimeLong,
                appointmentEndTimeLong = appointmentEndTimeLong,
                practicalStartTimeLong = practicalStartTimeLong,
                practicalEndTimeLong = practicalEndTimeLong,
                caseId = caseId,
                trialParticipantId = trialParticipantId,
                id = id,
                trialNumber = trialNumber,
                mainRole = mainRole,
                isMaster = isMaster,
                organizationName = organizationName,
                courtPlaceName = courtPlaceName,
                caseModality = caseModality
            )
        } else {
            // Example: if only trialNumber is present, mask0 is 0xfff7ffff, which differs from
            // 0xfef7ffff because bit 24 is still set, so this path runs and caseModality takes its
            // default. The lookup lists the 25 String parameters, then the Int mask and the marker
            // type that Kotlin adds to constructors with default arguments.
            val localConstructor: Constructor<LawCaseItemEntity> = constructorRef
                ?: LawCaseItemEntity::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Arguments go in declaration order, followed by mask0 and null for the marker; values
            // at positions whose bit is still set are replaced by their defaults.
            localConstructor.newInstance(userName, trialRole, trialCode, caseCode,
                caseStatus, trialStatus, caseName, appointmentTrialTime,
                appointmentStartTime, appointmentEndTime, practicalStartTime, practicalEndTime,
                appointmentStartTimeLong, appointmentEndTimeLong, practicalStartTimeLong,
                practicalEndTimeLong, caseId, trialParticipantId, id, trialNumber,
                mainRole, isMaster, organizationName, courtPlaceName, caseModality,
                mask0, null)
        }
        // Properties outside the constructor are applied last, whichever path built the instance.
        return instance.apply {
            if (failMsgSet) {
                this.failMsg = failMsg
            }
            // A missing key leaves the local null, so the value the entity was constructed with is
            // kept.
            this.isEmployPlace = isEmployPlace ?: this.isEmployPlace
            this.isNull = isNull ?: this.isNull
        }
    }

    /**
     * Writes each of the 28 properties under its key in the same order as options, passing null
     * values to the adapters as they are.
     */
    override fun toJson(writer: JsonWriter, value: LawCaseItemEntity?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        writer.name("trialRole")
        stringAdapter.toJson(writer, value.trialRole)
        writer.name("trialCode")
        stringAdapter.toJson(writer, value.trialCode)
        writer.name("caseCode")
        stringAdapter.toJson(writer, value.caseCode)
        writer.name("caseStatus")
        stringAdapter.toJson(writer, value.caseStatus)
        writer.name("trialStatus")
        stringAdapter.toJson(writer, value.trialStatus)
        writer.name("caseName")
        stringAdapter.toJson(writer, value.caseName)
        writer.name("appointmentTrialTime")
        stringAdapter.toJson(writer, value.appointmentTrialTime)
        writer.name("appointmentStartTime")
        stringAdapter.toJson(writer, value.appointmentStartTime)
        writer.name("appointmentEndTime")
        stringAdapter.toJson(writer, value.appointmentEndTime)
        writer.name("practicalStartTime")
        stringAdapter.toJson(writer, value.practicalStartTime)
        writer.name("practicalEndTime")
        stringAdapter.toJson(writer, value.practicalEndTime)
        writer.name("appointmentStartTimeLong")
        stringAdapter.toJson(writer, value.appointmentStartTimeLong)
        writer.name("appointmentEndTimeLong")
        stringAdapter.toJson(writer, value.appointmentEndTimeLong)
        writer.name("practicalStartTimeLong")
        stringAdapter.toJson(writer, value.practicalStartTimeLong)
        writer.name("practicalEndTimeLong")
        stringAdapter.toJson(writer, value.practicalEndTimeLong)
        writer.name("caseId")
        stringAdapter.toJson(writer, value.caseId)
        writer.name("trialParticipantId")
        stringAdapter.toJson(writer, value.trialParticipantId)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("trialNumber")
        stringAdapter.toJson(writer, value.trialNumber)
        writer.name("mainRole")
        stringAdapter.toJson(writer, value.mainRole)
        writer.name("isMaster")
        stringAdapter.toJson(writer, value.isMaster)
        writer.name("organizationName")
        stringAdapter.toJson(writer, value.organizationName)
        writer.name("courtPlaceName")
        stringAdapter.toJson(writer, value.courtPlaceName)
        writer.name("caseModality")
        stringAdapter.toJson(writer, value.caseModality)
        writer.name("failMsg")
        stringAdapter.toJson(writer, value.failMsg)
        writer.name("isEmployPlace")
        booleanAdapter.toJson(writer, value.isEmployPlace)
        writer.name("isNull")
        booleanAdapter.toJson(writer, value.isNull)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(" + "LawCaseItemEntity" + ')'
}
