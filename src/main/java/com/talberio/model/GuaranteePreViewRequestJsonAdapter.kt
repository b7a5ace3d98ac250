/*
 * Converts GuaranteePreViewRequest to and from a JSON object with four string keys. fromJson
 * collects the values and tracks in a mask whether trialRole, the only defaulted parameter,
 * appeared. It then chooses between the direct constructor and a cached reflective one that
 * applies the default. toJson always emits the four keys in declaration order.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

internal class GuaranteePreViewRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GuaranteePreViewRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("participantId",
      "trialCode", "trialId", "trialRole")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "participantId")

  @Volatile
  private var constructorRef: Constructor<GuaranteePreViewRequest>? = null

  override fun fromJson(reader: JsonReader): GuaranteePreViewRequest {
    var participantId: String? = null
    var trialCode: String? = null
    var trialId: String? = null
    var trialRole: String? = null
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> participantId = stringAdapter.fromJson(reader)
        1 -> trialCode = stringAdapter.fromJson(reader)
        2 -> trialId = stringAdapter.fromJson(reader)
        3 -> {
          trialRole = stringAdapter.fromJson(reader)
          // Clears bit 3, the parameter position of trialRole. A key that is present with JSON
          // null therefore yields null rather than the default.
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
    // A mask of 0xfffffff7 means trialRole was present, so the direct constructor is enough.
    // Otherwise the mask stays -1 and the reflective constructor applies the default for
    // trialRole.
    if (mask0 == 0xfffffff7.toInt()) {
      return GuaranteePreViewRequest(
          participantId = participantId,
          trialCode = trialCode,
          trialId = trialId,
          trialRole = trialRole
      )
    }
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GuaranteePreViewRequest> = this.constructorRef
        ?: GuaranteePreViewRequest::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The final null fills the marker parameter required by the synthetic constructor signature.
    return localConstructor.newInstance(
        participantId,
        trialCode,
        trialId,
        trialRole,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: GuaranteePreViewRequest?) {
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
    writer.name("trialRole")
    stringAdapter.toJson(writer, value.trialRole)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("GuaranteePreViewRequest").append(')')
  }
}
