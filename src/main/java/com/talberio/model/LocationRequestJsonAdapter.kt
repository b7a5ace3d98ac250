/*
 * Moshi adapter that converts a LocationRequest to and from a JSON object with seven string keys.
 * fromJson collects each recognized key into a local, skips unknown keys, and builds the request
 * only after the whole object is consumed, so keys may arrive in any order. toJson writes the same
 * seven keys in constructor order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class LocationRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LocationRequest>() {
  /**
   * A name's index in this list is what selectName returns, and it must match the when branches
   * below; for example "trialNo" is 5.
   */
  private val options: Options = Options.of("cityCode", "name", "partiesLatitude",
      "partiesLongitude", "trialId", "trialNo", "trialRole")

  /**
   * One nullable adapter is shared by all seven fields, so JSON nulls are accepted for every key.
   */
  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, setOf(),
      "cityCode")

  public override fun fromJson(reader: JsonReader): LocationRequest {
    var cityCode: String? = null
    var name: String? = null
    var partiesLatitude: String? = null
    var partiesLongitude: String? = null
    var trialId: String? = null
    var trialNo: String? = null
    var trialRole: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> cityCode = stringAdapter.fromJson(reader)
        1 -> name = stringAdapter.fromJson(reader)
        2 -> partiesLatitude = stringAdapter.fromJson(reader)
        3 -> partiesLongitude = stringAdapter.fromJson(reader)
        4 -> trialId = stringAdapter.fromJson(reader)
        5 -> trialNo = stringAdapter.fromJson(reader)
        6 -> trialRole = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys give null fields, so an empty object {} yields a request with all seven values
    // null.
    return LocationRequest(
        cityCode = cityCode,
        name = name,
        partiesLatitude = partiesLatitude,
        partiesLongitude = partiesLongitude,
        trialId = trialId,
        trialNo = trialNo,
        trialRole = trialRole
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LocationRequest?) {
    // A top-level null is refused here; callers who need null support wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cityCode")
    stringAdapter.toJson(writer, value_.cityCode)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("partiesLatitude")
    stringAdapter.toJson(writer, value_.partiesLatitude)
    writer.name("partiesLongitude")
    stringAdapter.toJson(writer, value_.partiesLongitude)
    writer.name("trialId")
    stringAdapter.toJson(writer, value_.trialId)
    writer.name("trialNo")
    stringAdapter.toJson(writer, value_.trialNo)
    writer.name("trialRole")
    stringAdapter.toJson(writer, value_.trialRole)
    writer.endObject()
  }

  /**
   * Capacity 37 is the exact length of the built string: 21 for the prefix, 15 for LocationRequest
   * and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LocationRequest").append(')') }
}
