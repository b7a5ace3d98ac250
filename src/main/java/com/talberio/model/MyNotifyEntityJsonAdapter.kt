/*
 * Converts MyNotifyEntity to and from JSON with Moshi. Reading makes one pass over the object:
 * each key is matched against a fixed name table, its value goes into a local slot, and that
 * slot's bit is cleared in a mask, while unknown keys are skipped. If every key was seen, the
 * data-class constructor is called directly; otherwise a reflected defaults-aware constructor
 * receives the mask so absent properties take their declared defaults. Writing emits all 28 keys
 * in declaration order, and the only mutable state is the cached Constructor shared across calls.
 */
package com.talberio.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

/**
 * Takes the Moshi instance only to obtain the String and Int adapters at construction, so one
 * adapter instance can be reused for every read and write.
 */
class MyNotifyEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MyNotifyEntity>() {
    /**
     * The position of each name here is the index selectName returns, 0 for abilityRule through 27
     * for caseName, and it must match the when branches, the result slots and the constructor
     * parameter order; a name missing from this table is treated as unknown and skipped.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("abilityRule", "abilityType",
            "abnormalStatus", "chatType", "courtNoticeContent", "courtUser", "deviceId",
            "handleResult", "id", "isHandleResult", "isPartyFeedback", "mainRole", "message",
            "opRoleType", "opTimestamp", "opTrialCode", "opUserName", "partyFeedback",
            "partyNoticeContent", "picUrl", "targetMainRole", "targetTrialCode", "targetTrialRole",
            "targetUserName", "trialId", "type", "caseCode", "caseName")

    /**
     * A single String adapter serves every String property; the "abilityRule" argument names only
     * the first property that uses it.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "abilityRule")

    /**
     * javaObjectType requests the boxed Integer adapter, so the three Int? properties can carry
     * null, which a primitive int adapter could not.
     */
    private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "abnormalStatus")

    @Volatile
    private var constructorRef: Constructor<MyNotifyEntity>? = null

    /**
     * Expects the reader to be positioned at a JSON object. A key that appears twice overwrites
     * its slot, so the last value wins, and an explicit JSON null still counts as present because
     * its bit is cleared anyway.
     */
    override fun fromJson(reader: JsonReader): MyNotifyEntity {
        var result0: String? = null
        var result1: String? = null
        var result2: Int? = null
        var result3: String? = null
        var result4: String? = null
        var result5: String? = null
        var result6: String? = null
        var result7: String? = null
        var result8: String? = null
        var result9: Int? = null
        var result10: Int? = null
        var result11: String? = null
        var result12: String? = null
        var result13: String? = null
        var result14: String? = null
        var result15: String? = null
        var result16: String? = null
        var result17: String? = null
        var result18: String? = null
        var result19: String? = null
        var result20: String? = null
        var result21: String? = null
        var result22: String? = null
        var result23: String? = null
        var result24: String? = null
        var result25: String? = null
        var result26: String? = null
        var result27: String? = null

        // Every bit starts set, meaning "not seen"; bit n is cleared when the key at index n is
        // read, so after the loop the low 28 bits record exactly which keys were absent.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName compares the next name against the pre-encoded options and returns its
            // index, or -1 when the name is not in the table.
            when (reader.selectName(options)) {
                0 -> {
                    result0 = stringAdapter.fromJson(reader)
                    // 0x1.inv() is all ones except bit 0, so the and operation clears only the bit
                    // for abilityRule; each branch below does the same with its own bit, 0x2 for
                    // index 1 up to 0x8000000 for index 27.
                    mask = mask and 0x1.inv()
                }
                1 -> {
                    result1 = stringAdapter.fromJson(reader)
                    mask = mask and 0x2.inv()
                }
                2 -> {
                    result2 = integerAdapter.fromJson(reader)
                    mask = mask and 0x4.inv()
                }
                3 -> {
                    result3 = stringAdapter.fromJson(reader)
                    mask = mask and 0x8.inv()
                }
                4 -> {
                    result4 = stringAdapter.fromJson(reader)
                    mask = mask and 0x10.inv()
                }
                5 -> {
                    result5 = stringAdapter.fromJson(reader)
                    mask = mask and 0x20.inv()
                }
                6 -> {
                    result6 = stringAdapter.fromJson(reader)
                    mask = mask and 0x40.inv()
                }
                7 -> {
                    result7 = stringAdapter.fromJson(reader)
                    mask = mask and 0x80.inv()
                }
                8 -> {
                    result8 = stringAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
                9 -> {
                    result9 = integerAdapter.fromJson(reader)
                    mask = mask and 0x200.inv()
                }
                10 -> {
                    result10 = integerAdapter.fromJson(reader)
                    mask = mask and 0x400.inv()
                }
                11 -> {
                    result11 = stringAdapter.fromJson(reader)
                    mask = mask and 0x800.inv()
                }
                12 -> {
                    result12 = stringAdapter.fromJson(reader)
                    mask = mask and 0x1000.inv()
                }
                13 -> {
                    result13 = stringAdapter.fromJson(reader)
                    mask = mask and 0x2000.inv()
                }
                14 -> {
                    result14 = stringAdapter.fromJson(reader)
                    mask = mask and 0x4000.inv()
                }
                15 -> {
                    result15 = stringAdapter.fromJson(reader)
                    mask = mask and 0x8000.inv()
                }
                16 -> {
                    result16 = stringAdapter.fromJson(reader)
                    mask = mask and 0x10000.inv()
                }
                17 -> {
                    result17 = stringAdapter.fromJson(reader)
                    mask = mask and 0x20000.inv()
                }
                18 -> {
                    result18 = stringAdapter.fromJson(reader)
                    mask = mask and 0x40000.inv()
                }
                19 -> {
                    result19 = stringAdapter.fromJson(reader)
                    mask = mask and 0x80000.inv()
                }
                20 -> {
                    result20 = stringAdapter.fromJson(reader)
                    mask = mask and 0x100000.inv()
                }
                21 -> {
                    result21 = stringAdapter.fromJson(reader)
                    mask = mask and 0x200000.inv()
                }
                22 -> {
                    result22 = stringAdapter.fromJson(reader)
                    mask = mask and 0x400000.inv()
                }
                23 -> {
                    result23 = stringAdapter.fromJson(reader)
                    mask = mask and 0x800000.inv()
                }
                24 -> {
                    result24 = stringAdapter.fromJson(reader)
                    mask = mask and 0x1000000.inv()
                }
                25 -> {
                    result25 = stringAdapter.fromJson(reader)
                    mask = mask and 0x2000000.inv()
                }
                26 -> {
                    result26 = stringAdapter.fromJson(reader)
                    mask = mask and 0x4000000.inv()
                }
                27 -> {
                    result27 = stringAdapter.fromJson(reader)
                    mask = mask and 0x8000000.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; it runs only after hasNext reports no more names, so every
        // value has been read or skipped by this point.
        reader.endObject()
        // With all 28 keys present, the low 28 bits are cleared and only the top four remain, so
        // mask equals 0xF0000000 (-268435456 as Int). For example, JSON with only "id" and
        // "message" clears bits 8 and 12, leaving 0xFFFFEEFF, which takes the reflective branch
        // instead.
        if (mask == 0xf0000000.toInt()) {
            return MyNotifyEntity(
                    abilityRule = result0,
                    abilityType = result1,
                    abnormalStatus = result2,
                    chatType = result3,
                    courtNoticeContent = result4,
                    courtUser = result5,
                    deviceId = result6,
                    handleResult = result7,
                    id = result8,
                    isHandleResult = result9,
                    isPartyFeedback = result10,
                    mainRole = result11,
                    message = result12,
                    opRoleType = result13,
                    opTimestamp = result14,
                    opTrialCode = result15,
                    opUserName = result16,
                    partyFeedback = result17,
                    partyNoticeContent = result18,
                    picUrl = result19,
                    targetMainRole = result20,
                    targetTrialCode = result21,
                    targetTrialRole = result22,
                    targetUserName = result23,
                    trialId = result24,
                    type = result25,
                    caseCode = result26,
                    caseName = result27
            )
        } else {
            // Looks up the synthetic constructor that takes the 28 properties plus a primitive int
            // bitmask and a DEFAULT_CONSTRUCTOR_MARKER parameter; a set bit tells it to use that
            // parameter's default value, and the result is cached in constructorRef for later
            // reads.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<MyNotifyEntity> =
                    this.constructorRef ?:
                MyNotifyEntity::class.java.getDeclaredConstructor(String::class.java,
                        String::class.java, Int::class.javaObjectType, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        String::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes the slots in parameter order, then the mask so every still-set bit selects
            // the default, null for an absent key, and null for the marker parameter, which exists
            // only to distinguish this constructor's signature.
            return localConstructor.newInstance(
                    result0,
                    result1,
                    result2,
                    result3,
                    result4,
                    result5,
                    result6,
                    result7,
                    result8,
                    result9,
                    result10,
                    result11,
                    result12,
                    result13,
                    result14,
                    result15,
                    result16,
                    result17,
                    result18,
                    result19,
                    result20,
                    result21,
                    result22,
                    result23,
                    result24,
                    result25,
                    result26,
                    result27,
                    mask,
                    null
            )
        }
    }

    /**
     * Writes all 28 properties in declaration order, null ones included; whether a null property
     * appears in the output is decided by the writer's null-serialization setting.
     */
    override fun toJson(writer: JsonWriter, value: MyNotifyEntity?) {
        // A null entity cannot be written here; callers that may hold null must use the nullSafe()
        // wrapper, which handles null before this method is reached.
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Each name below must be followed by exactly one value from the matching adapter, or the
        // writer will be left in an invalid state before endObject.
        writer.beginObject()
        writer.name("abilityRule")
        stringAdapter.toJson(writer, value.abilityRule)
        writer.name("abilityType")
        stringAdapter.toJson(writer, value.abilityType)
        writer.name("abnormalStatus")
        integerAdapter.toJson(writer, value.abnormalStatus)
        writer.name("chatType")
        stringAdapter.toJson(writer, value.chatType)
        writer.name("courtNoticeContent")
        stringAdapter.toJson(writer, value.courtNoticeContent)
        writer.name("courtUser")
        stringAdapter.toJson(writer, value.courtUser)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value.deviceId)
        writer.name("handleResult")
        stringAdapter.toJson(writer, value.handleResult)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("isHandleResult")
        integerAdapter.toJson(writer, value.isHandleResult)
        writer.name("isPartyFeedback")
        integerAdapter.toJson(writer, value.isPartyFeedback)
        writer.name("mainRole")
        stringAdapter.toJson(writer, value.mainRole)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("opRoleType")
        stringAdapter.toJson(writer, value.opRoleType)
        writer.name("opTimestamp")
        stringAdapter.toJson(writer, value.opTimestamp)
        writer.name("opTrialCode")
        stringAdapter.toJson(writer, value.opTrialCode)
        writer.name("opUserName")
        stringAdapter.toJson(writer, value.opUserName)
        writer.name("partyFeedback")
        stringAdapter.toJson(writer, value.partyFeedback)
        writer.name("partyNoticeContent")
        stringAdapter.toJson(writer, value.partyNoticeContent)
        writer.name("picUrl")
        stringAdapter.toJson(writer, value.picUrl)
        writer.name("targetMainRole")
        stringAdapter.toJson(writer, value.targetMainRole)
        writer.name("targetTrialCode")
        stringAdapter.toJson(writer, value.targetTrialCode)
        writer.name("targetTrialRole")
        stringAdapter.toJson(writer, value.targetTrialRole)
        writer.name("targetUserName")
        stringAdapter.toJson(writer, value.targetUserName)
        writer.name("trialId")
        stringAdapter.toJson(writer, value.trialId)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("caseCode")
        stringAdapter.toJson(writer, value.caseCode)
        writer.name("caseName")
        stringAdapter.toJson(writer, value.caseName)
        writer.endObject()
    }

    /**
     * The capacity of 36 matches the length of the fixed text built here, so the builder never has
     * to grow.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("MyNotifyEntity").append(')')
    }
}
