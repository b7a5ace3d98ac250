/*
 * Converts SaveSendAddressRequest to and from JSON objects with Moshi through one shared String
 * adapter for all eighteen fields. fromJson matches each key against a fixed name table, keeps
 * values in locals that start null, and calls the constructor directly, since no parameter has a
 * default. toJson writes every field by name in declaration order. Keys absent from the input
 * simply yield null fields.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SaveSendAddressRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SaveSendAddressRequest>() {

  /**
   * The index of each name here is what selectName returns, so the when branches in fromJson
   * depend on this order. The order differs from SaveSendAddressNewRequestJsonAdapter, so branch
   * numbers cannot be copied between the two.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trialId", "trialCode",
      "participantName", "signer", "cardType", "cardNo", "deliveryAddress", "detailDeliveryAddress",
      "phoneTwo", "postCode", "phoneOther", "whetherGive", "hasPublic", "phoneOne", "faxNumber",
      "mailAddress", "cardName", "remark")

  /**
   * The built-in String adapter maps JSON null to Kotlin null, which every field accepts.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "trialId")

  /**
   * Example: {"trialId":"5","extra":1} yields trialId "5", skips the extra key, and leaves the
   * other seventeen fields null.
   */
  override fun fromJson(reader: JsonReader): SaveSendAddressRequest {
    var trialId: String? = null
    var trialCode: String? = null
    var participantName: String? = null
    var signer: String? = null
    var cardType: String? = null
    var cardNo: String? = null
    var deliveryAddress: String? = null
    var detailDeliveryAddress: String? = null
    var phoneTwo: String? = null
    var postCode: String? = null
    var phoneOther: String? = null
    var whetherGive: String? = null
    var hasPublic: String? = null
    var phoneOne: String? = null
    var faxNumber: String? = null
    var mailAddress: String? = null
    var cardName: String? = null
    var remark: String? = null
    // beginObject throws if the next token is not an object, so a JSON array or string fails
    // before any field is read.
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again, and its later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> trialId = stringAdapter.fromJson(reader)
        1 -> trialCode = stringAdapter.fromJson(reader)
        2 -> participantName = stringAdapter.fromJson(reader)
        3 -> signer = stringAdapter.fromJson(reader)
        4 -> cardType = stringAdapter.fromJson(reader)
        5 -> cardNo = stringAdapter.fromJson(reader)
        6 -> deliveryAddress = stringAdapter.fromJson(reader)
        7 -> detailDeliveryAddress = stringAdapter.fromJson(reader)
        8 -> phoneTwo = stringAdapter.fromJson(reader)
        9 -> postCode = stringAdapter.fromJson(reader)
        10 -> phoneOther = stringAdapter.fromJson(reader)
        11 -> whetherGive = stringAdapter.fromJson(reader)
        12 -> hasPublic = stringAdapter.fromJson(reader)
        13 -> phoneOne = stringAdapter.fromJson(reader)
        14 -> faxNumber = stringAdapter.fromJson(reader)
        15 -> mailAddress = stringAdapter.fromJson(reader)
        16 -> cardName = stringAdapter.fromJson(reader)
        17 -> remark = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both name and value, nested structures included, lets the input carry extra
          // fields without failing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With no defaults, no mask or reflection is needed: missing keys pass their null straight
    // through.
    return SaveSendAddressRequest(
        trialId = trialId,
        trialCode = trialCode,
        participantName = participantName,
        signer = signer,
        cardType = cardType,
        cardNo = cardNo,
        deliveryAddress = deliveryAddress,
        detailDeliveryAddress = detailDeliveryAddress,
        phoneTwo = phoneTwo,
        postCode = postCode,
        phoneOther = phoneOther,
        whetherGive = whetherGive,
        hasPublic = hasPublic,
        phoneOne = phoneOne,
        faxNumber = faxNumber,
        mailAddress = mailAddress,
        cardName = cardName,
        remark = remark
    )
  }

  /**
   * Nulls written through stringAdapter are kept or dropped according to the writer's
   * serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: SaveSendAddressRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialId")
    stringAdapter.toJson(writer, value.trialId)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value.trialCode)
    writer.name("participantName")
    stringAdapter.toJson(writer, value.participantName)
    writer.name("signer")
    stringAdapter.toJson(writer, value.signer)
    writer.name("cardType")
    stringAdapter.toJson(writer, value.cardType)
    writer.name("cardNo")
    stringAdapter.toJson(writer, value.cardNo)
    writer.name("deliveryAddress")
    stringAdapter.toJson(writer, value.deliveryAddress)
    writer.name("detailDeliveryAddress")
    stringAdapter.toJson(writer, value.detailDeliveryAddress)
    writer.name("phoneTwo")
    stringAdapter.toJson(writer, value.phoneTwo)
    writer.name("postCode")
    stringAdapter.toJson(writer, value.postCode)
    writer.name("phoneOther")
    stringAdapter.toJson(writer, value.phoneOther)
    writer.name("whetherGive")
    stringAdapter.toJson(writer, value.whetherGive)
    writer.name("hasPublic")
    stringAdapter.toJson(writer, value.hasPublic)
    writer.name("phoneOne")
    stringAdapter.toJson(writer, value.phoneOne)
    writer.name("faxNumber")
    stringAdapter.toJson(writer, value.faxNumber)
    writer.name("mailAddress")
    stringAdapter.toJson(writer, value.mailAddress)
    writer.name("cardName")
    stringAdapter.toJson(writer, value.cardName)
    writer.name("remark")
    stringAdapter.toJson(writer, value.remark)
    writer.endObject()
  }

  /**
   * Capacity 44 is the exact length of GeneratedJsonAdapter(SaveSendAddressRequest).
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("SaveSendAddressRequest").append(')')
  }
}
