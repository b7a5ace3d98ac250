/*
 * Converts FileListRequest to and from a JSON object. fromJson maps each name through a fixed
 * options table, records in a bitmask which of limit and offset appeared, and then calls either
 * the plain constructor or the Kotlin defaults constructor, which it looks up by reflection once
 * and caches in constructorRef.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FileListRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<FileListRequest>() {
  /**
   * Positions must match the when branches in fromJson: caseId 0, uploaderRole 1, limit 2, offset
   * 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("caseId",
      "uploaderRole",
      "limit",
      "offset")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "caseId")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "limit")

  /**
   * Set on the first read that needs defaults, then reused for later reads.
   */
  @Volatile
  private var constructorRef: Constructor<FileListRequest>? = null

  override fun fromJson(reader: JsonReader): FileListRequest {
    reader.beginObject()
    var caseId: String? = null
    var uploaderRole: String? = null
    var limit: Int? = null
    var offset: Int? = null
    // A cleared bit marks a defaulted property that was present in the JSON.
    var mask0 = -1

    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> caseId = stringAdapter.fromJson(reader)
        1 -> uploaderRole = stringAdapter.fromJson(reader)
        2 -> {
          // The bit is cleared even when the value is JSON null, so {"limit": null} passes null to
          // the constructor instead of the default.
          limit = integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          offset = integerAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Without skipValue, the unknown value would be read as the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both limit and offset were read, so no default is needed.
    if (mask0 == -13) {
      return FileListRequest(
          caseId = caseId,
          uploaderRole = uploaderRole,
          limit = limit,
          offset = offset
      )
    }
    // Some defaulted properties are missing; use the synthetic defaults constructor.
    val localConstructor: Constructor<FileListRequest> = this.constructorRef
        ?: FileListRequest::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set bits mark missing properties, which take their defaults. With only limit given, mask0 is
    // -1 and not 4, which is -5, so bit 3 stays set and offset defaults. The trailing null fills
    // the marker slot.
    return localConstructor.newInstance(
        caseId,
        uploaderRole,
        limit,
        offset,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: FileListRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caseId")
    stringAdapter.toJson(writer, value_.caseId)
    writer.name("uploaderRole")
    stringAdapter.toJson(writer, value_.uploaderRole)
    writer.name("limit")
    integerAdapter.toJson(writer, value_.limit)
    writer.name("offset")
    integerAdapter.toJson(writer, value_.offset)
    writer.endObject()
  }

  /**
   * 37 is the exact length: 21 for the prefix, 15 for the name and 1 for ')'.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("FileListRequest").append(')')
    }
}
