/*
 * Moshi adapter that maps TrialPersonInfo to and from a flat JSON object of eight string keys, all
 * sharing one String adapter. None of the constructor parameters has a default, so fromJson needs
 * no mask or reflection. Keys may come in any order, missing keys leave null, and the primary
 * constructor is always called. toJson writes every key in declaration order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class TrialPersonInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TrialPersonInfo>() {
    /**
     * The position of each name is the index selectName returns, so this list and the when
     * branches in fromJson must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("participantName",
        "participantIdCard", "trialCode", "trialRole", "needCertification", "mainRole",
        "trialParticipantId", "participantPhone")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
    emptySet(), "participantName")

    /**
     * The capacity 37 is the exact output length: 21 prefix characters, 15 for the class name and
     * one closing parenthesis.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TrialPersonInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): TrialPersonInfo {
        reader.beginObject()
        var participantName: String? = null
        var participantIdCard: String? = null
        var trialCode: String? = null
        var trialRole: String? = null
        var needCertification: String? = null
        var mainRole: String? = null
        var trialParticipantId: String? = null
        var participantPhone: String? = null
        // A key repeated in the input is read each time, and the later value overwrites the
        // earlier one.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names not in options return -1, and both the name and its value, even a
                    // nested object or array, are skipped.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> participantName = stringAdapter.fromJson(reader)

                1 -> participantIdCard = stringAdapter.fromJson(reader)

                2 -> trialCode = stringAdapter.fromJson(reader)

                3 -> trialRole = stringAdapter.fromJson(reader)

                4 -> needCertification = stringAdapter.fromJson(reader)

                5 -> mainRole = stringAdapter.fromJson(reader)

                6 -> trialParticipantId = stringAdapter.fromJson(reader)

                7 -> participantPhone = stringAdapter.fromJson(reader)

            }
        }
        reader.endObject()
        return TrialPersonInfo(participantName, participantIdCard, trialCode,
        trialRole, needCertification, mainRole, trialParticipantId,
        participantPhone)
    }

    override fun toJson(writer: JsonWriter, value_: TrialPersonInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("participantName")
        stringAdapter.toJson(writer, value_.participantName)

        writer.name("participantIdCard")
        stringAdapter.toJson(writer, value_.participantIdCard)

        writer.name("trialCode")
        stringAdapter.toJson(writer, value_.trialCode)

        writer.name("trialRole")
        stringAdapter.toJson(writer, value_.trialRole)

        writer.name("needCertification")
        stringAdapter.toJson(writer, value_.needCertification)

        writer.name("mainRole")
        stringAdapter.toJson(writer, value_.mainRole)

        writer.name("trialParticipantId")
        stringAdapter.toJson(writer, value_.trialParticipantId)

        writer.name("participantPhone")
        stringAdapter.toJson(writer, value_.participantPhone)

        writer.endObject()
    }
}
