/*
 * Converts between JSON objects and MyCaseListEntity with Moshi, treating all thirteen keys as
 * strings. fromJson matches each key by its index in options and reads it into a local through the
 * one shared stringAdapter. It builds the entity once the object closes, and toJson writes the
 * same keys back in a fixed order. Absent keys stay null and unknown keys are discarded, so no key
 * is required.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class MyCaseListEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MyCaseListEntity>() {
    /**
     * The position of each name in this list is the index selectName returns, so the order must
     * match the when branches 0 to 12 in fromJson; moving a name here without moving its branch
     * would put values into the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("caseId", "caseName", "caseCode",
        "caseType", "caseCategory", "caseStatus", "caseDesc", "openTrialTimes", "createTime", "updateTime",
        "waitTrialNum", "trialingNum", "organizationName")

    /**
     * One String adapter serves every key, since all thirteen values are read and written as
     * strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "caseId")

    /**
     * Capacity 38 is the exact output length: 21 characters of prefix, 16 of class name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(")
        append("MyCaseListEntity")
        append(')')
    }

    /**
     * Each local starts null and is overwritten by every occurrence of its key, so with a
     * duplicate key the last value wins. A key that never appears reaches the constructor as null.
     */
    override fun fromJson(reader: JsonReader): MyCaseListEntity? {
        var caseId: String? = null
        var caseName: String? = null
        var caseCode: String? = null
        var caseType: String? = null
        var caseCategory: String? = null
        var caseStatus: String? = null
        var caseDesc: String? = null
        var openTrialTimes: String? = null
        var createTime: String? = null
        var updateTime: String? = null
        var waitTrialNum: String? = null
        var trialingNum: String? = null
        var organizationName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> caseId = stringAdapter.fromJson(reader)
                1 -> caseName = stringAdapter.fromJson(reader)
                2 -> caseCode = stringAdapter.fromJson(reader)
                3 -> caseType = stringAdapter.fromJson(reader)
                4 -> caseCategory = stringAdapter.fromJson(reader)
                5 -> caseStatus = stringAdapter.fromJson(reader)
                6 -> caseDesc = stringAdapter.fromJson(reader)
                7 -> openTrialTimes = stringAdapter.fromJson(reader)
                8 -> createTime = stringAdapter.fromJson(reader)
                9 -> updateTime = stringAdapter.fromJson(reader)
                10 -> waitTrialNum = stringAdapter.fromJson(reader)
                11 -> trialingNum = stringAdapter.fromJson(reader)
                12 -> organizationName = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for any name not in options. The name and its whole
                    // value, nested or not, are skipped so the loop can go on at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return MyCaseListEntity(
            caseId = caseId,
            caseName = caseName,
            caseCode = caseCode,
            caseType = caseType,
            caseCategory = caseCategory,
            caseStatus = caseStatus,
            caseDesc = caseDesc,
            openTrialTimes = openTrialTimes,
            createTime = createTime,
            updateTime = updateTime,
            waitTrialNum = waitTrialNum,
            trialingNum = trialingNum,
            organizationName = organizationName,
        )
    }

    override fun toJson(writer: JsonWriter, value_: MyCaseListEntity?) {
        // A null value is rejected with NullPointerException; callers that must write null need
        // the nullSafe wrapper named in the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in this fixed order whatever order they arrived in, each value going
        // through the shared stringAdapter.
        writer.beginObject()
        writer.name("caseId")
        stringAdapter.toJson(writer, value_.caseId)
        writer.name("caseName")
        stringAdapter.toJson(writer, value_.caseName)
        writer.name("caseCode")
        stringAdapter.toJson(writer, value_.caseCode)
        writer.name("caseType")
        stringAdapter.toJson(writer, value_.caseType)
        writer.name("caseCategory")
        stringAdapter.toJson(writer, value_.caseCategory)
        writer.name("caseStatus")
        stringAdapter.toJson(writer, value_.caseStatus)
        writer.name("caseDesc")
        stringAdapter.toJson(writer, value_.caseDesc)
        writer.name("openTrialTimes")
        stringAdapter.toJson(writer, value_.openTrialTimes)
        writer.name("createTime")
        stringAdapter.toJson(writer, value_.createTime)
        writer.name("updateTime")
        stringAdapter.toJson(writer, value_.updateTime)
        writer.name("waitTrialNum")
        stringAdapter.toJson(writer, value_.waitTrialNum)
        writer.name("trialingNum")
        stringAdapter.toJson(writer, value_.trialingNum)
        writer.name("organizationName")
        stringAdapter.toJson(writer, value_.organizationName)
        writer.endObject()
    }
}
