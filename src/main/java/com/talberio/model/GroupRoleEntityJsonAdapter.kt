/*
 * Reads and writes GroupRoleEntity as JSON while honouring the default value of id. fromJson
 * records in mask0 whether id was present. If it was, fromJson calls the ordinary constructor. If
 * not, it goes through Kotlin's defaults constructor, which it finds by reflection once and caches
 * in constructorRef. toJson emits all four names in a fixed order.
 */
package com.talberio.model

import java.lang.reflect.Constructor

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class GroupRoleEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupRoleEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "parentType", "roleCode",
      "roleName")

  /**
   * The boxed Integer type gives an adapter typed Int?, which matches the nullable id.
   */
  private val intAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "id")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "parentType")

  // Cached synthetic constructor that applies defaults for absent properties.
  @Volatile
  private var constructorRef: Constructor<GroupRoleEntity>? = null

  override fun fromJson(reader: JsonReader): GroupRoleEntity {
    var id: Int? = null
    var parentType: String? = null
    var roleCode: String? = null
    var roleName: String? = null
    // Each set bit means "use the default". Reading id clears bit 0, so for {"id":5}, -1 and
    // 1.inv() gives 0xfffffffe.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = intAdapter.fromJson(reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> parentType = stringAdapter.fromJson(reader)
        2 -> roleCode = stringAdapter.fromJson(reader)
        3 -> roleName = stringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only id declares a default, so bit 0 is the only bit that decides the path. A cleared bit
    // means id appeared in the JSON, even as null.
    return if (mask0 == 0xfffffffe.toInt()) {
      GroupRoleEntity(
          id = id,
          parentType = parentType,
          roleCode = roleCode,
          roleName = roleName
      )
    } else {
      // The parameter list must match the four property types, followed by the Int mask and the
      // marker class, or getDeclaredConstructor throws.
      val localConstructor: Constructor<GroupRoleEntity> = this.constructorRef ?:
          GroupRoleEntity::class.java.getDeclaredConstructor(Int::class.javaObjectType,
          String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
          }
      // With bit 0 still set, the constructor ignores the null passed for id and applies its
      // default. The trailing null fills the marker slot.
      localConstructor.newInstance(id, parentType, roleCode, roleName, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: GroupRoleEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    intAdapter.toJson(writer, value_.id)
    writer.name("parentType")
    stringAdapter.toJson(writer, value_.parentType)
    writer.name("roleCode")
    stringAdapter.toJson(writer, value_.roleCode)
    writer.name("roleName")
    stringAdapter.toJson(writer, value_.roleName)
    writer.endObject()
  }

  /**
   * The capacity of 37 is 21 for "GeneratedJsonAdapter(", plus 15 for "GroupRoleEntity", plus 1
   * for ')'.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GroupRoleEntity").append(')')
  }
}
