/*
 * Reads and writes JoinTrialUserEntity as a JSON object of six keys through Moshi. Every property
 * is nullable and has no default, so fromJson collects the values it finds, leaves absent keys
 * null and always calls the constructor directly. toJson writes the six properties in the same
 * order as options.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class JoinTrialUserEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<JoinTrialUserEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("userId", "trialCode", "userName",
      "roleType", "mainRole", "confirmationEdit")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "userId")

  /**
   * The boxed Integer type lets a JSON null for confirmationEdit become null instead of failing as
   * a primitive int would.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "confirmationEdit")

  override fun fromJson(reader: JsonReader): JoinTrialUserEntity {
    var userId: String? = null
    var trialCode: String? = null
    var userName: String? = null
    var roleType: String? = null
    var mainRole: String? = null
    var confirmationEdit: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a key not listed there; that key
      // is skipped together with its whole value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key simply overwrites the earlier value, because each branch is a plain
        // assignment.
        0 -> userId = stringAdapter.fromJson(reader)
        1 -> trialCode = stringAdapter.fromJson(reader)
        2 -> userName = stringAdapter.fromJson(reader)
        3 -> roleType = stringAdapter.fromJson(reader)
        4 -> mainRole = stringAdapter.fromJson(reader)
        5 -> confirmationEdit = integerAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return JoinTrialUserEntity(
        userId = userId,
        trialCode = trialCode,
        userName = userName,
        roleType = roleType,
        mainRole = mainRole,
        confirmationEdit = confirmationEdit
    )
  }

  override fun toJson(writer: JsonWriter, value_: JoinTrialUserEntity?) {
    // A null entity throws instead of being written as JSON null; wrap the adapter with nullSafe()
    // to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("roleType")
    stringAdapter.toJson(writer, value_.roleType)
    writer.name("mainRole")
    stringAdapter.toJson(writer, value_.mainRole)
    writer.name("confirmationEdit")
    integerAdapter.toJson(writer, value_.confirmationEdit)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("JoinTrialUserEntity").append(')') }
}
