/*
 * Parses JSON into an ErrorEntity and writes it back with Moshi. Only url has a default, so the
 * mask tracks a single bit. A present url allows a direct constructor call, and an absent one goes
 * through the defaults constructor, which is cached after the first reflective lookup. error and
 * code are required on both paths: a missing key raises missingProperty and a JSON null raises
 * unexpectedNull. toJson always writes all three keys.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ErrorEntityJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ErrorEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("error", "code", "url")

  private val errorAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "error")

  private val codeAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "code")

  private val urlAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "url")

  @Volatile
  private var constructorRef: Constructor<ErrorEntity>? = null

  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("ErrorEntity").append(')') }

  public override fun fromJson(reader: JsonReader): ErrorEntity {
    var error: String? = null
    var code: Int? = null
    var url: String? = null
    // Only bit 2, for url, is ever cleared. error and code have no defaults and so have no bits.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for error or code fails here, before any missing-key check.
        0 -> error = errorAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error", "error",
            reader)
        1 -> code = codeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
            reader)
        2 -> {
          // Even a JSON null for url clears its bit, because an explicit null counts as a supplied
          // value.
          url = urlAdapter.fromJson(reader)
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffb is -1 with only bit 2 cleared, meaning url was present. `{"error":"x","code":5}`
    // leaves mask0 at -1, which takes the reflective path, where url becomes null by default.
    return if (mask0 == 0xfffffffb.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      ErrorEntity(
        error = error ?: throw Util.missingProperty("error", "error", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        url = url
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ErrorEntity> = this.constructorRef ?: ErrorEntity::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
      }
      localConstructor.newInstance(
        error ?: throw Util.missingProperty("error", "error", reader),
        code ?: throw Util.missingProperty("code", "code", reader),
        url,
        mask0,
        null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: ErrorEntity?) {
    // Writing a null entity throws. Use nullSafe() for nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("error")
    errorAdapter.toJson(writer, value_.error)
    writer.name("code")
    codeAdapter.toJson(writer, value_.code)
    // url is written even when null, so the output always has three keys.
    writer.name("url")
    urlAdapter.toJson(writer, value_.url)
    writer.endObject()
  }
}
