/*
 * Converts SaveSendAddressDetailNewEntity to and from a JSON object holding twenty-three
 * string-valued keys, using one String adapter taken from the supplied Moshi. fromJson gathers
 * recognised keys into locals, drops unknown ones and constructs the entity after the closing
 * brace. toJson emits every key in a fixed order. Moshi pairs this class with the entity because
 * of the entity's @JsonClass(generateAdapter = true) annotation, resolving the adapter by the
 * entity's name followed by JsonAdapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SaveSendAddressDetailNewEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SaveSendAddressDetailNewEntity>() {

    /**
     * Positions fix the indexes that selectName returns: "id" is 0, "cardNo" is 7, "hasDefault" is
     * 19 and "roleType" is 22. Inserting a name shifts every later index, so the when branches in
     * fromJson must be renumbered along with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "partUserId",
        "partPhone", "participantName",
        "signer", "cardType", "cardName",
        "cardNo", "deliveryAddress", "detailDeliveryAddress",
        "phoneTwo", "postCode", "phoneOther",
        "remark", "whetherGive", "hasPublic",
        "phoneOne", "faxNumber", "mailAddress",
        "hasDefault", "confirmationEdit","userName", "roleType")
    /**
     * Every field is a string, so this one adapter is reused for all twenty-three values.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * The order of keys in the input does not matter, and missing keys stay null. A repeated key
     * keeps its last value, and a key outside the table is skipped. For instance,
     * {"roleType":"2","hasPublic":"1","note":"x"} sets roleType through index 22 and hasPublic
     * through index 15, ignores "note" and leaves the other twenty-one fields null.
     */
    override fun fromJson(reader: JsonReader): SaveSendAddressDetailNewEntity {
        var id: String? = null
        var partUserId: String? = null
        var partPhone: String? = null
        var participantName: String? = null
        var signer: String? = null
        var cardType: String? = null
        var cardName: String? = null
        var cardNo: String? = null
        var deliveryAddress: String? = null
        var detailDeliveryAddress: String? = null
        var phoneTwo: String? = null
        var postCode: String? = null
        var phoneOther: String? = null
        var remark: String? = null
        var whetherGive: String? = null
        var hasPublic: String? = null
        var phoneOne: String? = null
        var faxNumber: String? = null
        var mailAddress: String? = null
        var hasDefault: String? = null
        var confirmationEdit: String? = null
        var userName : String? = null
        var roleType: String? = null
        // beginObject fails unless the next token opens a JSON object, so a bare string or array
        // is rejected here.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader)
                1 -> partUserId = stringAdapter.fromJson(reader)
                2 -> partPhone = stringAdapter.fromJson(reader)
                3 -> participantName = stringAdapter.fromJson(reader)
                4 -> signer = stringAdapter.fromJson(reader)
                5 -> cardType = stringAdapter.fromJson(reader)
                6 -> cardName = stringAdapter.fromJson(reader)
                7 -> cardNo = stringAdapter.fromJson(reader)
                8 -> deliveryAddress = stringAdapter.fromJson(reader)
                9 -> detailDeliveryAddress = stringAdapter.fromJson(reader)
                10 -> phoneTwo = stringAdapter.fromJson(reader)
                11 -> postCode = stringAdapter.fromJson(reader)
                12 -> phoneOther = stringAdapter.fromJson(reader)
                13 -> remark = stringAdapter.fromJson(reader)
                14 -> whetherGive = stringAdapter.fromJson(reader)
                15 -> hasPublic = stringAdapter.fromJson(reader)
                16 -> phoneOne = stringAdapter.fromJson(reader)
                17 -> faxNumber = stringAdapter.fromJson(reader)
                18 -> mailAddress = stringAdapter.fromJson(reader)
                19 -> hasDefault = stringAdapter.fromJson(reader)
                20 -> confirmationEdit = stringAdapter.fromJson(reader)
                21 -> userName = stringAdapter.fromJson(reader)
                22 -> roleType = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName does not consume an unmatched name, so the name is skipped first
                    // and then its value, which may be of any JSON type.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so that the reader is left just past this object for any
        // enclosing parser.
        reader.endObject()
        // These are positional arguments, so this order must stay identical to the data class's
        // parameter list.
        return SaveSendAddressDetailNewEntity(id, partUserId, partPhone, participantName, signer,
            cardType, cardName, cardNo, deliveryAddress, detailDeliveryAddress,
            phoneTwo, postCode, phoneOther, remark, whetherGive,
            hasPublic, phoneOne, faxNumber, mailAddress, hasDefault,
            confirmationEdit, userName, roleType)
    }

    /**
     * All twenty-three names are written every time, in the table's order, so the output key order
     * never depends on the input.
     */
    override fun toJson(writer: JsonWriter, value_: SaveSendAddressDetailNewEntity?) {
        // Null is refused with an exception; writing null needs the nullSafe wrapper named in the
        // message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("partUserId")
        stringAdapter.toJson(writer, value_.partUserId)
        writer.name("partPhone")
        stringAdapter.toJson(writer, value_.partPhone)
        writer.name("participantName")
        stringAdapter.toJson(writer, value_.participantName)
        writer.name("signer")
        stringAdapter.toJson(writer, value_.signer)
        writer.name("cardType")
        stringAdapter.toJson(writer, value_.cardType)
        writer.name("cardName")
        stringAdapter.toJson(writer, value_.cardName)
        writer.name("cardNo")
        stringAdapter.toJson(writer, value_.cardNo)
        writer.name("deliveryAddress")
        stringAdapter.toJson(writer, value_.deliveryAddress)
        writer.name("detailDeliveryAddress")
        stringAdapter.toJson(writer, value_.detailDeliveryAddress)
        writer.name("phoneTwo")
        stringAdapter.toJson(writer, value_.phoneTwo)
        writer.name("postCode")
        stringAdapter.toJson(writer, value_.postCode)
        writer.name("phoneOther")
        stringAdapter.toJson(writer, value_.phoneOther)
        writer.name("remark")
        stringAdapter.toJson(writer, value_.remark)
        writer.name("whetherGive")
        stringAdapter.toJson(writer, value_.whetherGive)
        writer.name("hasPublic")
        stringAdapter.toJson(writer, value_.hasPublic)
        writer.name("phoneOne")
        stringAdapter.toJson(writer, value_.phoneOne)
        writer.name("faxNumber")
        stringAdapter.toJson(writer, value_.faxNumber)
        writer.name("mailAddress")
        stringAdapter.toJson(writer, value_.mailAddress)
        writer.name("hasDefault")
        stringAdapter.toJson(writer, value_.hasDefault)
        writer.name("confirmationEdit")
        stringAdapter.toJson(writer, value_.confirmationEdit)
        writer.name("userName")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("roleType")
        stringAdapter.toJson(writer, value_.roleType)
        writer.endObject()
    }

    /**
     * A descriptive label only, used when the adapter is printed.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(" + "SaveSendAddressDetailNewEntity" + ")"
}
