/*
 * Moshi adapter that turns a JSON object into a LawDetailItemUserEntity and back. fromJson walks
 * the object's keys once, maps each key to an index through the options table, and holds the
 * decoded values in locals. Only after endObject does it build the entity from the twelve string
 * fields, then it copies failMsg, isEmployPlace and isNull onto the new object as properties.
 * toJson writes all fifteen keys in a fixed order. Both methods share the two delegate adapters
 * that are looked up from the Moshi instance when the adapter is created.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LawDetailItemUserEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LawDetailItemUserEntity>() {
  /**
   * A name's position in this list is the index selectName returns, so the when branches in
   * fromJson must follow the same order; for example "trialRole" is index 9.
   */
  private val options: Options = Options.of("caseId", "id", "idCard", "needCertification",
      "participantIdCard", "participantName", "participantPhone", "participantUserId",
      "trialAppointmentId", "trialRole", "trialCode", "mainRole", "failMsg", "isEmployPlace",
      "isNull")

  /**
   * One nullable String adapter is reused for all thirteen string keys, so a JSON null for any of
   * them is accepted.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "caseId")

  /**
   * This Boolean adapter is non-null, so fromJson rejects a JSON null for isEmployPlace or isNull.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, setOf(),
      "isEmployPlace")

  public override fun fromJson(reader: JsonReader): LawDetailItemUserEntity {
    var caseId: String? = null
    var id: String? = null
    var idCard: String? = null
    var needCertification: String? = null
    var participantIdCard: String? = null
    var participantName: String? = null
    var participantPhone: String? = null
    var participantUserId: String? = null
    var trialAppointmentId: String? = null
    var trialRole: String? = null
    var trialCode: String? = null
    var mainRole: String? = null
    var failMsg: String? = null
    // Tells an absent failMsg key apart from an explicit null: only a present key, even "failMsg":
    // null, overwrites the entity's value.
    var failMsgSet: Boolean = false
    // These stay null unless their key appears, and fromJson later reads null as keeping the
    // entity's existing value.
    var isEmployPlace: Boolean? = null
    var isNull: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> caseId = stringAdapter.fromJson(reader)
        1 -> id = stringAdapter.fromJson(reader)
        2 -> idCard = stringAdapter.fromJson(reader)
        3 -> needCertification = stringAdapter.fromJson(reader)
        4 -> participantIdCard = stringAdapter.fromJson(reader)
        5 -> participantName = stringAdapter.fromJson(reader)
        6 -> participantPhone = stringAdapter.fromJson(reader)
        7 -> participantUserId = stringAdapter.fromJson(reader)
        8 -> trialAppointmentId = stringAdapter.fromJson(reader)
        9 -> trialRole = stringAdapter.fromJson(reader)
        10 -> trialCode = stringAdapter.fromJson(reader)
        11 -> mainRole = stringAdapter.fromJson(reader)
        12 -> {
          failMsg = stringAdapter.fromJson(reader)
          failMsgSet = true
        }
        // A present key with a null value throws a JsonDataException naming the property and the
        // reader path, rather than being treated like an absent key.
        13 -> isEmployPlace = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "isEmployPlace", "isEmployPlace", reader)
        14 -> isNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull",
            "isNull", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // String keys that never appeared are passed as null; the remaining three values are not
    // constructor arguments and are applied below.
    val result_ = LawDetailItemUserEntity(
        caseId = caseId,
        id = id,
        idCard = idCard,
        needCertification = needCertification,
        participantIdCard = participantIdCard,
        participantName = participantName,
        participantPhone = participantPhone,
        participantUserId = participantUserId,
        trialAppointmentId = trialAppointmentId,
        trialRole = trialRole,
        trialCode = trialCode,
        mainRole = mainRole
    )
    if (failMsgSet) result_.failMsg = failMsg
    // Example: {"isNull": true} sets isNull to true, while isEmployPlace keeps whatever value the
    // entity already had.
    result_.isEmployPlace = isEmployPlace ?: result_.isEmployPlace
    result_.isNull = isNull ?: result_.isNull
    return result_
  }

  /**
   * Every key is written, including null strings; whether null values actually appear in the
   * output depends on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: LawDetailItemUserEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caseId")
    stringAdapter.toJson(writer, value_.caseId)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("idCard")
    stringAdapter.toJson(writer, value_.idCard)
    writer.name("needCertification")
    stringAdapter.toJson(writer, value_.needCertification)
    writer.name("participantIdCard")
    stringAdapter.toJson(writer, value_.participantIdCard)
    writer.name("participantName")
    stringAdapter.toJson(writer, value_.participantName)
    writer.name("participantPhone")
    stringAdapter.toJson(writer, value_.participantPhone)
    writer.name("participantUserId")
    stringAdapter.toJson(writer, value_.participantUserId)
    writer.name("trialAppointmentId")
    stringAdapter.toJson(writer, value_.trialAppointmentId)
    writer.name("trialRole")
    stringAdapter.toJson(writer, value_.trialRole)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("mainRole")
    stringAdapter.toJson(writer, value_.mainRole)
    writer.name("failMsg")
    stringAdapter.toJson(writer, value_.failMsg)
    writer.name("isEmployPlace")
    booleanAdapter.toJson(writer, value_.isEmployPlace)
    writer.name("isNull")
    booleanAdapter.toJson(writer, value_.isNull)
    writer.endObject()
  }

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("LawDetailItemUserEntity").append(')') }
}
