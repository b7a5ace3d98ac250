/*
 * Reads and writes SpectatorsCountEntity as a one-field JSON object with Moshi. On read it skips
 * any other names, and the count stays null when its name is absent.
 */
package com.talberio.model

/**
 * JSON 适配器, 将 [SpectatorsCountEntity] 适配成 JSON 数据.
 */
class SpectatorsCountEntityJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<SpectatorsCountEntity>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "spectatorsCount",
        )

    /**
     * java.lang.String is the same Class as Kotlin's String::class.java, so this resolves the
     * ordinary String adapter.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> =
        moshi.adapter<String>(java.lang.String::class.java, emptySet(), "spectatorsCount")

    //将字符串解析成结构化的对象
    override fun fromJson(reader: com.squareup.moshi.JsonReader): SpectatorsCountEntity {
        var spectatorsCount: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Any name other than spectatorsCount gives -1 and is skipped together with its value.
            when (reader.selectName(this.options)) {
                0 -> spectatorsCount = stringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SpectatorsCountEntity(
            spectatorsCount,
        )
    }

    //将对象解析成字符串
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SpectatorsCountEntity?) {
        // A null entity throws rather than being written as a JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("spectatorsCount")
        stringAdapter.toJson(writer, value_.spectatorsCount)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 43 is the exact length of "GeneratedJsonAdapter(SpectatorsCountEntity)".
        return buildString(43) {
            append("GeneratedJsonAdapter(").append("SpectatorsCountEntity").append(')')
        }
    }
}
