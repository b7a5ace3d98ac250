/*
 * Converts AliVerifyTokenEntity to and from a JSON object with the keys verifyStatus, failMsg,
 * isEmployPlace and isNull. Reading collects each key into a local and builds the entity from
 * verifyStatus alone. It then assigns the other three values onto properties that the constructor
 * does not take. Writing always emits all four keys in the same order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AliVerifyTokenEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AliVerifyTokenEntity>() {
  /**
   * selectName returns the position of the matched key in this list, so this order must match the
   * branches in fromJson; any unlisted key yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("verifyStatus", "failMsg",
      "isEmployPlace", "isNull")

  private val verifyStatusAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "verifyStatus")

  private val failMsgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "failMsg")

  /**
   * One primitive-boolean adapter is shared by isEmployPlace and isNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!,
      emptySet(), "isEmployPlace")

  override fun fromJson(reader: JsonReader): AliVerifyTokenEntity {
    var verifyStatus: Boolean? = null
    var isEmployPlace: Boolean? = null
    var isNull: Boolean? = null
    // failMsg needs its own presence flag because an explicit JSON null must still overwrite the
    // existing value, and a null check alone cannot tell that apart from an absent key.
    var failMsgIsPresent = false
    var failMsg: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> verifyStatus = verifyStatusAdapter.fromJson(reader)
        1 -> {
          failMsg = failMsgAdapter.fromJson(reader)
          failMsgIsPresent = true
        }
        // A JSON null for isEmployPlace or isNull throws via unexpectedNull instead of being
        // stored.
        2 -> isEmployPlace = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isEmployPlace", "isEmployPlace", reader)
        3 -> isNull = booleanAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("isNull", "isNull", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AliVerifyTokenEntity(
        verifyStatus = verifyStatus
    ).apply {
      if (failMsgIsPresent) {
        this.failMsg = failMsg
      }
      // Absent keys keep whatever the object already holds; for example, a body with only
      // verifyStatus leaves isEmployPlace and isNull unchanged.
      this.isEmployPlace = isEmployPlace ?: this.isEmployPlace
      this.isNull = isNull ?: this.isNull
    }
  }

  override fun toJson(writer: JsonWriter, value_: AliVerifyTokenEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("verifyStatus")
    verifyStatusAdapter.toJson(writer, value_.verifyStatus)
    writer.name("failMsg")
    failMsgAdapter.toJson(writer, value_.failMsg)
    writer.name("isEmployPlace")
    booleanAdapter.toJson(writer, value_.isEmployPlace)
    writer.name("isNull")
    booleanAdapter.toJson(writer, value_.isNull)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("AliVerifyTokenEntity").append(')') }
}
