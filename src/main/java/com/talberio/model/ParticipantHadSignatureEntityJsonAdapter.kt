/*
 * Converts ParticipantHadSignatureEntity to and from a JSON object with the single key
 * "hadSignature", handing the boolean value to an adapter supplied by Moshi. While reading, a bit
 * mask records whether the key was present. If the key was read, the data class constructor is
 * called directly. If not, the synthetic defaults constructor is found by reflection, cached in
 * constructorRef, and invoked with the mask. Writing always emits the key.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class ParticipantHadSignatureEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ParticipantHadSignatureEntity>() {

  private val options: JsonReader.Options =
      JsonReader.Options.of("hadSignature")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi
      .adapter(Boolean::class.java, emptySet(), "hadSignature")

  /**
   * Cache for the reflective constructor, filled on the first read that lacks the key; two threads
   * may both look it up, but each stores the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ParticipantHadSignatureEntity>? = null

  override fun toString(): String =
      buildString(
      51) {
          append("GeneratedJsonAdapter(").append("ParticipantHadSignatureEntity").append(')')
      }

  override fun fromJson(reader: JsonReader): ParticipantHadSignatureEntity {
      var hadSignature: Boolean? = false

      reader.beginObject()
      // Every bit starts set, meaning "use the default"; reading the key clears bit 0, so -1
      // becomes 0xfffffffe (-2).
      var mask0 = -1
      while (reader.hasNext()) {
        when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
            reader.skipValue()
        }
        0 -> {
            // A JSON null here throws instead of being stored, because the property is a non-null
            // Boolean.
            hadSignature = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                "hadSignature",
                "hadSignature",
                reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
      }
      reader.endObject()
      // With the key absent the mask stays -1, so the synthetic constructor sees bit 0 set and
      // applies the declared default rather than the placeholder false.
      return if (mask0 == 0xfffffffe.toInt()) {
          // All parameters with defaults are set, invoke the constructor directly
          ParticipantHadSignatureEntity(
              hadSignature = hadSignature!!
          )
      } else {
          // Reflectively invoke the synthetic defaults constructor
          val localConstructor: Constructor<ParticipantHadSignatureEntity> =
          this.constructorRef ?:
          ParticipantHadSignatureEntity::class.java.getDeclaredConstructor(java.lang.Boolean.TYPE,
              Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).
          also { this.constructorRef = it }
        localConstructor.newInstance(
            hadSignature,
            mask0,
            null
      )
      }
  }

  override fun toJson(writer: JsonWriter, value_: ParticipantHadSignatureEntity?) {
      // Only non-null values can be written; a nullable field needs the adapter wrapped with
      // nullSafe().
      value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("hadSignature")
    booleanAdapter.toJson(writer, value_.hadSignature)
    writer.endObject()
  }
}
