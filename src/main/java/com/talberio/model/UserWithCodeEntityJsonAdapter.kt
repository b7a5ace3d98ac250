/*
 * Converts between JSON and UserWithCodeEntity with Moshi. It covers the eleven constructor fields
 * and also the inherited failMsg, isEmployPlace and isNull properties. fromJson reads every key
 * into a local and constructs the entity from the eleven strings after endObject. It then assigns
 * an inherited property on the new object only where the JSON supplied it, so absent ones keep the
 * entity's defaults. toJson writes all fourteen names, and puts the refresh token under the key
 * refresh_token.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserWithCodeEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserWithCodeEntity>() {
  /**
   * Indices 0 to 10 are the constructor fields and 11 to 13 are the inherited ones. fromJson's
   * branches depend on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("token", "refresh_token",
      "trialCode", "trialId", "trialRole", "trialParticipantId", "caseId", "userName",
      "caseModality", "profile", "userId", "failMsg", "isEmployPlace", "isNull")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "token")

  /**
   * This adapter serves both flags. A JSON null on either one raises the unexpected-null error
   * rather than being read as false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isEmployPlace")

  override fun fromJson(reader: JsonReader): UserWithCodeEntity {
    reader.beginObject()
    var failMsg: String? = null
    var token: String? = null
    var refreshToken: String? = null
    var trialCode: String? = null
    var trialId: String? = null
    var trialRole: String? = null
    var trialParticipantId: String? = null
    var caseId: String? = null
    var userName: String? = null
    var caseModality: String? = null
    var profile: String? = null
    var userId: String? = null
    var isNull: Boolean? = null
    // failMsg is nullable, so a null local cannot tell an explicit JSON null from an absent key.
    // Only an explicit null should overwrite the default, and this flag records which case
    // occurred.
    var failMsgSet = false
    var isEmployPlace: Boolean? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> token = nullableStringAdapter.fromJson(reader)
        1 -> refreshToken = nullableStringAdapter.fromJson(reader)
        2 -> trialCode = nullableStringAdapter.fromJson(reader)
        3 -> trialId = nullableStringAdapter.fromJson(reader)
        4 -> trialRole = nullableStringAdapter.fromJson(reader)
        5 -> trialParticipantId = nullableStringAdapter.fromJson(reader)
        6 -> caseId = nullableStringAdapter.fromJson(reader)
        7 -> userName = nullableStringAdapter.fromJson(reader)
        8 -> caseModality = nullableStringAdapter.fromJson(reader)
        9 -> profile = nullableStringAdapter.fromJson(reader)
        10 -> userId = nullableStringAdapter.fromJson(reader)
        11 -> {
          failMsg = nullableStringAdapter.fromJson(reader)
          failMsgSet = true
        }
        12 -> isEmployPlace = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isEmployPlace", "isEmployPlace", reader)
        13 -> isNull = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("isNull", "isNull", reader)
      }
    }
    reader.endObject()
    // The entity is built before the inherited properties are set because they are not constructor
    // parameters.
    val result = UserWithCodeEntity(token, refreshToken, trialCode, trialId, trialRole,
        trialParticipantId, caseId, userName, caseModality, profile, userId)
    // Base-class properties keep their defaults unless present in the JSON.
    if (failMsgSet) {
      result.failMsg = failMsg
    }
    // An absent flag leaves its local null, so the elvis writes back the entity's current value.
    // For example, JSON with only "isNull": true changes isNull and leaves isEmployPlace as
    // constructed.
    result.isEmployPlace = isEmployPlace ?: result.isEmployPlace
    result.isNull = isNull ?: result.isNull
    return result
  }

  override fun toJson(writer: JsonWriter, value_: UserWithCodeEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    nullableStringAdapter.toJson(writer, value_.getToken())
    // This key matches the name fromJson reads at index 1, so a written object reads back into the
    // same field.
    writer.name("refresh_token")
    nullableStringAdapter.toJson(writer, value_.getRefreshToken())
    writer.name("trialCode")
    nullableStringAdapter.toJson(writer, value_.getTrialCode())
    writer.name("trialId")
    nullableStringAdapter.toJson(writer, value_.getTrialId())
    writer.name("trialRole")
    nullableStringAdapter.toJson(writer, value_.getTrialRole())
    writer.name("trialParticipantId")
    nullableStringAdapter.toJson(writer, value_.getTrialParticipantId())
    writer.name("caseId")
    nullableStringAdapter.toJson(writer, value_.getCaseId())
    writer.name("userName")
    nullableStringAdapter.toJson(writer, value_.getUserName())
    writer.name("caseModality")
    nullableStringAdapter.toJson(writer, value_.getCaseModality())
    writer.name("profile")
    nullableStringAdapter.toJson(writer, value_.getProfile())
    writer.name("userId")
    nullableStringAdapter.toJson(writer, value_.getUserId())
    writer.name("failMsg")
    nullableStringAdapter.toJson(writer, value_.failMsg)
    writer.name("isEmployPlace")
    booleanAdapter.toJson(writer, value_.isEmployPlace)
    writer.name("isNull")
    booleanAdapter.toJson(writer, value_.isNull)
    writer.endObject()
  }

  /**
   * The capacity of 40 equals 21 + 18 + 1 characters of output.
   */
  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(").append("UserWithCodeEntity").append(')')
  }
}
