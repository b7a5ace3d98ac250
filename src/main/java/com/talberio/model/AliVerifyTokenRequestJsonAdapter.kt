/*
 * Reads and writes AliVerifyTokenRequest as a JSON object keyed bizid, idCard, username and
 * serviceProvider, all through one nullable string adapter. Because serviceProvider has a Kotlin
 * default, fromJson uses a bit mask to track whether that key appeared. If it did, the plain
 * constructor runs. Otherwise the synthetic defaults constructor is found and called reflectively
 * so that the default still applies.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AliVerifyTokenRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AliVerifyTokenRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("bizid", "idCard", "username",
      "serviceProvider")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "bizid")

  /**
   * This field caches the reflectively found constructor so the lookup is done once. If two
   * threads race, the worst case is that both perform the same lookup.
   */
  @Volatile
  private var constructorCache: Constructor<AliVerifyTokenRequest>? = null

  override fun fromJson(reader: JsonReader): AliVerifyTokenRequest {
    var bizid: String? = null
    var idCard: String? = null
    var username: String? = null
    var serviceProvider: String? = null
    // The mask starts as all ones. Bit 3 (value 8) stands for serviceProvider, the fourth
    // parameter, and a set bit tells the defaults constructor to use that parameter's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> bizid = stringAdapter.fromJson(reader)
        1 -> idCard = stringAdapter.fromJson(reader)
        2 -> username = stringAdapter.fromJson(reader)
        3 -> {
          serviceProvider = stringAdapter.fromJson(reader)
          // Present: clear the bit so the default value is not applied.
          mask0 = mask0 and 0x00000008.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing bit 3 from -1 gives -9, so this branch runs only when serviceProvider was read.
    // That holds even if its value was a JSON null, which is then passed as null rather than
    // replaced by the default.
    if (mask0 == -9) {
      // All parameters with defaults are present.
      return AliVerifyTokenRequest(
          bizid = bizid,
          idCard = idCard,
          username = username,
          serviceProvider = serviceProvider
      )
    }
    // Reflectively invoke the synthetic defaults constructor.
    val localConstructor: Constructor<AliVerifyTokenRequest> = this.constructorCache ?:
        AliVerifyTokenRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorCache = it }
    // With mask0 still -1, the defaults constructor uses the declared default for serviceProvider
    // and the three read strings, each null if absent; the trailing null fills the marker
    // parameter.
    return localConstructor.newInstance(
        /* bizid = */ bizid,
        /* idCard = */ idCard,
        /* username = */ username,
        /* serviceProvider = */ serviceProvider,
        /* mask0 = */ mask0,
        /* constructor marker = */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: AliVerifyTokenRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("bizid")
    stringAdapter.toJson(writer, value_.bizid)
    writer.name("idCard")
    stringAdapter.toJson(writer, value_.idCard)
    writer.name("username")
    stringAdapter.toJson(writer, value_.username)
    writer.name("serviceProvider")
    stringAdapter.toJson(writer, value_.serviceProvider)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("AliVerifyTokenRequest").append(')') }
}
