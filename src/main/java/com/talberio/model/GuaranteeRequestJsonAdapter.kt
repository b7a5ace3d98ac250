/*
 * Converts GuaranteeRequest to and from a JSON object with twelve string keys, using a single
 * shared String adapter for every field. fromJson walks the object once, routing each known key by
 * its index in the options table into a local variable and skipping unknown keys. After the object
 * closes it builds the entity through the primary constructor. toJson mirrors this and writes
 * every field under the same key name.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

internal class GuaranteeRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GuaranteeRequest>() {
  /**
   * The position in this list is the index selectName returns, so the when branches in fromJson
   * depend on this exact order. Reordering one without the other would put values into the wrong
   * fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cardNo", "cardType",
      "cardName", "family", "participantId", "phoneOne", "professionWork", "relation", "sex",
      "trialCode", "trialId", "userName")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "cardNo")

  /**
   * No field has a default, so keys that are missing stay null and the constructor is called
   * directly, with no mask or reflection.
   */
  override fun fromJson(reader: JsonReader): GuaranteeRequest {
    var cardNo: String? = null
    var cardType: String? = null
    var cardName: String? = null
    var family: String? = null
    var participantId: String? = null
    var phoneOne: String? = null
    var professionWork: String? = null
    var relation: String? = null
    var sex: String? = null
    var trialCode: String? = null
    var trialId: String? = null
    var userName: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice is assigned twice, and its later value wins.
      when (reader.selectName(options)) {
        0 -> cardNo = stringAdapter.fromJson(reader)
        1 -> cardType = stringAdapter.fromJson(reader)
        2 -> cardName = stringAdapter.fromJson(reader)
        3 -> family = stringAdapter.fromJson(reader)
        4 -> participantId = stringAdapter.fromJson(reader)
        5 -> phoneOne = stringAdapter.fromJson(reader)
        6 -> professionWork = stringAdapter.fromJson(reader)
        7 -> relation = stringAdapter.fromJson(reader)
        8 -> sex = stringAdapter.fromJson(reader)
        9 -> trialCode = stringAdapter.fromJson(reader)
        10 -> trialId = stringAdapter.fromJson(reader)
        11 -> userName = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GuaranteeRequest(
        cardNo = cardNo,
        cardType = cardType,
        cardName = cardName,
        family = family,
        participantId = participantId,
        phoneOne = phoneOne,
        professionWork = professionWork,
        relation = relation,
        sex = sex,
        trialCode = trialCode,
        trialId = trialId,
        userName = userName
    )
  }

  /**
   * Writes all twelve names in declaration order. Whether null fields actually appear in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value: GuaranteeRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cardNo")
    stringAdapter.toJson(writer, value.cardNo)
    writer.name("cardType")
    stringAdapter.toJson(writer, value.cardType)
    writer.name("cardName")
    stringAdapter.toJson(writer, value.cardName)
    writer.name("family")
    stringAdapter.toJson(writer, value.family)
    writer.name("participantId")
    stringAdapter.toJson(writer, value.participantId)
    writer.name("phoneOne")
    stringAdapter.toJson(writer, value.phoneOne)
    writer.name("professionWork")
    stringAdapter.toJson(writer, value.professionWork)
    writer.name("relation")
    stringAdapter.toJson(writer, value.relation)
    writer.name("sex")
    stringAdapter.toJson(writer, value.sex)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value.trialCode)
    writer.name("trialId")
    stringAdapter.toJson(writer, value.trialId)
    writer.name("userName")
    stringAdapter.toJson(writer, value.userName)
    writer.endObject()
  }

  /**
   * The capacity 38 is the exact length of the result: 21 characters for the prefix, 16 for the
   * class name and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("GuaranteeRequest").append(')')
  }
}
