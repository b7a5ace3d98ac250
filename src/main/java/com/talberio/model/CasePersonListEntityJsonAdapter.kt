/*
 * Converts CasePersonListEntity to and from JSON, covering its list plus failMsg, isEmployPlace
 * and isNull, which are set on the instance after it is constructed. fromJson builds the entity
 * from the list alone, then copies in only the extra values the JSON actually supplied. Values the
 * JSON did not supply stay as the instance already had them. toJson always writes all four keys.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CasePersonListEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CasePersonListEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("partyTrialParticipantVos",
      "failMsg", "isEmployPlace", "isNull")

  private val partyTrialParticipantVosAdapter: JsonAdapter<List<TrialDetailInfoEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrialDetailInfoEntity::class.java),
      emptySet(), "partyTrialParticipantVos")

  private val failMsgAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "failMsg")

  /**
   * Non-null Boolean adapter, reused for isNull, so a JSON null for either key throws.
   */
  private val isEmployPlaceAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isEmployPlace")


  override fun fromJson(reader: JsonReader): CasePersonListEntity {
    // failMsg may legitimately be null, so this flag records whether the key appeared: an object
    // with failMsg set to null overwrites the field, while an object without the key keeps the
    // constructed value.
    var failMsgSet = false
    var failMsg: String? = null
    var partyTrialParticipantVos: List<TrialDetailInfoEntity>? = null
    // Nullable Boolean locals let absence be detected without flags, because a present null has
    // already thrown.
    var isEmployPlace: Boolean? = null
    var isNull: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A missing or null list leaves partyTrialParticipantVos null.
          partyTrialParticipantVos = partyTrialParticipantVosAdapter.fromJson(reader)
        }
        1 -> {
          failMsg = failMsgAdapter.fromJson(reader)
          failMsgSet = true
        }
        2 -> {
          isEmployPlace = isEmployPlaceAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("isEmployPlace", "isEmployPlace", reader)
        }
        3 -> {
          isNull = isEmployPlaceAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull",
              "isNull", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CasePersonListEntity(
        partyTrialParticipantVos = partyTrialParticipantVos,
    ).apply {
      if (failMsgSet) {
        this.failMsg = failMsg
      }
      // Null here can only mean the key was absent, so the property keeps the value the new
      // instance already had.
      this.isEmployPlace = isEmployPlace ?: this.isEmployPlace
      this.isNull = isNull ?: this.isNull
    }
  }

  override fun toJson(writer: JsonWriter, value_: CasePersonListEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("partyTrialParticipantVos")
    partyTrialParticipantVosAdapter.toJson(writer, value_.partyTrialParticipantVos)
    writer.name("failMsg")
    failMsgAdapter.toJson(writer, value_.failMsg)
    writer.name("isEmployPlace")
    isEmployPlaceAdapter.toJson(writer, value_.isEmployPlace)
    writer.name("isNull")
    isEmployPlaceAdapter.toJson(writer, value_.isNull)
    writer.endObject()
  }

  /**
   * 42 is the length of the built string.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("CasePersonListEntity").append(')')
    }
}
