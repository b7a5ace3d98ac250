/*
 * Converts HelpCenterVoListEntity to and from JSON using Moshi's streaming reader and writer.
 * fromJson matches each name against a fixed options table and keeps each value in a local. A bit
 * mask records which defaulted constructor parameters were seen. The entity is then built with the
 * plain constructor when every defaulted parameter was seen. Otherwise it is built with the Kotlin
 * default-arguments constructor, which is found by reflection and cached. The three properties
 * outside the constructor are set on the finished object afterwards.
 */
package com.talberio.model

import java.lang.reflect.Constructor
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@OptIn(ExperimentalStdlibApi::class)
class HelpCenterVoListEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HelpCenterVoListEntity>() {
  /**
   * Each name's position here is the index selectName returns, so it must match both the when
   * branch in fromJson and the bit that branch clears; the last three names are not constructor
   * parameters.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("createTime", "createTimeLong",
      "description", "hadDeleted", "id", "name", "picUrl", "sort", "timeLong", "trialPhase", "type",
      "updateTime", "updateTimeLong", "version", "videoUrl", "isHeader", "failMsg", "isEmployPlace",
      "isNull")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "createTime")

  private val integerAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "hadDeleted")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isHeader")

  /**
   * Holds the reflective default-arguments constructor once it has been looked up, so later
   * objects with missing keys skip the lookup; it is volatile so a write on one thread is visible
   * on others.
   */
  @Volatile
  private var constructorRef: Constructor<HelpCenterVoListEntity>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("HelpCenterVoListEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): HelpCenterVoListEntity {
    var createTime: String? = null
    var createTimeLong: String? = null
    var description: String? = null
    var hadDeleted: Int? = null
    var id: String? = null
    var name: String? = null
    var picUrl: String? = null
    var sort: Int? = null
    var timeLong: String? = null
    var trialPhase: String? = null
    var type: String? = null
    var updateTime: String? = null
    var updateTimeLong: String? = null
    var version: String? = null
    var videoUrl: String? = null
    // This starts as false, the same default the constructor uses, and a JSON null throws instead
    // of being stored, so the cast at construction cannot fail.
    var isHeader: Boolean? = false
    var failMsg: String? = null
    // Separates an absent failMsg from an explicit JSON null: both leave the local null, but only
    // an explicit null overwrites the object's value.
    var failMsgSet: Boolean = false
    var isEmployPlace: Boolean? = null
    var isNull: Boolean? = null
    // All 32 bits start set, and each defaulted parameter clears its own bit when read, so bit n
    // stays set exactly when parameter n must take its default; reading id, for example, gives -1
    // and 0xffffffef.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          createTime = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          createTimeLong = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          description = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          hadDeleted = integerAdapter.fromJson(reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          id = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          name = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          picUrl = stringAdapter.fromJson(reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          sort = integerAdapter.fromJson(reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          timeLong = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          trialPhase = stringAdapter.fromJson(reader)
          mask = mask and 0xfffffdff.toInt()
        }
        // type clears no bit because it has no default; when the key is absent, null is passed for
        // it.
        10 -> {
          type = stringAdapter.fromJson(reader)
        }
        11 -> {
          updateTime = stringAdapter.fromJson(reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          updateTimeLong = stringAdapter.fromJson(reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          version = stringAdapter.fromJson(reader)
          mask = mask and 0xffffdfff.toInt()
        }
        14 -> {
          videoUrl = stringAdapter.fromJson(reader)
          mask = mask and 0xffffbfff.toInt()
        }
        15 -> {
          // A missing isHeader keeps false, but a key that is present with a null value throws an
          // error naming the property and the JSON path.
          isHeader = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isHeader", "isHeader", reader)
          mask = mask and 0xffff7fff.toInt()
        }
        16 -> {
          failMsg = stringAdapter.fromJson(reader)
          failMsgSet = true
        }
        17 -> {
          isEmployPlace = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isEmployPlace",
              "isEmployPlace", reader)
        }
        18 -> {
          isNull = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isNull", "isNull", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // "type" has no default value, so its bit is never cleared
    val result: HelpCenterVoListEntity = if (mask == 0xffff0400.toInt()) {
      HelpCenterVoListEntity(
        createTime = createTime,
        createTimeLong = createTimeLong,
        description = description,
        hadDeleted = hadDeleted,
        id = id,
        name = name,
        picUrl = picUrl,
        sort = sort,
        timeLong = timeLong,
        trialPhase = trialPhase,
        type = type,
        updateTime = updateTime,
        updateTimeLong = updateTimeLong,
        version = version,
        videoUrl = videoUrl,
        isHeader = isHeader as Boolean
      )
    } else {
      // The parameter types mirror Kotlin's synthetic constructor: the fifteen properties in
      // declaration order, isHeader as a primitive boolean, the int mask, and then the marker
      // type.
      val localConstructor: Constructor<HelpCenterVoListEntity> = this.constructorRef ?:
          HelpCenterVoListEntity::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, Int::class.javaObjectType, String::class.java,
          String::class.java, String::class.java, String::class.java, String::class.java,
          String::class.java, String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Inside this constructor, every argument whose mask bit is still set is replaced by its
      // declared default; the trailing null fills the marker slot.
      localConstructor.newInstance(createTime,
          createTimeLong,
          description,
          hadDeleted,
          id,
          name,
          picUrl,
          sort,
          timeLong,
          trialPhase,
          type,
          updateTime,
          updateTimeLong,
          version,
          videoUrl,
          isHeader,
          mask,
          null)
    }
    // failMsg, isEmployPlace and isNull are not constructor parameters, so they can only be
    // assigned on the built object.
    if (failMsgSet) {
      result.failMsg = failMsg
    }
    // An absent key keeps whatever value the object already holds; a JSON null never reaches here
    // because it throws above.
    result.isEmployPlace = isEmployPlace ?: result.isEmployPlace
    result.isNull = isNull ?: result.isNull
    return result
  }

  override fun toJson(writer: JsonWriter, value: HelpCenterVoListEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written on each call, including the three non-constructor ones, in the
    // same order as the options table.
    writer.beginObject()
    writer.name("createTime")
    stringAdapter.toJson(writer, value.createTime)
    writer.name("createTimeLong")
    stringAdapter.toJson(writer, value.createTimeLong)
    writer.name("description")
    stringAdapter.toJson(writer, value.description)
    writer.name("hadDeleted")
    integerAdapter.toJson(writer, value.hadDeleted)
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("name")
    stringAdapter.toJson(writer, value.name)
    writer.name("picUrl")
    stringAdapter.toJson(writer, value.picUrl)
    writer.name("sort")
    integerAdapter.toJson(writer, value.sort)
    writer.name("timeLong")
    stringAdapter.toJson(writer, value.timeLong)
    writer.name("trialPhase")
    stringAdapter.toJson(writer, value.trialPhase)
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("updateTime")
    stringAdapter.toJson(writer, value.updateTime)
    writer.name("updateTimeLong")
    stringAdapter.toJson(writer, value.updateTimeLong)
    writer.name("version")
    stringAdapter.toJson(writer, value.version)
    writer.name("videoUrl")
    stringAdapter.toJson(writer, value.videoUrl)
    writer.name("isHeader")
    booleanAdapter.toJson(writer, value.isHeader)
    writer.name("failMsg")
    stringAdapter.toJson(writer, value.failMsg)
    writer.name("isEmployPlace")
    booleanAdapter.toJson(writer, value.isEmployPlace)
    writer.name("isNull")
    booleanAdapter.toJson(writer, value.isNull)
    writer.endObject()
  }
}
