/*
 * Converts CaseFileUploaderRequest to and from a JSON object with the keys typeCode, typeGroup and
 * courtPersonnel. All three are nullable, so absent keys, explicit nulls and unknown keys are all
 * accepted when reading. toJson always writes all three keys in that order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CaseFileUploaderRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<CaseFileUploaderRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("typeCode", "typeGroup",
      "courtPersonnel")

  /**
   * One nullable String adapter serves all three fields; the typeCode name only labels its lookup.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "typeCode")


  override fun fromJson(reader: JsonReader): CaseFileUploaderRequest {
    var typeCode: String? = null
    var typeGroup: String? = null
    var courtPersonnel: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // Branches follow the options order: index 0 is typeCode, 1 is typeGroup and 2 is
          // courtPersonnel; a repeated key keeps its last value.
          typeCode = stringAdapter.fromJson(reader)
        }
        1 -> {
          typeGroup = stringAdapter.fromJson(reader)
        }
        2 -> {
          courtPersonnel = stringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields whose keys were absent reach the constructor as null.
    return CaseFileUploaderRequest(
        typeCode = typeCode,
        typeGroup = typeGroup,
        courtPersonnel = courtPersonnel
    )
  }

  override fun toJson(writer: JsonWriter, value_: CaseFileUploaderRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("typeCode")
    stringAdapter.toJson(writer, value_.typeCode)
    writer.name("typeGroup")
    stringAdapter.toJson(writer, value_.typeGroup)
    writer.name("courtPersonnel")
    stringAdapter.toJson(writer, value_.courtPersonnel)
    writer.endObject()
  }

  /**
   * 45 matches the length of the built string.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("CaseFileUploaderRequest").append(')')
    }
}
