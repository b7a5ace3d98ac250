/*
 * Converts GmsPassConfig to and from a JSON object of nine string members using Moshi. fromJson
 * makes one pass over the object's names, matches each against the options table by position, and
 * stores the value in a local. Once the object closes, it builds the config from those locals, so
 * any key the JSON lacked comes out null. toJson writes the nine names back in the same fixed
 * order through the one shared string adapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GmsPassConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GmsPassConfig>() {
  /**
   * Positions matter here: index 0 is gmsApiUrl and index 8 is paasAppSecret. The when branches in
   * fromJson rely on this order, so adding or reordering a name means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("gmsApiUrl", "gmsAppId",
      "gmsLogUrl", "gmsAppKey", "paasApiUrl", "paasLogUrl", "paasCloudRecordUrl", "paasAppId",
      "paasAppSecret")

  /**
   * A single adapter reads and writes all nine fields. The name argument only identifies the field
   * in Moshi's error messages.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "gmsApiUrl")

  override fun fromJson(reader: JsonReader): GmsPassConfig {
    var gmsApiUrl: String? = null
    var gmsAppId: String? = null
    var gmsLogUrl: String? = null
    var gmsAppKey: String? = null
    var paasApiUrl: String? = null
    var paasLogUrl: String? = null
    var paasCloudRecordUrl: String? = null
    var paasAppId: String? = null
    var paasAppSecret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key appears twice, the later value wins, because each match overwrites the local.
      when (reader.selectName(options)) {
        0 -> gmsApiUrl = stringAdapter.fromJson(reader)
        1 -> gmsAppId = stringAdapter.fromJson(reader)
        2 -> gmsLogUrl = stringAdapter.fromJson(reader)
        3 -> gmsAppKey = stringAdapter.fromJson(reader)
        4 -> paasApiUrl = stringAdapter.fromJson(reader)
        5 -> paasLogUrl = stringAdapter.fromJson(reader)
        6 -> paasCloudRecordUrl = stringAdapter.fromJson(reader)
        7 -> paasAppId = stringAdapter.fromJson(reader)
        8 -> paasAppSecret = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, an empty object {} yields a config whose nine fields are all null.
    return GmsPassConfig(
        gmsApiUrl = gmsApiUrl,
        gmsAppId = gmsAppId,
        gmsLogUrl = gmsLogUrl,
        gmsAppKey = gmsAppKey,
        paasApiUrl = paasApiUrl,
        paasLogUrl = paasLogUrl,
        paasCloudRecordUrl = paasCloudRecordUrl,
        paasAppId = paasAppId,
        paasAppSecret = paasAppSecret
    )
  }

  override fun toJson(writer: JsonWriter, value_: GmsPassConfig?) {
    // This adapter rejects a null value outright; writing a JSON null requires the nullSafe()
    // wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("gmsApiUrl")
    stringAdapter.toJson(writer, value_.gmsApiUrl)
    writer.name("gmsAppId")
    stringAdapter.toJson(writer, value_.gmsAppId)
    writer.name("gmsLogUrl")
    stringAdapter.toJson(writer, value_.gmsLogUrl)
    writer.name("gmsAppKey")
    stringAdapter.toJson(writer, value_.gmsAppKey)
    writer.name("paasApiUrl")
    stringAdapter.toJson(writer, value_.paasApiUrl)
    writer.name("paasLogUrl")
    stringAdapter.toJson(writer, value_.paasLogUrl)
    writer.name("paasCloudRecordUrl")
    stringAdapter.toJson(writer, value_.paasCloudRecordUrl)
    writer.name("paasAppId")
    stringAdapter.toJson(writer, value_.paasAppId)
    writer.name("paasAppSecret")
    stringAdapter.toJson(writer, value_.paasAppSecret)
    writer.endObject()
  }

  /**
   * The capacity of 35 is the exact length: 21 characters for "GeneratedJsonAdapter(", 13 for
   * "GmsPassConfig" and 1 for ')'.
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("GmsPassConfig").append(')')
  }
}
