/*
 * Converts AndroidUpdateEntity to and from JSON using its snake_case key names, with one shared
 * adapter for each value type: strings, primitive ints and primitive booleans. fromJson fills one
 * nullable local per key and fails at once on an explicit JSON null. After the object closes, it
 * also fails on any key that never appeared, so a result is built only when all eight keys carry
 * values. toJson writes the eight keys back in declaration order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AndroidUpdateEntityJsonAdapter(moshi: Moshi) : JsonAdapter<AndroidUpdateEntity>() {
  /**
   * These positions are the indices selectName returns, from 0 for version_name to 7 for
   * interval_times, and they must match the branches below; a repeated key simply overwrites the
   * earlier value.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version_name",
      "version_number", "version_description", "force_update", "package_url", "min_version",
      "total_times", "interval_times")

  /**
   * Shared by versionName, versionDescription and packageUrl.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "versionName")

  /**
   * Shared by versionNumber, minVersion, totalTimes and intervalTimes.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(),
      "versionNumber")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "forceUpdate")

  override fun fromJson(reader: JsonReader): AndroidUpdateEntity {
    // A null local means the key has not been seen yet; the checks after endObject rely on this,
    // since no branch ever stores null.
    var versionName: String? = null
    var versionNumber: Int? = null
    var versionDescription: String? = null
    var forceUpdate: Boolean? = null
    var packageUrl: String? = null
    var minVersion: Int? = null
    var totalTimes: Int? = null
    var intervalTimes: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch throws on a JSON null, naming both the property and the key; for example,
        // {"version_name":null} fails here rather than at the missing-property check.
        0 -> versionName = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("versionName", "version_name", reader)
        1 -> versionNumber = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("versionNumber", "version_number", reader)
        2 -> versionDescription = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("versionDescription", "version_description", reader)
        3 -> forceUpdate = booleanAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("forceUpdate", "force_update", reader)
        4 -> packageUrl = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("packageUrl", "package_url", reader)
        5 -> minVersion = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("minVersion", "min_version", reader)
        6 -> totalTimes = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("totalTimes", "total_times", reader)
        7 -> intervalTimes = intAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("intervalTimes", "interval_times", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // These checks run in declaration order, so when several keys are absent the error names the
    // first one; a body lacking both version_number and min_version reports versionNumber.
    if (versionName == null) {
      throw Util.missingProperty("versionName", "version_name", reader)
    }
    if (versionNumber == null) {
      throw Util.missingProperty("versionNumber", "version_number", reader)
    }
    if (versionDescription == null) {
      throw Util.missingProperty("versionDescription", "version_description", reader)
    }
    if (forceUpdate == null) {
      throw Util.missingProperty("forceUpdate", "force_update", reader)
    }
    if (packageUrl == null) {
      throw Util.missingProperty("packageUrl", "package_url", reader)
    }
    if (minVersion == null) {
      throw Util.missingProperty("minVersion", "min_version", reader)
    }
    if (totalTimes == null) {
      throw Util.missingProperty("totalTimes", "total_times", reader)
    }
    if (intervalTimes == null) {
      throw Util.missingProperty("intervalTimes", "interval_times", reader)
    }
    // The checks above smart-cast every local to non-null, so the primary constructor is called
    // directly with no defaults handling.
    return AndroidUpdateEntity(
        versionName = versionName,
        versionNumber = versionNumber,
        versionDescription = versionDescription,
        forceUpdate = forceUpdate,
        packageUrl = packageUrl,
        minVersion = minVersion,
        totalTimes = totalTimes,
        intervalTimes = intervalTimes
    )
  }

  override fun toJson(writer: JsonWriter, value_: AndroidUpdateEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every key is written without exception, since all eight properties are non-null.
    writer.name("version_name")
    stringAdapter.toJson(writer, value_.versionName)
    writer.name("version_number")
    intAdapter.toJson(writer, value_.versionNumber)
    writer.name("version_description")
    stringAdapter.toJson(writer, value_.versionDescription)
    writer.name("force_update")
    booleanAdapter.toJson(writer, value_.forceUpdate)
    writer.name("package_url")
    stringAdapter.toJson(writer, value_.packageUrl)
    writer.name("min_version")
    intAdapter.toJson(writer, value_.minVersion)
    writer.name("total_times")
    intAdapter.toJson(writer, value_.totalTimes)
    writer.name("interval_times")
    intAdapter.toJson(writer, value_.intervalTimes)
    writer.endObject()
  }

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("AndroidUpdateEntity").append(')') }
}
