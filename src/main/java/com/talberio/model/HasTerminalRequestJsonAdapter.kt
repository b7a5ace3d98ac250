/*
 * Converts HasTerminalRequest to and from JSON with the keys trialId, trialCode and pcShowVideo.
 * fromJson reads the known keys, skips others, and records in mask0 whether pcShowVideo was
 * present. Only then is the primary constructor called directly; otherwise a cached reflective
 * constructor lets the class default apply. toJson writes all three keys in order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HasTerminalRequestJsonAdapter(moshi: Moshi) : JsonAdapter<HasTerminalRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("trialId", "trialCode",
      "pcShowVideo")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "trialId")

  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "pcShowVideo")

  @Volatile
  private var constructorRef: Constructor<HasTerminalRequest>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("HasTerminalRequest").append(')') }

  override fun fromJson(reader: JsonReader): HasTerminalRequest {
    var trialId: String? = null
    var trialCode: String? = null
    var pcShowVideo: Int? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> trialId = nullableStringAdapter.fromJson(reader)
        1 -> trialCode = nullableStringAdapter.fromJson(reader)
        2 -> {
          pcShowVideo = nullableIntAdapter.fromJson(reader)
          // Clears bit 2, for the third constructor parameter, so the presence of pcShowVideo is
          // recorded even when its value is null.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"pcShowVideo":null} gives mask -5 and keeps null, while {"trialId":"a"} leaves -1,
    // so the reflective call gets pcShowVideo's default of 1.
    return if (mask0 == 0xfffffffb.toInt()) {
      HasTerminalRequest(
        trialId = trialId,
        trialCode = trialCode,
        pcShowVideo = pcShowVideo
      )
    } else {
      // The parameter list matches Kotlin's default-argument constructor: the three properties,
      // the int mask, then a marker passed as null.
      val localConstructor: Constructor<HasTerminalRequest> = this.constructorRef ?: HasTerminalRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          trialId,
          trialCode,
          pcShowVideo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HasTerminalRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialId")
    nullableStringAdapter.toJson(writer, value_.trialId)
    writer.name("trialCode")
    nullableStringAdapter.toJson(writer, value_.trialCode)
    writer.name("pcShowVideo")
    nullableIntAdapter.toJson(writer, value_.pcShowVideo)
    writer.endObject()
  }
}
