/*
 * Reads and writes SignTypeDataInfo as JSON with Moshi. It uses one boxed-Int adapter for the
 * three counts and a parameterized List adapter for list. None of the four properties has a
 * default, so fromJson calls the constructor directly, and names absent from the JSON stay null.
 */
package com.talberio.model

/**
 * JSON 适配器, 将 [SignTypeDataInfo] 适配成 JSON 数据.
 */
class SignTypeDataInfoJsonAdapter(
    moshi: com.squareup.moshi.Moshi
) : com.squareup.moshi.JsonAdapter<SignTypeDataInfo>() {

    private val options: com.squareup.moshi.JsonReader.Options =
        com.squareup.moshi.JsonReader.Options.of(
            "signedCount",
            "type",
            "waitSignCount",
            "list",
        )

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> =
        moshi.adapter<Int>(java.lang.Integer::class.java, emptySet(), "signedCount")

    /**
     * Types.newParameterizedType builds the List<SignDataInfo> type at runtime, so Moshi can
     * resolve the element adapter for SignDataInfo.
     */
    private val listAdapter: com.squareup.moshi.JsonAdapter<List<SignDataInfo>> =
        moshi.adapter<List<SignDataInfo>>(
            com.squareup.moshi.Types.newParameterizedType(
                List::class.java,
                SignDataInfo::class.java
            ),
            emptySet(),
            "list"
        )

    //将字符串解析成结构化的对象
    override fun fromJson(reader: com.squareup.moshi.JsonReader): SignTypeDataInfo {
        var signedCount: Int? = null
        var type: Int? = null
        var waitSignCount: Int? = null
        var list: List<SignDataInfo>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Indices follow the order in options; unknown names are skipped together with their
            // values, and a repeated name keeps its last value.
            when (reader.selectName(this.options)) {
                0 -> signedCount = intAdapter.fromJson(reader)
                1 -> type = intAdapter.fromJson(reader)
                2 -> waitSignCount = intAdapter.fromJson(reader)
                3 -> list = listAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SignTypeDataInfo(
            signedCount,
            type,
            waitSignCount,
            list,
        )
    }

    //将对象解析成字符串
    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: SignTypeDataInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes the four names in a fixed order; null values are left out unless the writer
        // serializes nulls.
        writer.beginObject()
        writer.name("signedCount")
        intAdapter.toJson(writer, value_.signedCount)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("waitSignCount")
        intAdapter.toJson(writer, value_.waitSignCount)
        writer.name("list")
        listAdapter.toJson(writer, value_.list)
        writer.endObject()
    }

    /**
     * Capacity 38 is the exact length of "GeneratedJsonAdapter(SignTypeDataInfo)".
     */
    override fun toString(): String {
        return buildString(38) {
            append("GeneratedJsonAdapter(").append("SignTypeDataInfo").append(')')
        }
    }
}
