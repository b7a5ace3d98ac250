/*
 * Converts SaveGpsRequest to and from a JSON object of thirteen string keys and one integer key,
 * isFirst. fromJson collects each recognised key into a local, skips unknown ones and builds the
 * object with the primary constructor. toJson writes every field under its own name in declaration
 * order. One string adapter serves all the text fields, and a boxed-integer adapter serves
 * isFirst.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress("unused")
class SaveGpsRequestJsonAdapter(moshi: Moshi) : JsonAdapter<SaveGpsRequest>() {

    /**
     * Position in this list is the index that selectName returns, so reordering it without
     * renumbering the when branches in fromJson sends values to the wrong fields.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("caseCode",
            "caseId",
            "latitudeLongitude",
            "mainRole",
            "participantPhone",
            "partyAddress",
            "partyProvince",
            "partyCity",
            "partyCounty",
            "trialId",
            "trialNo",
            "trialRole",
            "userName",
            "isFirst")
    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "caseCode")
    /**
     * Int::class.javaObjectType asks for the boxed Integer type, so a JSON null can become a null
     * isFirst.
     */
    private val integerAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "isFirst")

    /**
     * No mask is kept because no parameter has a default: any key absent from the JSON leaves its
     * field null, and a repeated key keeps its last value.
     */
    public override fun fromJson(reader: JsonReader): SaveGpsRequest {
        var caseCode: String? = null
        var caseId: String? = null
        var latitudeLongitude: String? = null
        var mainRole: String? = null
        var participantPhone: String? = null
        var partyAddress: String? = null
        var partyProvince: String? = null
        var partyCity: String? = null
        var partyCounty: String? = null
        var trialId: String? = null
        var trialNo: String? = null
        var trialRole: String? = null
        var userName: String? = null
        var isFirst: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their whole value, including nested
                    // objects or arrays.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> caseCode = stringAdapter.fromJson(reader)
                1 -> caseId = stringAdapter.fromJson(reader)
                2 -> latitudeLongitude = stringAdapter.fromJson(reader)
                3 -> mainRole = stringAdapter.fromJson(reader)
                4 -> participantPhone = stringAdapter.fromJson(reader)
                5 -> partyAddress = stringAdapter.fromJson(reader)
                6 -> partyProvince = stringAdapter.fromJson(reader)
                7 -> partyCity = stringAdapter.fromJson(reader)
                8 -> partyCounty = stringAdapter.fromJson(reader)
                9 -> trialId = stringAdapter.fromJson(reader)
                10 -> trialNo = stringAdapter.fromJson(reader)
                11 -> trialRole = stringAdapter.fromJson(reader)
                12 -> userName = stringAdapter.fromJson(reader)
                // A non-integer number here, such as 1.5, makes reading fail rather than being
                // rounded.
                13 -> isFirst = integerAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Arguments are positional and must follow the constructor's declaration order, which
        // matches the options list.
        return SaveGpsRequest(caseCode,
            caseId,
            latitudeLongitude,
            mainRole,
            participantPhone,
            partyAddress,
            partyProvince,
            partyCity,
            partyCounty,
            trialId,
            trialNo,
            trialRole,
            userName,
            isFirst)
    }

    override fun toJson(writer: JsonWriter, value: SaveGpsRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()

        writer.name("caseCode")
        stringAdapter.toJson(writer, value.caseCode)

        writer.name("caseId")
        stringAdapter.toJson(writer, value.caseId)

        writer.name("latitudeLongitude")
        stringAdapter.toJson(writer, value.latitudeLongitude)

        writer.name("mainRole")
        stringAdapter.toJson(writer, value.mainRole)

        writer.name("participantPhone")
        stringAdapter.toJson(writer, value.participantPhone)

        writer.name("partyAddress")
        stringAdapter.toJson(writer, value.partyAddress)

        writer.name("partyProvince")
        stringAdapter.toJson(writer, value.partyProvince)

        writer.name("partyCity")
        stringAdapter.toJson(writer, value.partyCity)

        writer.name("partyCounty")
        stringAdapter.toJson(writer, value.partyCounty)

        writer.name("trialId")
        stringAdapter.toJson(writer, value.trialId)

        writer.name("trialNo")
        stringAdapter.toJson(writer, value.trialNo)

        writer.name("trialRole")
        stringAdapter.toJson(writer, value.trialRole)

        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)

        writer.name("isFirst")
        // isFirst goes through the integer adapter, so it is written as a JSON number, not a
        // string.
        integerAdapter.toJson(writer, value.isFirst)


        writer.endObject()
    }

    /**
     * 36 is the exact length of the built string.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SaveGpsRequest").append(')')
    }
}
