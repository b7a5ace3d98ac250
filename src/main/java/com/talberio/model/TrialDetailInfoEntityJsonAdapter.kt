/*
 * Converts TrialDetailInfoEntity to and from JSON with Moshi. fromJson collects the three keys
 * into locals and records in mask0 whether otherRole was present. It then calls the constructor
 * directly, or, when otherRole was absent, the Kotlin default-argument constructor found by
 * reflection and cached in constructorRef. toJson writes the three properties under the same
 * names.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TrialDetailInfoEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrialDetailInfoEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("trialRole", "participantList",
      "otherRole")

  private val trialRoleAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "trialRole")

  private val participantListAdapter: JsonAdapter<List<LawDetailItemUserEntity>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, LawDetailItemUserEntity::class.java),
      emptySet(), "participantList")

  /**
   * The boxed Boolean type lets a JSON null for otherRole read as null instead of failing.
   */
  private val otherRoleAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "otherRole")

  @Volatile
  private var constructorRef: Constructor<TrialDetailInfoEntity>? = null

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("TrialDetailInfoEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): TrialDetailInfoEntity {
    var trialRole: String? = null
    var participantList: List<LawDetailItemUserEntity>? = null
    var otherRole: Boolean? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> trialRole = trialRoleAdapter.fromJson(reader)
        1 -> participantList = participantListAdapter.fromJson(reader)
        2 -> {
          otherRole = otherRoleAdapter.fromJson(reader)
          // Clears bit 2, otherRole's constructor position, even for a JSON null, so
          // {"otherRole":null} yields null while a missing key yields the default.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: TrialDetailInfoEntity
    // For {"trialRole":"a"}, mask0 stays -1 and fails this test, so the reflective path gives
    // otherRole its declared default of false.
    if (mask0 == 0xfffffffb.toInt()) {
      // Every defaulted parameter was read, so the constructor can be called directly
      result = TrialDetailInfoEntity(
          trialRole = trialRole,
          participantList = participantList,
          otherRole = otherRole)
    } else {
      // Missing values take their defaults through the synthetic constructor and the mask
      val localConstructor: Constructor<TrialDetailInfoEntity> = this.constructorRef
          ?: TrialDetailInfoEntity::class.java.getDeclaredConstructor(String::class.java,
          List::class.java, Boolean::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter.
      result = localConstructor.newInstance(
          trialRole,
          participantList,
          otherRole,
          mask0,
          null
      )
    }
    return result
  }

  /**
   * Writes all three keys in a fixed order; null properties go through their adapters, which
   * leaves the writer to decide whether their keys appear.
   */
  override fun toJson(writer: JsonWriter, value_: TrialDetailInfoEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trialRole")
    trialRoleAdapter.toJson(writer, value_.trialRole)
    writer.name("participantList")
    participantListAdapter.toJson(writer, value_.participantList)
    writer.name("otherRole")
    otherRoleAdapter.toJson(writer, value_.otherRole)
    writer.endObject()
  }
}
