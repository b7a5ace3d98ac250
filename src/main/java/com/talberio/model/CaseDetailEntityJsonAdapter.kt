/*
 * Converts CaseDetailEntity to and from JSON with Moshi. fromJson reads each known key into a
 * local and clears one bit of mask0 per key seen. If every key at indexes 0 to 16 arrived, it
 * calls the constructor directly. Otherwise it falls back to a cached reflective defaults
 * constructor that fills in the missing parameters. toJson writes all eighteen keys in options
 * order, and the non-null keys reject a JSON null with an exception naming the field.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CaseDetailEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CaseDetailEntity>() {
  /**
   * Key order here fixes the index selectName returns, the branch that handles it in fromJson and
   * the bit that branch clears in mask0, so moving or inserting a key means renumbering all three.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("caseCode", "caseDesc", "caseId",
      "caseName", "caseSource", "caseStatus", "caseType", "caseCategory", "createDeptId", "createId",
      "createTime", "openTrialTimes", "organizationName", "updateTime", "trialNumber", "disputeType",
      "caseModality", "createOrganizationId")

  /**
   * Typed as non-null, so each call site adds its own null check; it is shared by every required
   * String field even though it was looked up under the caseCode name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "caseCode")

  /**
   * Nullable String adapter for caseCategory, caseModality and createOrganizationId, where a JSON
   * null is kept rather than rejected.
   */
  private val categoryAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "caseCategory")

  @Volatile
  private var constructorRef: Constructor<CaseDetailEntity>? = null

  /**
   * Unknown keys are skipped and a repeated key overwrites the earlier value; a key present with a
   * null value throws for every field except the three nullable ones.
   */
  override fun fromJson(reader: JsonReader): CaseDetailEntity {
    // Locals start null so a missing key can be told apart from one that was read; the direct
    // constructor path is only taken once every required local has been filled.
    var caseCode: String? = null
    var caseDesc: String? = null
    var caseId: String? = null
    var caseName: String? = null
    var caseSource: String? = null
    var caseStatus: String? = null
    var caseType: String? = null
    var caseCategory: String? = null
    var createDeptId: String? = null
    var createId: String? = null
    var createTime: String? = null
    var openTrialTimes: String? = null
    var organizationName: String? = null
    var updateTime: String? = null
    var trialNumber: String? = null
    var disputeType: String? = null
    var caseModality: String? = null
    var createOrganizationId: String? = null
    // All 32 bits start set; bit i stands for options index i and is cleared when that key is
    // read, so a bit still set later means the parameter should take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          caseCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseCode",
              "caseCode", reader)
          // -2 is every bit but bit 0; each later branch clears the next bit in turn, e.g. -129 is
          // the inverse of 1 shl 7, for caseCategory.
          mask0 = mask0 and -2
        }
        1 -> {
          caseDesc = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseDesc",
              "caseDesc", reader)
          mask0 = mask0 and -3
        }
        2 -> {
          caseId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseId", "caseId",
              reader)
          mask0 = mask0 and -5
        }
        3 -> {
          caseName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseName",
              "caseName", reader)
          mask0 = mask0 and -9
        }
        4 -> {
          caseSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseSource",
              "caseSource", reader)
          mask0 = mask0 and -17
        }
        5 -> {
          caseStatus = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseStatus",
              "caseStatus", reader)
          mask0 = mask0 and -33
        }
        6 -> {
          caseType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("caseType",
              "caseType", reader)
          mask0 = mask0 and -65
        }
        7 -> {
          caseCategory = categoryAdapter.fromJson(reader)
          mask0 = mask0 and -129
        }
        8 -> {
          createDeptId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createDeptId",
              "createDeptId", reader)
          mask0 = mask0 and -257
        }
        9 -> {
          createId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createId",
              "createId", reader)
          mask0 = mask0 and -513
        }
        10 -> {
          createTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createTime",
              "createTime", reader)
          mask0 = mask0 and -1025
        }
        11 -> {
          openTrialTimes = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("openTrialTimes", "openTrialTimes", reader)
          mask0 = mask0 and -2049
        }
        12 -> {
          organizationName = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("organizationName", "organizationName", reader)
          mask0 = mask0 and -4097
        }
        13 -> {
          updateTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updateTime",
              "updateTime", reader)
          mask0 = mask0 and -8193
        }
        14 -> {
          trialNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trialNumber",
              "trialNumber", reader)
          mask0 = mask0 and -16385
        }
        15 -> {
          disputeType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disputeType",
              "disputeType", reader)
          mask0 = mask0 and -32769
        }
        16 -> {
          caseModality = categoryAdapter.fromJson(reader)
          mask0 = mask0 and -65537
        }
        17 -> {
          // No bit is cleared here, so a missing createOrganizationId stays null and never forces
          // the reflective path.
          createOrganizationId = categoryAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The value is skipped as well, otherwise the next selectName would find a value where
          // it expects a name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -131072 is -1 with bits 0 through 16 cleared, i.e. -(1 shl 17), reached only when all
    // seventeen keys from caseCode to caseModality were read. Example: with only caseDesc missing,
    // bit 1 stays set, mask0 is -131070 and the else branch runs.
    return if (mask0 == -131072) {
      // The as String casts hold because each required local was given a non-null value when its
      // bit was cleared.
      CaseDetailEntity(
          caseCode = caseCode as String,
          caseDesc = caseDesc as String,
          caseId = caseId as String,
          caseName = caseName as String,
          caseSource = caseSource as String,
          caseStatus = caseStatus as String,
          caseType = caseType as String,
          caseCategory = caseCategory,
          createDeptId = createDeptId as String,
          createId = createId as String,
          createTime = createTime as String,
          openTrialTimes = openTrialTimes as String,
          organizationName = organizationName as String,
          updateTime = updateTime as String,
          trialNumber = trialNumber as String,
          disputeType = disputeType as String,
          caseModality = caseModality,
          createOrganizationId = createOrganizationId
      )
    } else {
      // The lookup signature is eighteen String parameters, then the Int bit mask and the
      // DefaultConstructorMarker, matching the synthetic constructor Kotlin emits for parameters
      // with default values.
      @Suppress("UNCHECKED_CAST") 
      val localConstructor: Constructor<CaseDetailEntity> = this.constructorRef ?:
          CaseDetailEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // mask0 goes in the mask slot and null in the marker slot; for each set bit, the constructor
      // ignores the null passed for that parameter and uses its default instead.
      localConstructor.newInstance(
          caseCode,
          caseDesc,
          caseId,
          caseName,
          caseSource,
          caseStatus,
          caseType,
          caseCategory,
          createDeptId,
          createId,
          createTime,
          openTrialTimes,
          organizationName,
          updateTime,
          trialNumber,
          disputeType,
          caseModality,
          createOrganizationId,
          mask0,
          null
      )
    }
  }

  /**
   * Every key is written in options order whatever the values are; only the three nullable fields
   * go through categoryAdapter.
   */
  override fun toJson(writer: JsonWriter, value_: CaseDetailEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caseCode")
    stringAdapter.toJson(writer, value_.caseCode)
    writer.name("caseDesc")
    stringAdapter.toJson(writer, value_.caseDesc)
    writer.name("caseId")
    stringAdapter.toJson(writer, value_.caseId)
    writer.name("caseName")
    stringAdapter.toJson(writer, value_.caseName)
    writer.name("caseSource")
    stringAdapter.toJson(writer, value_.caseSource)
    writer.name("caseStatus")
    stringAdapter.toJson(writer, value_.caseStatus)
    writer.name("caseType")
    stringAdapter.toJson(writer, value_.caseType)
    writer.name("caseCategory")
    categoryAdapter.toJson(writer, value_.caseCategory)
    writer.name("createDeptId")
    stringAdapter.toJson(writer, value_.createDeptId)
    writer.name("createId")
    stringAdapter.toJson(writer, value_.createId)
    writer.name("createTime")
    stringAdapter.toJson(writer, value_.createTime)
    writer.name("openTrialTimes")
    stringAdapter.toJson(writer, value_.openTrialTimes)
    writer.name("organizationName")
    stringAdapter.toJson(writer, value_.organizationName)
    writer.name("updateTime")
    stringAdapter.toJson(writer, value_.updateTime)
    writer.name("trialNumber")
    stringAdapter.toJson(writer, value_.trialNumber)
    writer.name("disputeType")
    stringAdapter.toJson(writer, value_.disputeType)
    writer.name("caseModality")
    categoryAdapter.toJson(writer, value_.caseModality)
    writer.name("createOrganizationId")
    categoryAdapter.toJson(writer, value_.createOrganizationId)
    writer.endObject()
  }

  /**
   * A capacity of 38 is exactly the length of GeneratedJsonAdapter(CaseDetailEntity).
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("CaseDetailEntity").append(')')
    }
}
