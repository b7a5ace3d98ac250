/*
 * Converts SignInfoRequest to and from JSON and keeps the constructor defaults for keys that are
 * absent. fromJson clears a bit in mask0 for each defaulted key it reads. It then calls the
 * constructor directly when all five defaulted keys were present, or else uses Kotlin's
 * default-arguments constructor, found by reflection and cached in constructorRef. toJson hands
 * the twelve properties to the writer in declaration order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class SignInfoRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SignInfoRequest>() {
  /**
   * Each name's index here is its branch number in fromJson. Because this order matches the
   * constructor's, the index is also the parameter position whose mask0 bit gets cleared.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("signatureImgBase64", "trialId",
      "trialParticipantId", "trialRole", "caseCode", "caseId", "sign", "signType", "timestamp",
      "trialCode", "trialParticipantRecordId", "userName")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "signatureImgBase64")

  @Volatile
  private var constructorRef: Constructor<SignInfoRequest>? = null

  public override fun fromJson(reader: JsonReader): SignInfoRequest {
    var signatureImgBase64: String? = null
    var trialId: String? = null
    var trialParticipantId: String? = null
    var trialRole: String? = null
    var caseCode: String? = null
    var caseId: String? = null
    var sign: String? = null
    var signType: String? = null
    var timestamp: String? = null
    var trialCode: String? = null
    var trialParticipantRecordId: String? = null
    var userName: String? = null
    // A cleared bit marks a defaulted parameter that was present in the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> signatureImgBase64 = stringAdapter.fromJson(reader)
        1 -> trialId = stringAdapter.fromJson(reader)
        2 -> trialParticipantId = stringAdapter.fromJson(reader)
        3 -> trialRole = stringAdapter.fromJson(reader)
        4 -> caseCode = stringAdapter.fromJson(reader)
        5 -> caseId = stringAdapter.fromJson(reader)
        6 -> {
          sign = stringAdapter.fromJson(reader)
          // Clearing bit 6 (0xffffffbf has only that bit off) marks sign as present, even when its
          // JSON value is null.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          signType = stringAdapter.fromJson(reader)
          // signType clears bit 7, so an explicit JSON null stays null instead of falling back to
          // "1".
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          timestamp = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> trialCode = stringAdapter.fromJson(reader)
        10 -> {
          trialParticipantRecordId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          userName = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff23f is -1 with bits 6, 7, 8, 10 and 11 cleared. That is the state after all five
    // defaulted keys were read, so no default is needed and the plain constructor suffices.
    if (mask0 == 0xfffff23f.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return SignInfoRequest(
          signatureImgBase64 = signatureImgBase64,
          trialId = trialId,
          trialParticipantId = trialParticipantId,
          trialRole = trialRole,
          caseCode = caseCode,
          caseId = caseId,
          sign = sign,
          signType = signType,
          timestamp = timestamp,
          trialCode = trialCode,
          trialParticipantRecordId = trialParticipantRecordId,
          userName = userName
      )
    }
    val localConstructor: Constructor<SignInfoRequest>? = this.constructorRef
    return if (localConstructor == null) {
      // The parameter list is the twelve Strings plus an int mask and the defaults marker, the
      // shape Kotlin gives a constructor with default arguments. A mismatch would make
      // getDeclaredConstructor throw NoSuchMethodException.
      val constructor =
          SignInfoRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // Example: JSON without signType leaves bit 7 set in mask0, so this constructor substitutes
      // "1" and ignores the null local. A missing sign likewise becomes null, and the final null
      // fills the marker parameter.
      constructor.newInstance(
          signatureImgBase64,
          trialId,
          trialParticipantId,
          trialRole,
          caseCode,
          caseId,
          sign,
          signType,
          timestamp,
          trialCode,
          trialParticipantRecordId,
          userName,
          mask0,
          null
      )
    } else {
      localConstructor.newInstance(signatureImgBase64, trialId, trialParticipantId, trialRole,
          caseCode, caseId, sign, signType, timestamp, trialCode, trialParticipantRecordId,
          userName, mask0, null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: SignInfoRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Null properties are skipped along with their names unless the writer serializes nulls. So a
    // request whose signType is null reads back with signType "1".
    writer.beginObject()
    writer.name("signatureImgBase64")
    stringAdapter.toJson(writer, value_.signatureImgBase64)
    writer.name("trialId")
    stringAdapter.toJson(writer, value_.trialId)
    writer.name("trialParticipantId")
    stringAdapter.toJson(writer, value_.trialParticipantId)
    writer.name("trialRole")
    stringAdapter.toJson(writer, value_.trialRole)
    writer.name("caseCode")
    stringAdapter.toJson(writer, value_.caseCode)
    writer.name("caseId")
    stringAdapter.toJson(writer, value_.caseId)
    writer.name("sign")
    stringAdapter.toJson(writer, value_.sign)
    writer.name("signType")
    stringAdapter.toJson(writer, value_.signType)
    writer.name("timestamp")
    stringAdapter.toJson(writer, value_.timestamp)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value_.trialCode)
    writer.name("trialParticipantRecordId")
    stringAdapter.toJson(writer, value_.trialParticipantRecordId)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.endObject()
  }

  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("SignInfoRequest").append(')')
    }
}
