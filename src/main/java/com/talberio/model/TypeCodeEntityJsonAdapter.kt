/*
 * Converts TypeCodeEntity to and from JSON with Moshi. The entity has no default arguments, so
 * fromJson reads each known key into a local and calls the constructor directly. It skips unknown
 * keys along the way. toJson writes the eight keys back in options order. Only id must be present
 * and non-null, and every other field may be missing or null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TypeCodeEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TypeCodeEntity>() {

    /**
     * Indices here match the when branches in fromJson, so the key order must stay in step with
     * them.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "code",
        "hasChild",
        "icon",
        "isValid",
        "name",
        "tagGroup",
        "typeCode",
    )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * One nullable String adapter serves all five optional string fields.
     */
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasChild")

    override fun fromJson(reader: JsonReader): TypeCodeEntity? {
        var id: String? = null
        var code: String? = null
        var hasChild: Boolean? = null
        var icon: String? = null
        var isValid: Boolean? = null
        var name: String? = null
        var tagGroup: String? = null
        var typeCode: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null id throws unexpectedNull here, while a missing id throws
                // missingProperty after the loop.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                // Optional fields stay null when their key is missing, and a repeated key
                // overwrites the earlier value.
                1 -> code = stringAdapter.fromJson(reader)
                2 -> hasChild = booleanAdapter.fromJson(reader)
                3 -> icon = stringAdapter.fromJson(reader)
                4 -> isValid = booleanAdapter.fromJson(reader)
                5 -> name = stringAdapter.fromJson(reader)
                6 -> tagGroup = stringAdapter.fromJson(reader)
                7 -> typeCode = stringAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        return if (id != null) {
            TypeCodeEntity(
                id = id,
                code = code,
                hasChild = hasChild,
                icon = icon,
                isValid = isValid,
                name = name,
                tagGroup = tagGroup,
                typeCode = typeCode,
            )
        } else {
            throw Util.missingProperty("id", "id", reader)
        }
    }

    /**
     * A null entity throws, so wrap with nullSafe() for nullable values; null fields are emitted
     * only when the writer serializes nulls.
     */
    override fun toJson(writer: JsonWriter, entity: TypeCodeEntity?) {
        if (entity == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        idAdapter.toJson(writer, entity.id)
        writer.name("code")
        stringAdapter.toJson(writer, entity.code)
        writer.name("hasChild")
        booleanAdapter.toJson(writer, entity.hasChild)
        writer.name("icon")
        stringAdapter.toJson(writer, entity.icon)
        writer.name("isValid")
        booleanAdapter.toJson(writer, entity.isValid)
        writer.name("name")
        stringAdapter.toJson(writer, entity.name)
        writer.name("tagGroup")
        stringAdapter.toJson(writer, entity.tagGroup)
        writer.name("typeCode")
        stringAdapter.toJson(writer, entity.typeCode)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 36 equals the output length: 21 + 14 + 1 characters.
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("TypeCodeEntity").append(')')
        }
    }
}
