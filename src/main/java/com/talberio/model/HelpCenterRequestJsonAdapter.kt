/*
 * Converts HelpCenterRequest to and from JSON with the keys keywords and trialPhase. fromJson
 * clears bit 0 of mask0 when keywords appears. With keywords present the constructor is called
 * directly; otherwise a cached reflective default-argument constructor applies the class default.
 * toJson writes both keys, keywords first.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HelpCenterRequestJsonAdapter(moshi: Moshi) : JsonAdapter<HelpCenterRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("keywords", "trialPhase")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "keywords")

  @Volatile
  private var constructorRef: Constructor<HelpCenterRequest>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HelpCenterRequest").append(')') }

  override fun fromJson(reader: JsonReader): HelpCenterRequest {
    var keywords: String? = null
    var trialPhase: String? = null
    // Bit 0 matches keywords, the first parameter and the only one with a default; trialPhase
    // never touches the mask.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          keywords = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> trialPhase = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // Example: {"trialPhase":"x"} keeps mask -1 and goes reflective, where keywords takes its
    // default null, the same value the direct path would pass.
    return if (mask0 == 0xfffffffe.toInt()) {
      HelpCenterRequest(
        keywords = keywords,
        trialPhase = trialPhase
      )
    } else {
      // The constructor is looked up once and kept in the volatile field, and later calls reuse
      // it.
      val localConstructor: Constructor<HelpCenterRequest> = this.constructorRef ?: HelpCenterRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          keywords,
          trialPhase,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HelpCenterRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("keywords")
    nullableStringAdapter.toJson(writer, value_.keywords)
    writer.name("trialPhase")
    nullableStringAdapter.toJson(writer, value_.trialPhase)
    writer.endObject()
  }
}
