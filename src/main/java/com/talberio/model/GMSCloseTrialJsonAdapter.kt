/*
 * Converts GMSCloseTrial to and from a JSON object with nine keys: eight strings handled by a
 * shared String adapter, and "users" handled by a list adapter from Moshi. Every property is
 * nullable, so a key that is missing or explicitly null leaves its field null, and no
 * required-field check is made. Writing emits all nine keys in declaration order and leaves null
 * values to the adapters.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class GMSCloseTrialJsonAdapter
constructor(moshi: Moshi) : JsonAdapter<GMSCloseTrial>() {
    // The when branches in fromJson use each name's index here, from 0 for "actualTrialEndTime"
    // through 8 for "users".
    private val options: JsonReader.Options = JsonReader.Options.of("actualTrialEndTime", "actualTrialStartTime",
            "actualTrialTimeLong", "caseCode", "caseName", "courtNum", "lawsuitsNum", "noLawsuitsNum", "users")

    // The same instance serves all eight string keys, not just "actualTrialEndTime".
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "actualTrialEndTime")

    // Built with Types.newParameterizedType so that Moshi resolves a list adapter whose element
    // type is JoinTrialUserEntity.
    private val nullableListOfJoinTrialUserEntityAdapter: JsonAdapter<MutableList<JoinTrialUserEntity>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, JoinTrialUserEntity::class.java), emptySet(),
            "users")

    override fun fromJson(reader: JsonReader): GMSCloseTrial {
        var actualTrialEndTime: String? = null
        var actualTrialStartTime: String? = null
        var actualTrialTimeLong: String? = null
        var caseCode: String? = null
        var caseName: String? = null
        var courtNum: String? = null
        var lawsuitsNum: String? = null
        var noLawsuitsNum: String? = null
        // Locals start as null, so a key that never appears in the input leaves its field null in
        // the result.
        var users: MutableList<JoinTrialUserEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> actualTrialEndTime = stringAdapter.fromJson(reader)
                1 -> actualTrialStartTime = stringAdapter.fromJson(reader)
                2 -> actualTrialTimeLong = stringAdapter.fromJson(reader)
                3 -> caseCode = stringAdapter.fromJson(reader)
                4 -> caseName = stringAdapter.fromJson(reader)
                5 -> courtNum = stringAdapter.fromJson(reader)
                6 -> lawsuitsNum = stringAdapter.fromJson(reader)
                7 -> noLawsuitsNum = stringAdapter.fromJson(reader)
                // A repeated key overwrites the earlier value, so the last occurrence wins.
                8 -> users = nullableListOfJoinTrialUserEntityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both name and value keeps unknown keys from failing the parse.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No validation happens here, so an empty object {} yields a GMSCloseTrial with all nine
        // fields null.
        return GMSCloseTrial(
                actualTrialEndTime = actualTrialEndTime,
                actualTrialStartTime = actualTrialStartTime,
                actualTrialTimeLong = actualTrialTimeLong,
                caseCode = caseCode,
                caseName = caseName,
                courtNum = courtNum,
                lawsuitsNum = lawsuitsNum,
                noLawsuitsNum = noLawsuitsNum,
                users = users
        )
    }

    override fun toJson(writer: JsonWriter, value_: GMSCloseTrial?) {
        // A null argument is rejected here. Callers that need to write null must wrap this adapter
        // with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("actualTrialEndTime")
        stringAdapter.toJson(writer, value_.actualTrialEndTime)
        writer.name("actualTrialStartTime")
        stringAdapter.toJson(writer, value_.actualTrialStartTime)
        writer.name("actualTrialTimeLong")
        stringAdapter.toJson(writer, value_.actualTrialTimeLong)
        writer.name("caseCode")
        stringAdapter.toJson(writer, value_.caseCode)
        writer.name("caseName")
        stringAdapter.toJson(writer, value_.caseName)
        writer.name("courtNum")
        stringAdapter.toJson(writer, value_.courtNum)
        writer.name("lawsuitsNum")
        stringAdapter.toJson(writer, value_.lawsuitsNum)
        writer.name("noLawsuitsNum")
        stringAdapter.toJson(writer, value_.noLawsuitsNum)
        writer.name("users")
        nullableListOfJoinTrialUserEntityAdapter.toJson(writer, value_.users)
        writer.endObject()
    }

    override fun toString(): String {
        // 35 = 21 for the prefix, 13 for the class name and 1 for the closing parenthesis.
        return buildString(35) {
            append("GeneratedJsonAdapter(").append("GMSCloseTrial").append(')') 
            }
    }
}
