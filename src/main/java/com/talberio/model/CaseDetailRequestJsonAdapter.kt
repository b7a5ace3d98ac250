/*
 * Reads and writes CaseDetailRequest as a JSON object with a single caseId key, which may be
 * absent or null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CaseDetailRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CaseDetailRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("caseId")

  /**
   * Nullable, so a JSON null for caseId is accepted instead of throwing.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "caseId")


  override fun fromJson(reader: JsonReader): CaseDetailRequest {
    var caseId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A missing key leaves caseId null, and a repeated key keeps the last value read.
          caseId = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping the value too leaves the reader positioned on a name for the next selectName.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CaseDetailRequest(
        caseId = caseId,
    )
  }

  /**
   * caseId is always written, even when null; a null request itself throws rather than producing
   * JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: CaseDetailRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("caseId")
    stringAdapter.toJson(writer, value_.caseId)
    writer.endObject()
  }

  /**
   * 39 is the exact length of the resulting string.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("CaseDetailRequest").append(')')
    }
}
