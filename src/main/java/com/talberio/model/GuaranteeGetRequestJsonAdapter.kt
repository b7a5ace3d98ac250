/*
 * Converts GuaranteeGetRequest to and from a JSON object with five string keys. fromJson reads
 * each value into a local variable and records in a bit mask which of the defaulted parameters
 * were present. It then calls either the plain constructor or a reflective constructor that lets
 * Kotlin fill in the missing defaults. toJson writes all five keys in declaration order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class GuaranteeGetRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GuaranteeGetRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("participantId",
      "trialCode", "trialId", "trialParticipantRecordId", "writType")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "participantId")

  @Volatile
  private var constructorRef: Constructor<GuaranteeGetRequest>? = null

  override fun fromJson(reader: JsonReader): GuaranteeGetRequest {
    var participantId: String? = null
    var trialCode: String? = null
    var trialId: String? = null
    var trialParticipantRecordId: String? = null
    var writType: String? = null
    // Each set bit marks a constructor parameter whose default should apply. Starting at -1
    // requests every default until that key is seen.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> participantId = stringAdapter.fromJson(reader)
        1 -> trialCode = stringAdapter.fromJson(reader)
        2 -> trialId = stringAdapter.fromJson(reader)
        3 -> {
          trialParticipantRecordId = stringAdapter.fromJson(reader)
          // Clears bit 3 (0x8), the position of trialParticipantRecordId among the parameters, so
          // the value read replaces the default even when it is JSON null.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          writType = stringAdapter.fromJson(reader)
          // Clears bit 4 (0x10) for writType, so a JSON null here gives null, not the default
          // code.
          mask0 = mask0 and 0xffffffef.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffffe7 means bits 3 and 4 are both cleared, so both defaulted keys were present and no
    // default is needed. If only writType is missing, the mask stays 0xfffffff7 and the
    // constructor below supplies the default for writType.
    if (mask0 == 0xffffffe7.toInt()) {
      return GuaranteeGetRequest(
          participantId = participantId,
          trialCode = trialCode,
          trialId = trialId,
          trialParticipantRecordId = trialParticipantRecordId,
          writType = writType
      )
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GuaranteeGetRequest> = this.constructorRef
        ?: GuaranteeGetRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the marker parameter that tells this constructor apart from the
    // primary one.
    return localConstructor.newInstance(
        participantId,
        trialCode,
        trialId,
        trialParticipantRecordId,
        writType,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: GuaranteeGetRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("participantId")
    stringAdapter.toJson(writer, value.participantId)
    writer.name("trialCode")
    stringAdapter.toJson(writer, value.trialCode)
    writer.name("trialId")
    stringAdapter.toJson(writer, value.trialId)
    writer.name("trialParticipantRecordId")
    stringAdapter.toJson(writer, value.trialParticipantRecordId)
    writer.name("writType")
    stringAdapter.toJson(writer, value.writType)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GuaranteeGetRequest").append(')')
  }
}
