/*
 * Reads and writes AppUpdateEntity as a JSON object with "updating" and "android" keys, skipping
 * unknown keys. When "updating" is absent, fromJson builds the entity through Kotlin's
 * default-arguments constructor, which it finds by reflection and then caches. A JSON null for
 * either key ends in a JsonDataException, and so does a missing "android" key.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi 生成的 JSON 适配器
 *
 * @JsonClass(generateAdapter = true) 注解指示编译器生成此适配器
 */
public class AppUpdateEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppUpdateEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("updating", "android")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType!!,
      emptySet(), "updating")

  private val androidUpdateEntityAdapter: JsonAdapter<AndroidUpdateEntity> =
      moshi.adapter<AndroidUpdateEntity>(AndroidUpdateEntity::class.java, emptySet(), "android")

  // Cached synthetic constructor that fills in default parameter values
  @Volatile
  private var constructorRef: Constructor<AppUpdateEntity>? = null

  public override fun fromJson(reader: JsonReader): AppUpdateEntity {
    // False is only a placeholder; if the key never appears, bit 0 of mask0 stays set and the
    // defaults constructor uses the declared default instead.
    var updating: Boolean? = false
    var android: AndroidUpdateEntity? = null
    // All bits start set, meaning "use the default"; reading "updating" clears bit 0, the only bit
    // this code changes.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          updating = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updating",
              "updating", reader)
          // Mark the defaulted "updating" parameter as present
          mask0 = mask0 and 1.inv()
        }
        1 -> android = androidUpdateEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("android",
            "android", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // mask0 equals 1.inv() (-2) only when "updating" was read, so the plain constructor can take
    // every argument; otherwise mask0 is still -1.
    if (mask0 == 1.inv()) {
      return AppUpdateEntity(
          updating = updating!!,
          android = android ?: throw Util.missingProperty("android", "android", reader)
      )
    }
    // Some parameters were absent: invoke the synthetic defaults constructor reflectively
    val localConstructor: Constructor<AppUpdateEntity> = this.constructorRef
        ?: AppUpdateEntity::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
            AndroidUpdateEntity::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // If two threads race on the cache, both look up the same constructor and either result works;
    // the trailing null fills the marker parameter.
    return localConstructor.newInstance(
        updating,
        android ?: throw Util.missingProperty("android", "android", reader),
        mask0,
        null
    )
  }

  /**
   * Both names are always written; to accept a null value, wrap this adapter with nullSafe.
   */
  public override fun toJson(writer: JsonWriter, value: AppUpdateEntity?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("updating")
    booleanAdapter.toJson(writer, value.updating)
    writer.name("android")
    androidUpdateEntityAdapter.toJson(writer, value.android)
    writer.endObject()
  }

  /**
   * Capacity 37 is exactly the length of "GeneratedJsonAdapter(AppUpdateEntity)".
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("AppUpdateEntity").append(')') }
}
