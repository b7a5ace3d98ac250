/*
 * Converts GroupRolesTypeEntity to and from a JSON object whose five members are each an object of
 * string values. fromJson matches member names by index, decodes every nested object through one
 * shared map adapter and skips unknown members. It then builds the entity, with missing members
 * set to null. toJson writes the five maps back under the same names in the same order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class GroupRolesTypeEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupRolesTypeEntity>() {
  /**
   * The index order here, from plaintiff at 0 to criminal at 4, must match the branch numbers in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("plaintiff", "evidence", "appellee",
      "spectators", "criminal")

  /**
   * The parameterized Map type makes Moshi supply its map adapter, which is reused for all five
   * fields. The name argument only labels errors.
   */
  private val mapStringStringAdapter: JsonAdapter<Map<String, String>?> =
      moshi.adapter<Map<String, String>?>(Types.newParameterizedType(MutableMap::class.java,
      String::class.java, String::class.java), emptySet(), "plaintiff")

  override fun fromJson(reader: JsonReader): GroupRolesTypeEntity {
    var plaintiff: Map<String, String>? = null
    var evidence: Map<String, String>? = null
    var appellee: Map<String, String>? = null
    var spectators: Map<String, String>? = null
    var criminal: Map<String, String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A nested object such as {"a":"x"} becomes a map with the single entry a to x. Each
        // nested value is read as a String.
        0 -> plaintiff = mapStringStringAdapter.fromJson(reader)
        1 -> evidence = mapStringStringAdapter.fromJson(reader)
        2 -> appellee = mapStringStringAdapter.fromJson(reader)
        3 -> spectators = mapStringStringAdapter.fromJson(reader)
        4 -> criminal = mapStringStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, JSON holding only "evidence" yields an entity whose other four maps are null.
    return GroupRolesTypeEntity(
        plaintiff = plaintiff,
        evidence = evidence,
        appellee = appellee,
        spectators = spectators,
        criminal = criminal
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupRolesTypeEntity?) {
    // A null entity is refused here; writing a JSON null requires the nullSafe() wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("plaintiff")
    mapStringStringAdapter.toJson(writer, value_.plaintiff)
    writer.name("evidence")
    mapStringStringAdapter.toJson(writer, value_.evidence)
    writer.name("appellee")
    mapStringStringAdapter.toJson(writer, value_.appellee)
    writer.name("spectators")
    mapStringStringAdapter.toJson(writer, value_.spectators)
    writer.name("criminal")
    mapStringStringAdapter.toJson(writer, value_.criminal)
    writer.endObject()
  }

  /**
   * The capacity of 42 is 21 for "GeneratedJsonAdapter(", plus 20 for "GroupRolesTypeEntity", plus
   * 1 for ')'.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GroupRolesTypeEntity").append(')')
  }
}
