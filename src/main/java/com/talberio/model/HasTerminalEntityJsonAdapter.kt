/*
 * Converts HasTerminalEntity to and from JSON with the keys hasTerminal and isTrialClosed.
 * fromJson records in mask0 whether isTrialClosed appeared. If it did, it calls the constructor
 * directly; if not, it uses a cached reflective default-argument constructor. toJson writes both
 * keys in that order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HasTerminalEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HasTerminalEntity>() {
  /**
   * selectName gives a key's index in this list, or -1 for an unknown key, so this order fixes the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hasTerminal",
      "isTrialClosed")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasTerminal")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "isTrialClosed")

  @Volatile
  private var constructorRef: Constructor<HasTerminalEntity>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("HasTerminalEntity").append(')') }

  override fun fromJson(reader: JsonReader): HasTerminalEntity {
    var hasTerminal: Boolean? = null
    // Starts as false rather than null because the reflective path passes it to a primitive
    // boolean parameter, which cannot take null.
    var isTrialClosed: Boolean? = false
    // All bits set means every defaultable argument is still missing; clearing bit 1 marks
    // isTrialClosed as read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> hasTerminal = nullableBooleanAdapter.fromJson(reader)
        1 -> {
          // A JSON null here throws instead of being stored, since isTrialClosed is non-null.
          isTrialClosed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isTrialClosed", "isTrialClosed", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
      }
    }
    reader.endObject()
    // Example: {"isTrialClosed":true} leaves mask -3 and takes the direct call, while
    // {"hasTerminal":true} keeps -1, so the cached constructor supplies isTrialClosed's default.
    return if (mask0 == 0xfffffffd.toInt()) {
      HasTerminalEntity(
        hasTerminal = hasTerminal,
        isTrialClosed = isTrialClosed!!
      )
    } else {
      val localConstructor: Constructor<HasTerminalEntity> = this.constructorRef ?: HasTerminalEntity::class.java.getDeclaredConstructor(Boolean::class.javaObjectType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          hasTerminal,
          isTrialClosed,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HasTerminalEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasTerminal")
    nullableBooleanAdapter.toJson(writer, value_.hasTerminal)
    writer.name("isTrialClosed")
    booleanAdapter.toJson(writer, value_.isTrialClosed)
    writer.endObject()
  }
}
