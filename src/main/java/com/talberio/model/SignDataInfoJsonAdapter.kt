/*
 * Maps SignDataInfo to and from a flat JSON object whose keys equal the property names. fromJson
 * walks the object once and dispatches each key, by its index in options, to one of eleven locals.
 * It builds the data class only after endObject. toJson hands the same eleven properties to the
 * writer in declaration order. A single nullable String adapter reads and writes every property.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class SignDataInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SignDataInfo>() {
  /**
   * Positions in this list are the indices handled in fromJson, from caseCode at 0 to
   * signatureFingerprintUrl at 10. Inserting or reordering a name without renumbering the branches
   * would route values into the wrong property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("caseCode", "signatureImgBase64",
      "signatureUrl", "trialParticipantId", "userName", "trialRole", "trialCode", "mainRole",
      "mainName", "fingerprintUrl", "signatureFingerprintUrl")

  /**
   * Requested under the name caseCode but reused for all eleven properties, since they share one
   * type.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "caseCode")

  public override fun fromJson(reader: JsonReader): SignDataInfo {
    var caseCode: String? = null
    var signatureImgBase64: String? = null
    var signatureUrl: String? = null
    var trialParticipantId: String? = null
    var userName: String? = null
    var trialRole: String? = null
    var trialCode: String? = null
    var mainRole: String? = null
    var mainName: String? = null
    var fingerprintUrl: String? = null
    var signatureFingerprintUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // For a key like "mainName": "x", selectName returns 8, so only mainName is set. A repeated
      // key overwrites the earlier value.
      when (reader.selectName(options)) {
        0 -> caseCode = stringAdapter.fromJson(reader)
        1 -> signatureImgBase64 = stringAdapter.fromJson(reader)
        2 -> signatureUrl = stringAdapter.fromJson(reader)
        3 -> trialParticipantId = stringAdapter.fromJson(reader)
        4 -> userName = stringAdapter.fromJson(reader)
        5 -> trialRole = stringAdapter.fromJson(reader)
        6 -> trialCode = stringAdapter.fromJson(reader)
        7 -> mainRole = stringAdapter.fromJson(reader)
        8 -> mainName = stringAdapter.fromJson(reader)
        9 -> fingerprintUrl = stringAdapter.fromJson(reader)
        10 -> signatureFingerprintUrl = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Keys never seen stay null, so an empty object {} yields a SignDataInfo with every property
    // null.
    return SignDataInfo(
        caseCode = caseCode,
        signatureImgBase64 = signatureImgBase64,
        signatureUrl = signatureUrl,
        trialParticipantId = trialParticipantId,
        userName = userName,
        trialRole = trialRole,
        trialCode = trialCode,
        mainRole = mainRole,
        mainName = mainName,
        fingerprintUrl = fingerprintUrl,
        signatureFingerprintUrl = signatureFingerprintUrl
    )
  }

  public override fun toJson(writer: JsonWriter, value_: SignDataInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // With a writer that does not serialize nulls, a null property is dropped together with its
    // name, so the output may carry fewer than eleven keys.
    writer.beginObject()
    writer.name("caseCode")
    stringAdapter.toJson(writer, value_.caseCode)
    writer.name("signatureImgBase64")
    stringAdapter.toJson(writer, value_.signatureImgBase64)
    writer.name("signatureUrl")
    stringAdapter.toJson(writer, value_.signatureUrl)
    writer.name("trialParticipantId")
    stringAdapter.toJson(writer, value_.trialParticipantId)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("trialRole")
    stringAdapter.toJson(writer, value_.trialRole)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("mainRole")
    stringAdapter.toJson(writer, value_.mainRole)
    writer.name("mainName")
    stringAdapter.toJson(writer, value_.mainName)
    writer.name("fingerprintUrl")
    stringAdapter.toJson(writer, value_.fingerprintUrl)
    writer.name("signatureFingerprintUrl")
    stringAdapter.toJson(writer, value_.signatureFingerprintUrl)
    writer.endObject()
  }

  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SignDataInfo").append(')')
    }
}
