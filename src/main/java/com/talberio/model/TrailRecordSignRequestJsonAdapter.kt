/*
 * Converts TrailRecordSignRequest objects to and from JSON objects with four string keys, using
 * one string adapter for every field. fromJson reads the keys in any order and records in a bit
 * mask which of the three defaulted properties were present. It then calls either the normal
 * constructor or the cached synthetic defaults constructor. toJson writes all four keys in a fixed
 * order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrailRecordSignRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrailRecordSignRequest>() {
  /**
   * The index of each name here is the branch number selectName returns in fromJson, so this order
   * must stay in step with the when cases.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("trialId",
      "signType", "trialParticipantRecordId", "trialCode")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "trialId")

  /**
   * Looked up on the first incomplete payload and reused afterwards; volatile so a value stored by
   * one thread is visible to others.
   */
  @Volatile
  private var constructorCache: Constructor<TrailRecordSignRequest>? = null

  /**
   * Capacity 44 is the exact length of the result: 21 for the prefix, 22 for the class name and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TrailRecordSignRequest").append(')') }

  override fun fromJson(reader: JsonReader): TrailRecordSignRequest {
    // Starts with every bit set. Bits 1, 2 and 3 are cleared when signType,
    // trialParticipantRecordId and trialCode are read, and trialId has no bit because it has no
    // default.
    var mask0 = -1
    var trialId: String? = null
    var signType: String? = null
    var trialParticipantRecordId: String? = null
    var trialCode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trialId = stringAdapter.fromJson(reader)
        1 -> {
          signType = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          trialParticipantRecordId = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          trialCode = stringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This matches only when all three bits were cleared. For example, a payload with only trialId
    // and signType leaves 0xfffffffd, so bits 2 and 3 stay set and the defaults constructor uses
    // defaults for those two properties.
    if (mask0 == 0xfffffff1.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TrailRecordSignRequest(
          trialId = trialId,
          signType = signType,
          trialParticipantRecordId = trialParticipantRecordId,
          trialCode = trialCode
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor = this.constructorCache ?:
          TrailRecordSignRequest::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorCache = it }
      return localConstructor.newInstance(
          /* trialId = */ trialId,
          /* signType = */ signType,
          /* trialParticipantRecordId = */ trialParticipantRecordId,
          /* trialCode = */ trialCode,
          /* mask0 = */ mask0,
          /* DefaultConstructorMarker = */ null)
    }
  }

  /**
   * Null is rejected instead of written, so callers that need null output must wrap the adapter
   * with nullSafe.
   */
  override fun toJson(writer: JsonWriter, request: TrailRecordSignRequest?) {
    if (request == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialId")
    stringAdapter.toJson(writer, request.trialId)
    writer.name("signType")
    stringAdapter.toJson(writer, request.signType)
    writer.name("trialParticipantRecordId")
    stringAdapter.toJson(writer, request.trialParticipantRecordId)
    writer.name("trialCode")
    stringAdapter.toJson(writer, request.trialCode)
    writer.endObject()
  }
}
