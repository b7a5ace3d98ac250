/*
 * Converts TrialDetailEntity to and from JSON with Moshi, and shares one nested adapter per value
 * type among all fields of that type. fromJson reads keys in any order into locals. It uses mask0
 * to track whether index and dysnTime were present. It then builds the entity either through its
 * constructor directly or through the Kotlin default-argument constructor, which is found by
 * reflection and cached in constructorRef. failMsg, isEmployPlace and isNull are not constructor
 * arguments, so they are assigned on the built object afterwards. toJson writes all 27 keys in the
 * same order as the options list.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrialDetailEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrialDetailEntity>() {
  /**
   * Key names in the order selectName reports them: a key's position here (0 to 26) is its case
   * number in fromJson, so inserting or reordering a name must be mirrored in the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("actualTrialTime",
      "actualTrialTimeLong", "appointmentStartTime", "appointmentEndTime", "practicalStartTime",
      "practicalEndTime", "appointmentTrialTime", "trialId", "trialStatus", "trialPlaceName",
      "trialCode", "trialParticipantVos", "partyDlrTrialParticipantVos",
      "courtTrialParticipantVos", "partyTrialParticipantVos", "otherTrialParticipantVos",
      "courtPlaceId", "userTrialInfos", "isMaster", "cutOffTime", "endOfEvidenceTime", "index",
      "defaultTrialPersonInfo", "dysnTime", "failMsg", "isEmployPlace", "isNull")

  /**
   * One nullable String adapter is shared by every String field, so a JSON null for any of them
   * simply yields null.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "actualTrialTime")

  /**
   * Shared by trialParticipantVos and partyDlrTrialParticipantVos, both lists of
   * LawDetailItemUserEntity.
   */
  private val trialParticipantVosAdapter: JsonAdapter<List<LawDetailItemUserEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LawDetailItemUserEntity::class.java),
      emptySet(), "trialParticipantVos")

  /**
   * Shared by the court, party and other participant lists, all of which are lists of
   * TrialDetailInfoEntity.
   */
  private val courtTrialParticipantVosAdapter: JsonAdapter<List<TrialDetailInfoEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrialDetailInfoEntity::class.java),
      emptySet(), "courtTrialParticipantVos")

  private val userTrialInfosAdapter: JsonAdapter<List<TrialPersonInfo>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrialPersonInfo::class.java),
      emptySet(), "userTrialInfos")

  /**
   * Serves both Int fields, index and dysnTime.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "index")

  private val trialPersonInfoAdapter: JsonAdapter<TrialPersonInfo?> =
      moshi.adapter(TrialPersonInfo::class.java, emptySet(), "defaultTrialPersonInfo")

  /**
   * Serves isEmployPlace and isNull, which fromJson assigns after construction rather than passing
   * to the constructor.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isEmployPlace")

  @Volatile
  private var constructorRef: Constructor<TrialDetailEntity>? = null

  /**
   * Capacity 39 is the exact length of GeneratedJsonAdapter(TrialDetailEntity): 21 + 17 + 1
   * characters.
   */
  override fun toString(): String = buildString(39) {
    append("GeneratedJsonAdapter(").append("TrialDetailEntity").append(')')
  }

  /**
   * beginObject fails unless the next token is an object; keys may come in any order, and a
   * repeated key keeps its last value.
   */
  override fun fromJson(reader: JsonReader): TrialDetailEntity {
    var actualTrialTime: String? = null
    var actualTrialTimeLong: String? = null
    var appointmentStartTime: String? = null
    var appointmentEndTime: String? = null
    var practicalStartTime: String? = null
    var practicalEndTime: String? = null
    var appointmentTrialTime: String? = null
    var trialId: String? = null
    var trialStatus: String? = null
    var trialPlaceName: String? = null
    var trialCode: String? = null
    var trialParticipantVos: List<LawDetailItemUserEntity>? = null
    var partyDlrTrialParticipantVos: List<LawDetailItemUserEntity>? = null
    var courtTrialParticipantVos: List<TrialDetailInfoEntity>? = null
    var partyTrialParticipantVos: List<TrialDetailInfoEntity>? = null
    var otherTrialParticipantVos: List<TrialDetailInfoEntity>? = null
    var courtPlaceId: String? = null
    var userTrialInfos: List<TrialPersonInfo>? = null
    var isMaster: String? = null
    var cutOffTime: String? = null
    var endOfEvidenceTime: String? = null
    var index: Int = 0
    var defaultTrialPersonInfo: TrialPersonInfo? = null
    var dysnTime: Int = 0
    var failMsg: String? = null
    // Tells an absent failMsg key apart from an explicit JSON null, since both leave failMsg
    // itself null.
    var failMsgSet: Boolean = false
    // Kept nullable so that, after the loop, an absent key can be told apart from a value that was
    // read.
    var isEmployPlace: Boolean? = null
    var isNull: Boolean? = null
    // Starts with all 32 bits set, and each set bit asks the default-argument constructor to use
    // that parameter's default. Only bit 21 (index) and bit 23 (dysnTime) are ever cleared here.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's position in options, or -1 for a name not in it.
      when (reader.selectName(options)) {
        0 -> actualTrialTime = stringAdapter.fromJson(reader)
        1 -> actualTrialTimeLong = stringAdapter.fromJson(reader)
        2 -> appointmentStartTime = stringAdapter.fromJson(reader)
        3 -> appointmentEndTime = stringAdapter.fromJson(reader)
        4 -> practicalStartTime = stringAdapter.fromJson(reader)
        5 -> practicalEndTime = stringAdapter.fromJson(reader)
        6 -> appointmentTrialTime = stringAdapter.fromJson(reader)
        7 -> trialId = stringAdapter.fromJson(reader)
        8 -> trialStatus = stringAdapter.fromJson(reader)
        9 -> trialPlaceName = stringAdapter.fromJson(reader)
        10 -> trialCode = stringAdapter.fromJson(reader)
        11 -> trialParticipantVos = trialParticipantVosAdapter.fromJson(reader)
        12 -> partyDlrTrialParticipantVos = trialParticipantVosAdapter.fromJson(reader)
        13 -> courtTrialParticipantVos = courtTrialParticipantVosAdapter.fromJson(reader)
        14 -> partyTrialParticipantVos = courtTrialParticipantVosAdapter.fromJson(reader)
        15 -> otherTrialParticipantVos = courtTrialParticipantVosAdapter.fromJson(reader)
        16 -> courtPlaceId = stringAdapter.fromJson(reader)
        17 -> userTrialInfos = userTrialInfosAdapter.fromJson(reader)
        18 -> isMaster = stringAdapter.fromJson(reader)
        19 -> cutOffTime = stringAdapter.fromJson(reader)
        20 -> endOfEvidenceTime = stringAdapter.fromJson(reader)
        21 -> {
          index = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("index", "index", reader)
          // Clears bit 21, the position of index in the constructor's parameter list (0xffdfffff
          // is every bit except 1 shl 21), so the value read is used instead of the default.
          mask0 = mask0 and 0xffdfffff.toInt()
        }
        22 -> defaultTrialPersonInfo = trialPersonInfoAdapter.fromJson(reader)
        23 -> {
          dysnTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dysnTime", "dysnTime",
              reader)
          // Clears bit 23 for dysnTime, the 24th constructor parameter (0xff7fffff lacks only 1
          // shl 23).
          mask0 = mask0 and 0xff7fffff.toInt()
        }
        24 -> {
          failMsg = stringAdapter.fromJson(reader)
          // Set even when the value is JSON null, so an explicit null later overwrites whatever
          // failMsg the constructor gave the object.
          failMsgSet = true
        }
        // A JSON null is rejected here with an error naming the key, whereas an absent key leaves
        // the constructed object's own value untouched.
        25 -> isEmployPlace = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "isEmployPlace", "isEmployPlace", reader)
        26 -> isNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull",
            "isNull", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key's value is consumed whole, nested objects and arrays included, so the
          // loop resumes at the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: TrialDetailEntity
    // 0xff5fffff is -1 with bits 21 and 23 cleared, which is reached only when both index and
    // dysnTime were present. JSON with index but no dysnTime leaves mask0 at 0xffdfffff, so it
    // takes the reflective path and dysnTime gets its default.
    if (mask0 == 0xff5fffff.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly
      result = TrialDetailEntity(
          actualTrialTime = actualTrialTime,
          actualTrialTimeLong = actualTrialTimeLong,
          appointmentStartTime = appointmentStartTime,
          appointmentEndTime = appointmentEndTime,
          practicalStartTime = practicalStartTime,
          practicalEndTime = practicalEndTime,
          appointmentTrialTime = appointmentTrialTime,
          trialId = trialId,
          trialStatus = trialStatus,
          trialPlaceName = trialPlaceName,
          trialCode = trialCode,
          trialParticipantVos = trialParticipantVos,
          partyDlrTrialParticipantVos = partyDlrTrialParticipantVos,
          courtTrialParticipantVos = courtTrialParticipantVos,
          partyTrialParticipantVos = partyTrialParticipantVos,
          otherTrialParticipantVos = otherTrialParticipantVos,
          courtPlaceId = courtPlaceId,
          userTrialInfos = userTrialInfos,
          isMaster = isMaster,
          cutOffTime = cutOffTime,
          endOfEvidenceTime = endOfEvidenceTime,
          index = index,
          defaultTrialPersonInfo = defaultTrialPersonInfo,
          dysnTime = dysnTime)
    } else {
      // Missing values take their defaults through the synthetic constructor and the mask
      val localConstructor: Constructor<TrialDetailEntity> = this.constructorRef
          ?: TrialDetailEntity::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, List::class.java, List::class.java,
          List::class.java, List::class.java, List::class.java, String::class.java,
          List::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, TrialPersonInfo::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The lookup's parameter list is the 24 properties followed by the Int mask and the
          // marker type. It must match the class's declaration exactly, or getDeclaredConstructor
          // throws NoSuchMethodException.
          this.constructorRef = it }
      // A missing index or dysnTime is passed as a 0 placeholder; the constructor ignores any
      // argument whose mask bit is set and uses the default instead. The trailing null fills the
      // marker parameter.
      result = localConstructor.newInstance(
          actualTrialTime,
          actualTrialTimeLong,
          appointmentStartTime,
          appointmentEndTime,
          practicalStartTime,
          practicalEndTime,
          appointmentTrialTime,
          trialId,
          trialStatus,
          trialPlaceName,
          trialCode,
          trialParticipantVos,
          partyDlrTrialParticipantVos,
          courtTrialParticipantVos,
          partyTrialParticipantVos,
          otherTrialParticipantVos,
          courtPlaceId,
          userTrialInfos,
          isMaster,
          cutOffTime,
          endOfEvidenceTime,
          index,
          defaultTrialPersonInfo,
          dysnTime,
          mask0,
          null
      )
    }
    // Only an explicitly present failMsg key, null or not, replaces the value set during
    // construction.
    if (failMsgSet) {
      result.failMsg = failMsg
    }
    // An absent isEmployPlace keeps the value the constructed object already has; isNull below
    // follows the same rule.
    result.isEmployPlace = isEmployPlace ?: result.isEmployPlace
    result.isNull = isNull ?: result.isNull
    return result
  }

  /**
   * Writes every property under the same key names as options, including the three that fromJson
   * sets after construction, so reading the output back restores all of them.
   */
  override fun toJson(writer: JsonWriter, value_: TrialDetailEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null-valued properties still go through their adapters, so the writer's null handling
    // decides whether their keys appear.
    writer.beginObject()
    writer.name("actualTrialTime")
    stringAdapter.toJson(writer, value_.actualTrialTime)
    writer.name("actualTrialTimeLong")
    stringAdapter.toJson(writer, value_.actualTrialTimeLong)
    writer.name("appointmentStartTime")
    stringAdapter.toJson(writer, value_.appointmentStartTime)
    writer.name("appointmentEndTime")
    stringAdapter.toJson(writer, value_.appointmentEndTime)
    writer.name("practicalStartTime")
    stringAdapter.toJson(writer, value_.practicalStartTime)
    writer.name("practicalEndTime")
    stringAdapter.toJson(writer, value_.practicalEndTime)
    writer.name("appointmentTrialTime")
    stringAdapter.toJson(writer, value_.appointmentTrialTime)
    writer.name("trialId")
    stringAdapter.toJson(writer, value_.trialId)
    writer.name("trialStatus")
    stringAdapter.toJson(writer, value_.trialStatus)
    writer.name("trialPlaceName")
    stringAdapter.toJson(writer, value_.trialPlaceName)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("trialParticipantVos")
    trialParticipantVosAdapter.toJson(writer, value_.trialParticipantVos)
    writer.name("partyDlrTrialParticipantVos")
    trialParticipantVosAdapter.toJson(writer, value_.partyDlrTrialParticipantVos)
    writer.name("courtTrialParticipantVos")
    courtTrialParticipantVosAdapter.toJson(writer, value_.courtTrialParticipantVos)
    writer.name("partyTrialParticipantVos")
    courtTrialParticipantVosAdapter.toJson(writer, value_.partyTrialParticipantVos)
    writer.name("otherTrialParticipantVos")
    courtTrialParticipantVosAdapter.toJson(writer, value_.otherTrialParticipantVos)
    writer.name("courtPlaceId")
    stringAdapter.toJson(writer, value_.courtPlaceId)
    writer.name("userTrialInfos")
    userTrialInfosAdapter.toJson(writer, value_.userTrialInfos)
    writer.name("isMaster")
    stringAdapter.toJson(writer, value_.isMaster)
    writer.name("cutOffTime")
    stringAdapter.toJson(writer, value_.cutOffTime)
    writer.name("endOfEvidenceTime")
    stringAdapter.toJson(writer, value_.endOfEvidenceTime)
    writer.name("index")
    intAdapter.toJson(writer, value_.index)
    writer.name("defaultTrialPersonInfo")
    trialPersonInfoAdapter.toJson(writer, value_.defaultTrialPersonInfo)
    writer.name("dysnTime")
    intAdapter.toJson(writer, value_.dysnTime)
    writer.name("failMsg")
    stringAdapter.toJson(writer, value_.failMsg)
    writer.name("isEmployPlace")
    booleanAdapter.toJson(writer, value_.isEmployPlace)
    writer.name("isNull")
    booleanAdapter.toJson(writer, value_.isNull)
    writer.endObject()
  }
}
