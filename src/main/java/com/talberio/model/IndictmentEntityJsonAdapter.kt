/*
 * Converts IndictmentEntity to and from a JSON object with the keys docFullName, docFullURL and
 * docList, using Moshi. Reading matches each key against a prebuilt options table and hands the
 * value to a string or list adapter taken from the Moshi instance at construction. The entity is
 * built once the object closes. Writing emits the three keys in a fixed order.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class IndictmentEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IndictmentEntity>() {
    /**
     * Order matters here: selectName returns the position in this list, so indexes 0, 1 and 2 must
     * stay aligned with the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("docFullName", "docFullURL",
        "docList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "docFullName")

    /**
     * Each element is converted by whatever adapter Moshi resolves for QisuDabianEntity.
     */
    private val docListAdapter: JsonAdapter<List<QisuDabianEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, QisuDabianEntity::class.java), emptySet(),
            "docList")

    override fun fromJson(reader: JsonReader): IndictmentEntity {
        // A key missing from the input leaves its variable null, and a repeated key overwrites the
        // earlier value.
        var docFullName: String? = null
        var docFullURL: String? = null
        var docList: List<QisuDabianEntity>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> docFullName = stringAdapter.fromJson(reader)
                1 -> docFullURL = stringAdapter.fromJson(reader)
                2 -> docList = docListAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return IndictmentEntity(
            docFullName = docFullName,
            docFullURL = docFullURL,
            docList = docList
        )
    }

    override fun toJson(writer: JsonWriter, value_: IndictmentEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("docFullName")
        stringAdapter.toJson(writer, value_.docFullName)
        writer.name("docFullURL")
        stringAdapter.toJson(writer, value_.docFullURL)
        writer.name("docList")
        docListAdapter.toJson(writer, value_.docList)
        writer.endObject()
    }

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("IndictmentEntity").append(')')
    }
}
