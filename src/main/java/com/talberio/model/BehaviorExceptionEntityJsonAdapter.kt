/*
 * Converts BehaviorExceptionEntity to and from JSON through Moshi, reading or writing one object
 * whose keys match the entity's properties. fromJson reads each key into a local and records in a
 * 32-bit mask which of the first 32 keys were present. When all 32 were present it calls the
 * primary constructor directly; otherwise it calls, through reflection, the constructor Kotlin
 * keeps for default arguments, so absent keys take the entity's declared defaults. failMsg,
 * isEmployPlace and isNull are not constructor arguments, so they are assigned on the built object
 * afterwards. toJson writes every property in a fixed order, and the only state kept between calls
 * is the cached reflective constructor.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import kotlin.jvm.internal.DefaultConstructorMarker
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class BehaviorExceptionEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<BehaviorExceptionEntity>() {
  /**
   * Each name's position is the index selectName returns and the branch fromJson takes. Inserting,
   * removing or reordering a name needs the same change to the when branches and, for the first 32
   * names, to the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("abilityRule", "abilityType", "abnormalStatus",
      "caseCode", "caseName", "caseId", "centerId", "courtNoticeContent", "createTime",
      "createTimeLong", "departmentId", "hadDeleted", "handleResult", "id", "isHandleResult",
      "isPartyFeedback", "mainRole", "organizationId", "organizationName", "participantPhone",
      "partyFeedback", "partyNoticeContent", "picUrl", "trialId", "trialNo", "trialRole", "type",
      "updateTime", "updateTimeLong", "userName", "headerName", "isHeader", "failMsg",
      "isEmployPlace", "isNull")

  /**
   * Shared by every String property on both the read and write paths. It is typed nullable, so a
   * JSON null yields null instead of an error.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "abilityRule")

  /**
   * Boxed Int adapter for abnormalStatus, hadDeleted, isHandleResult and isPartyFeedback; a JSON
   * null reads as null.
   */
  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "abnormalStatus")

  /**
   * Used for isHeader, isEmployPlace and isNull. Although it is typed non-null, fromJson returns
   * null for a JSON null, and each read site turns that into an unexpectedNull error.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "isHeader")

  /**
   * Holds the default-arguments constructor after its first reflective lookup, so later decodes
   * with missing keys skip getDeclaredConstructor. Volatile makes a value stored by one thread
   * visible to other threads.
   */
  @Volatile
  private var constructorRef: Constructor<BehaviorExceptionEntity>? = null

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter").append('(').append("BehaviorExceptionEntity").append(')') }

  /**
   * Reads one JSON object and returns a new entity. It throws if isHeader, isEmployPlace or isNull
   * is JSON null, and when a key repeats, the last value read wins because each branch just
   * overwrites its local.
   */
  override fun fromJson(reader: JsonReader): BehaviorExceptionEntity {
    var abilityRule: String? = null
    var abilityType: String? = null
    var abnormalStatus: Int? = null
    var caseCode: String? = null
    var caseName: String? = null
    var caseId: String? = null
    var centerId: String? = null
    var courtNoticeContent: String? = null
    var createTime: String? = null
    var createTimeLong: String? = null
    var departmentId: String? = null
    var hadDeleted: Int? = null
    var handleResult: String? = null
    var id: String? = null
    var isHandleResult: Int? = null
    var isPartyFeedback: Int? = null
    var mainRole: String? = null
    var organizationId: String? = null
    var organizationName: String? = null
    var participantPhone: String? = null
    var partyFeedback: String? = null
    var partyNoticeContent: String? = null
    var picUrl: String? = null
    var trialId: String? = null
    var trialNo: String? = null
    var trialRole: String? = null
    var type: String? = null
    var updateTime: String? = null
    var updateTimeLong: String? = null
    var userName: String? = null
    var headerName: String? = null
    // Starts as false only so the reflective path has a value to pass. When the isHeader key is
    // absent, bit 31 stays set and the constructor substitutes its own default for this argument.
    var isHeader: Boolean? = false
    // All 32 bits start set, one per constructor argument, from abilityRule at bit 0 to isHeader
    // at bit 31. Each key read clears its bit, so any bit still at 1 marks an argument that should
    // take its default.
    var mask0: Int = -1
    var failMsg: String? = null
    // failMsg is applied after construction only when it was present in the JSON
    var failMsgSet: Boolean = false
    // These stay null when their keys are absent, which the post-construction step reads as "keep
    // the entity's own value".
    var isEmployPlace: Boolean? = null
    var isNull: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName matches the key against options and returns its index, or -1 for a key not
      // listed there.
      when (reader.selectName(options)) {
        0 -> {
          abilityRule = stringAdapter.fromJson(reader)
          // $mask 0xfffffffe
          mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
          abilityType = stringAdapter.fromJson(reader)
          // $mask 0xfffffffd
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          abnormalStatus = integerAdapter.fromJson(reader)
          // $mask 0xfffffffb
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          caseCode = stringAdapter.fromJson(reader)
          // $mask 0xfffffff7
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          caseName = stringAdapter.fromJson(reader)
          // $mask 0xffffffef
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          caseId = stringAdapter.fromJson(reader)
          // $mask 0xffffffdf
          mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
          centerId = stringAdapter.fromJson(reader)
          // $mask 0xffffffbf
          mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
          courtNoticeContent = stringAdapter.fromJson(reader)
          // $mask 0xffffff7f
          mask0 = mask0 and (1 shl 7).inv()
        }
        8 -> {
          createTime = stringAdapter.fromJson(reader)
          // $mask 0xfffffeff
          mask0 = mask0 and (1 shl 8).inv()
        }
        9 -> {
          createTimeLong = stringAdapter.fromJson(reader)
          // $mask 0xfffffdff
          mask0 = mask0 and (1 shl 9).inv()
        }
        10 -> {
          departmentId = stringAdapter.fromJson(reader)
          // $mask 0xfffffbff
          mask0 = mask0 and (1 shl 10).inv()
        }
        11 -> {
          hadDeleted = integerAdapter.fromJson(reader)
          // $mask 0xfffff7ff
          mask0 = mask0 and (1 shl 11).inv()
        }
        12 -> {
          handleResult = stringAdapter.fromJson(reader)
          // $mask 0xffffefff
          mask0 = mask0 and (1 shl 12).inv()
        }
        13 -> {
          id = stringAdapter.fromJson(reader)
          // $mask 0xffffdfff
          mask0 = mask0 and (1 shl 13).inv()
        }
        14 -> {
          isHandleResult = integerAdapter.fromJson(reader)
          // $mask 0xffffbfff
          mask0 = mask0 and (1 shl 14).inv()
        }
        15 -> {
          isPartyFeedback = integerAdapter.fromJson(reader)
          // $mask 0xffff7fff
          mask0 = mask0 and (1 shl 15).inv()
        }
        16 -> {
          mainRole = stringAdapter.fromJson(reader)
          // $mask 0xfffeffff
          mask0 = mask0 and (1 shl 16).inv()
        }
        17 -> {
          organizationId = stringAdapter.fromJson(reader)
          // $mask 0xfffdffff
          mask0 = mask0 and (1 shl 17).inv()
        }
        18 -> {
          organizationName = stringAdapter.fromJson(reader)
          // $mask 0xfffbffff
          mask0 = mask0 and (1 shl 18).inv()
        }
        19 -> {
          participantPhone = stringAdapter.fromJson(reader)
          // $mask 0xfff7ffff
          mask0 = mask0 and (1 shl 19).inv()
        }
        20 -> {
          partyFeedback = stringAdapter.fromJson(reader)
          // $mask 0xffefffff
          mask0 = mask0 and (1 shl 20).inv()
        }
        21 -> {
          partyNoticeContent = stringAdapter.fromJson(reader)
          // $mask 0xffdfffff
          mask0 = mask0 and (1 shl 21).inv()
        }
        22 -> {
          picUrl = stringAdapter.fromJson(reader)
          // $mask 0xffbfffff
          mask0 = mask0 and (1 shl 22).inv()
        }
        23 -> {
          trialId = stringAdapter.fromJson(reader)
          // $mask 0xff7fffff
          mask0 = mask0 and (1 shl 23).inv()
        }
        24 -> {
          trialNo = stringAdapter.fromJson(reader)
          // $mask 0xfeffffff
          mask0 = mask0 and (1 shl 24).inv()
        }
        25 -> {
          trialRole = stringAdapter.fromJson(reader)
          // $mask 0xfdffffff
          mask0 = mask0 and (1 shl 25).inv()
        }
        26 -> {
          type = stringAdapter.fromJson(reader)
          // $mask 0xfbffffff
          mask0 = mask0 and (1 shl 26).inv()
        }
        27 -> {
          updateTime = stringAdapter.fromJson(reader)
          // $mask 0xf7ffffff
          mask0 = mask0 and (1 shl 27).inv()
        }
        28 -> {
          updateTimeLong = stringAdapter.fromJson(reader)
          // $mask 0xefffffff
          mask0 = mask0 and (1 shl 28).inv()
        }
        29 -> {
          userName = stringAdapter.fromJson(reader)
          // $mask 0xdfffffff
          mask0 = mask0 and (1 shl 29).inv()
        }
        30 -> {
          headerName = stringAdapter.fromJson(reader)
          // $mask 0xbfffffff
          mask0 = mask0 and (1 shl 30).inv()
        }
        // Bit 31 is the sign bit, so it is cleared with the literal 0x7fffffff, the same value as
        // (1 shl 31).inv().
        31 -> {
          // A JSON null here throws a JsonDataException naming the property instead of storing
          // null, which keeps the later isHeader!! from failing.
          isHeader = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHeader",
              "isHeader", reader)
          // $mask 0x7fffffff
          mask0 = mask0 and 0x7fffffff
        }
        // failMsg has no mask bit. The separate flag lets an explicit JSON null overwrite the
        // entity's value, which a null check on failMsg alone could not tell apart from an absent
        // key.
        32 -> {
          failMsg = stringAdapter.fromJson(reader)
          failMsgSet = true
        }
        // These keys are outside the mask and have no flag. An absent key leaves the local null,
        // and a JSON null throws rather than reaching the entity.
        33 -> isEmployPlace = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmployPlace",
            "isEmployPlace", reader)
        34 -> isNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull",
            "isNull", reader)
        -1 -> {
          // Unknown name, skip.
          reader.skipName()
          // selectName leaves an unmatched name unread, so skipName consumes it first, and
          // skipValue then discards the value whatever its shape.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace so the reader is positioned after this object for any enclosing
    // adapter.
    reader.endObject()
    // Zero means every one of the 32 keys from abilityRule to isHeader was present, so all
    // arguments are known and the constructor is called without reflection. Nullable keys may
    // still have carried JSON null.
    if (mask0 == 0x0) {
      val abilityRuleNonNull: String? = abilityRule
      val abilityTypeNonNull: String? = abilityType
      val abnormalStatusNonNull: Int? = abnormalStatus
      val caseCodeNonNull: String? = caseCode
      val caseNameNonNull: String? = caseName
      val caseIdNonNull: String? = caseId
      val centerIdNonNull: String? = centerId
      val courtNoticeContentNonNull: String? = courtNoticeContent
      val createTimeNonNull: String? = createTime
      val createTimeLongNonNull: String? = createTimeLong
      val departmentIdNonNull: String? = departmentId
      val hadDeletedNonNull: Int? = hadDeleted
      val handleResultNonNull: String? = handleResult
      val idNonNull: String? = id
      val isHandleResultNonNull: Int? = isHandleResult
      val isPartyFeedbackNonNull: Int? = isPartyFeedback
      val mainRoleNonNull: String? = mainRole
      val organizationIdNonNull: String? = organizationId
      val organizationNameNonNull: String? = organizationName
      val participantPhoneNonNull: String? = participantPhone
      val partyFeedbackNonNull: String? = partyFeedback
      val partyNoticeContentNonNull: String? = partyNoticeContent
      val picUrlNonNull: String? = picUrl
      val trialIdNonNull: String? = trialId
      val trialNoNonNull: String? = trialNo
      val trialRoleNonNull: String? = trialRole
      val typeNonNull: String? = type
      val updateTimeNonNull: String? = updateTime
      val updateTimeLongNonNull: String? = updateTimeLong
      val userNameNonNull: String? = userName
      val headerNameNonNull: String? = headerName
      // isHeader!! cannot fail here, because bit 31 is clear only after branch 31 stored a
      // non-null value.
      return BehaviorExceptionEntity(
        abilityRule = abilityRuleNonNull,
        abilityType = abilityTypeNonNull,
        abnormalStatus = abnormalStatusNonNull,
        caseCode = caseCodeNonNull,
        caseName = caseNameNonNull,
        caseId = caseIdNonNull,
        centerId = centerIdNonNull,
        courtNoticeContent = courtNoticeContentNonNull,
        createTime = createTimeNonNull,
        createTimeLong = createTimeLongNonNull,
        departmentId = departmentIdNonNull,
        hadDeleted = hadDeletedNonNull,
        handleResult = handleResultNonNull,
        id = idNonNull,
        isHandleResult = isHandleResultNonNull,
        isPartyFeedback = isPartyFeedbackNonNull,
        mainRole = mainRoleNonNull,
        organizationId = organizationIdNonNull,
        organizationName = organizationNameNonNull,
        participantPhone = participantPhoneNonNull,
        partyFeedback = partyFeedbackNonNull,
        partyNoticeContent = partyNoticeContentNonNull,
        picUrl = picUrlNonNull,
        trialId = trialIdNonNull,
        trialNo = trialNoNonNull,
        trialRole = trialRoleNonNull,
        type = typeNonNull,
        updateTime = updateTimeNonNull,
        updateTimeLong = updateTimeLongNonNull,
        userName = userNameNonNull,
        headerName = headerNameNonNull,
        isHeader = isHeader!!
      ).apply {
        // Runs after construction because these three properties are not constructor parameters.
        // An absent isEmployPlace or isNull keeps the value the entity initialised itself with.
        if (failMsgSet) this.failMsg = failMsg
        this.isEmployPlace = isEmployPlace ?: this.isEmployPlace
        this.isNull = isNull ?: this.isNull
      }
    }
    else {
      // Reached when at least one of the 32 keys was missing. The parameter list mirrors the
      // entity's constructor types plus the Int mask and DefaultConstructorMarker that Kotlin
      // appends for default arguments; any mismatch makes getDeclaredConstructor throw
      // NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BehaviorExceptionEntity> =
          this.constructorRef ?:
          BehaviorExceptionEntity::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaObjectType, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
              String::class.java, Int::class.javaObjectType, Int::class.javaObjectType,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, Boolean::class.java,
              Int::class.javaPrimitiveType, DefaultConstructorMarker::class.java).also {
              this.constructorRef = it }
      // Passes mask0 so the constructor uses defaults wherever a bit is set. For example, if only
      // caseCode (index 3) is missing, mask0 ends as 1 shl 3 = 8, so caseCode gets its default and
      // the null placeholder passed for it is ignored. The trailing null fills the marker slot.
      return localConstructor.newInstance(
          abilityRule,
          abilityType,
          abnormalStatus,
          caseCode,
          caseName,
          caseId,
          centerId,
          courtNoticeContent,
          createTime,
          createTimeLong,
          departmentId,
          hadDeleted,
          handleResult,
          id,
          isHandleResult,
          isPartyFeedback,
          mainRole,
          organizationId,
          organizationName,
          participantPhone,
          partyFeedback,
          partyNoticeContent,
          picUrl,
          trialId,
          trialNo,
          trialRole,
          type,
          updateTime,
          updateTimeLong,
          userName,
          headerName,
          isHeader,
          mask0,
          null
      ).apply {
        // Same post-construction step as the direct path, so both paths treat failMsg,
        // isEmployPlace and isNull alike.
        if (failMsgSet) this.failMsg = failMsg
        this.isEmployPlace = isEmployPlace ?: this.isEmployPlace
        this.isNull = isNull ?: this.isNull
      }
    }
  }

  /**
   * Writes all 35 properties under the same names and in the same order as options. A null entity
   * throws NullPointerException instead of being written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: BehaviorExceptionEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("abilityRule")
    stringAdapter.toJson(writer, value_.abilityRule)
    writer.name("abilityType")
    stringAdapter.toJson(writer, value_.abilityType)
    writer.name("abnormalStatus")
    integerAdapter.toJson(writer, value_.abnormalStatus)
    writer.name("caseCode")
    stringAdapter.toJson(writer, value_.caseCode)
    writer.name("caseName")
    stringAdapter.toJson(writer, value_.caseName)
    writer.name("caseId")
    stringAdapter.toJson(writer, value_.caseId)
    writer.name("centerId")
    stringAdapter.toJson(writer, value_.centerId)
    writer.name("courtNoticeContent")
    stringAdapter.toJson(writer, value_.courtNoticeContent)
    writer.name("createTime")
    stringAdapter.toJson(writer, value_.createTime)
    writer.name("createTimeLong")
    stringAdapter.toJson(writer, value_.createTimeLong)
    writer.name("departmentId")
    stringAdapter.toJson(writer, value_.departmentId)
    writer.name("hadDeleted")
    integerAdapter.toJson(writer, value_.hadDeleted)
    writer.name("handleResult")
    stringAdapter.toJson(writer, value_.handleResult)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("isHandleResult")
    integerAdapter.toJson(writer, value_.isHandleResult)
    writer.name("isPartyFeedback")
    integerAdapter.toJson(writer, value_.isPartyFeedback)
    writer.name("mainRole")
    stringAdapter.toJson(writer, value_.mainRole)
    writer.name("organizationId")
    stringAdapter.toJson(writer, value_.organizationId)
    writer.name("organizationName")
    stringAdapter.toJson(writer, value_.organizationName)
    writer.name("participantPhone")
    stringAdapter.toJson(writer, value_.participantPhone)
    writer.name("partyFeedback")
    stringAdapter.toJson(writer, value_.partyFeedback)
    writer.name("partyNoticeContent")
    stringAdapter.toJson(writer, value_.partyNoticeContent)
    writer.name("picUrl")
    stringAdapter.toJson(writer, value_.picUrl)
    writer.name("trialId")
    stringAdapter.toJson(writer, value_.trialId)
    writer.name("trialNo")
    stringAdapter.toJson(writer, value_.trialNo)
    writer.name("trialRole")
    stringAdapter.toJson(writer, value_.trialRole)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("updateTime")
    stringAdapter.toJson(writer, value_.updateTime)
    writer.name("updateTimeLong")
    stringAdapter.toJson(writer, value_.updateTimeLong)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("headerName")
    stringAdapter.toJson(writer, value_.headerName)
    writer.name("isHeader")
    booleanAdapter.toJson(writer, value_.isHeader)
    writer.name("failMsg")
    stringAdapter.toJson(writer, value_.failMsg)
    writer.name("isEmployPlace")
    booleanAdapter.toJson(writer, value_.isEmployPlace)
    writer.name("isNull")
    booleanAdapter.toJson(writer, value_.isNull)
    writer.endObject()
  }
}
