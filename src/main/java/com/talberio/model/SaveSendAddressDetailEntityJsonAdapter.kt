/*
 * Converts SaveSendAddressDetailEntity to and from a JSON object with sixteen string-valued keys,
 * using one String adapter taken from the supplied Moshi. fromJson gathers each recognised key
 * into a local variable and skips any other key. Once the object closes, it builds the entity.
 * toJson writes the same sixteen keys back in a fixed order. The key table, the when branches and
 * the constructor argument order are tied together by position, so a field that is added or moved
 * must change in all three places.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SaveSendAddressDetailEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SaveSendAddressDetailEntity>() {

    /**
     * Each name's position is the index that selectName returns, so "trialId" is 0 and "remark" is
     * 15; the branches in fromJson rely on exactly these numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("trialId", "trialCode", "signer",
        "cardType", "cardNo", "deliveryAddress",
        "detailDeliveryAddress", "phoneTwo", "postCode",
        "phoneOther", "whetherGive", "phoneOne", "faxNumber",
        "mailAddress", "userName", "remark")

    /**
     * All sixteen values are strings, so this single adapter serves every field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "trialId")

    /**
     * Keys may arrive in any order, and a key that is absent leaves its variable null. When a key
     * appears twice, the later value overwrites the earlier one. For example,
     * {"cardNo":"A","extra":1,"cardNo":"B"} yields cardNo "B", skips "extra" and leaves the other
     * fifteen fields null.
     */
    override fun fromJson(reader: JsonReader): SaveSendAddressDetailEntity {
        var trialId: String? = null
        var trialCode: String? = null
        var signer: String? = null
        var cardType: String? = null
        var cardNo: String? = null
        var deliveryAddress: String? = null
        var detailDeliveryAddress: String? = null
        var phoneTwo: String? = null
        var postCode: String? = null
        var phoneOther: String? = null
        var whetherGive: String? = null
        var phoneOne: String? = null
        var faxNumber: String? = null
        var mailAddress: String? = null
        var userName: String? = null
        var remark: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> trialId = stringAdapter.fromJson(reader)
                1 -> trialCode = stringAdapter.fromJson(reader)
                2 -> signer = stringAdapter.fromJson(reader)
                3 -> cardType = stringAdapter.fromJson(reader)
                4 -> cardNo = stringAdapter.fromJson(reader)
                5 -> deliveryAddress = stringAdapter.fromJson(reader)
                6 -> detailDeliveryAddress = stringAdapter.fromJson(reader)
                7 -> phoneTwo = stringAdapter.fromJson(reader)
                8 -> postCode = stringAdapter.fromJson(reader)
                9 -> phoneOther = stringAdapter.fromJson(reader)
                10 -> whetherGive = stringAdapter.fromJson(reader)
                11 -> phoneOne = stringAdapter.fromJson(reader)
                12 -> faxNumber = stringAdapter.fromJson(reader)
                13 -> mailAddress = stringAdapter.fromJson(reader)
                14 -> userName = stringAdapter.fromJson(reader)
                15 -> remark = stringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unmatched name, so the name is
                    // skipped first and then its value, whatever JSON type it has.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments go in by position, so this order must match the entity's constructor
        // parameters.
        return SaveSendAddressDetailEntity(trialId, trialCode, signer, cardType, cardNo,
            deliveryAddress, detailDeliveryAddress, phoneTwo, postCode, phoneOther,
            whetherGive, phoneOne, faxNumber, mailAddress, userName, remark)
    }

    /**
     * Every name is written in one fixed order, whatever order the keys were read in.
     */
    override fun toJson(writer: JsonWriter, value_: SaveSendAddressDetailEntity?) {
        // A null entity is rejected rather than written as JSON null; callers that need null go
        // through the nullSafe wrapper that the message names.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("trialId")
        stringAdapter.toJson(writer, value_.trialId)
        writer.name("trialCode")
        stringAdapter.toJson(writer, value_.trialCode)
        writer.name("signer")
        stringAdapter.toJson(writer, value_.signer)
        writer.name("cardType")
        stringAdapter.toJson(writer, value_.cardType)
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
        writer.name("whetherGive")
        stringAdapter.toJson(writer, value_.whetherGive)
        writer.name("phoneOne")
        stringAdapter.toJson(writer, value_.phoneOne)
        writer.name("faxNumber")
        stringAdapter.toJson(writer, value_.faxNumber)
        writer.name("mailAddress")
        stringAdapter.toJson(writer, value_.mailAddress)
        writer.name("userName")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("remark")
        stringAdapter.toJson(writer, value_.remark)
        writer.endObject()
    }

    /**
     * This is only a label for printing the adapter and plays no part in conversion.
     */
    override fun toString(): String =
        "GeneratedJsonAdapter(" + "SaveSendAddressDetailEntity" + ")"
}
