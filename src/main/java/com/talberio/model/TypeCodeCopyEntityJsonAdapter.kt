/*
 * Converts TypeCodeCopyEntity to and from JSON objects with Moshi. fromJson reads each known key
 * into a local and skips unknown keys. It clears a flag in constructorMask for each defaulted
 * parameter it reads. If all six were read, it calls the primary constructor. Otherwise it looks
 * up Kotlin's synthetic default-argument constructor by reflection, caches it in constructorRef
 * and passes it the mask. toJson writes all nine keys in options order, and id is the only field
 * that must be present and non-null.
 */
package com.talberio.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused", "UNCHECKED_CAST")
class TypeCodeCopyEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<TypeCodeCopyEntity>() {

    @Volatile
    private var constructorRef: Constructor<TypeCodeCopyEntity>? = null

    /**
     * Key positions here are the indices selectName returns and the when branches in fromJson
     * match on, so adding or reordering a key means renumbering those branches.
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
        "selected",
    )

    private val idAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "code")
    private val booleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "hasChild")
    /**
     * Primitive adapter for selected, which the entity takes as a non-null Boolean in both
     * constructor paths.
     */
    private val primitiveBooleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "selected")

    override fun fromJson(reader: JsonReader): TypeCodeCopyEntity? {
        var entity: TypeCodeCopyEntity? = null
        var constructor = constructorRef
        // A set bit makes the synthetic constructor use that parameter's default value.
        var constructorMask = -1
        var id: String? = null
        var code: String? = null
        var hasChild: Boolean? = null
        var icon: String? = null
        var isValid: Boolean? = null
        var name: String? = null
        var tagGroup: String? = null
        var typeCode: String? = null
        // Starts as false rather than null, so selected!! below cannot fail and the reflective
        // call always has a value for this slot, even when the key was absent.
        var selected: Boolean? = false

        reader.beginObject()
        while (reader.hasNext()) {
            // A key appearing twice selects the same branch again, so the later value overwrites
            // the earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A present but null id fails here with unexpectedNull; an absent id is caught
                // after the loop with missingProperty.
                0 -> id = idAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> {
                    code = stringAdapter.fromJson(reader)
                    // Each flag is 1 shifted by the parameter's position: code is parameter 1,
                    // giving 0x2; icon at 3 gives 0x8, name at 5 gives 0x20, and so on up to
                    // selected at 8 giving 0x100.
                    constructorMask = constructorMask and 0x00000002.inv()
                }
                2 -> hasChild = booleanAdapter.fromJson(reader)
                3 -> {
                    icon = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000008.inv()
                }
                4 -> isValid = booleanAdapter.fromJson(reader)
                5 -> {
                    name = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000020.inv()
                }
                6 -> {
                    tagGroup = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000040.inv()
                }
                7 -> {
                    typeCode = stringAdapter.fromJson(reader)
                    constructorMask = constructorMask and 0x00000080.inv()
                }
                8 -> {
                    // A null result is rejected with unexpectedNull, since selected cannot hold
                    // null.
                    selected = primitiveBooleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("selected", "selected", reader)
                    constructorMask = constructorMask and 0x00000100.inv()
                }
            }
        }
        reader.endObject()
        // Every parameter with a default was read, so the primary constructor can be used.
        if (constructorMask == 0x000001EA.inv()) {
            if (id != null) {
                entity = TypeCodeCopyEntity(id, code, hasChild, icon, isValid, name, tagGroup, typeCode, selected!!)
            } else {
                throw Util.missingProperty("id", "id", reader)
            }
        } else if (constructor == null) {
            // The parameter list is the nine primary-constructor types followed by the int mask
            // and the DefaultConstructorMarker that Kotlin appends to its default-argument
            // constructor.
            constructor = TypeCodeCopyEntity::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                Boolean::class.javaObjectType,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            )
            this.constructorRef = constructor
            val instance = if (id != null) {
                // The mask and a null marker follow the nine values; a value passed for a
                // still-flagged slot, such as false for an absent selected, is replaced by that
                // parameter's default.
                constructor.newInstance(
                    id,
                    code,
                    hasChild,
                    icon,
                    isValid,
                    name,
                    tagGroup,
                    typeCode,
                    selected,
                    constructorMask,
                    null,
                )
            } else {
                throw Util.missingProperty("id", "id", reader)
            }
            entity = instance as TypeCodeCopyEntity
        } else {
            val instance = if (id != null) {
                // Same call as above, made with the constructor cached by an earlier read.
                constructor.newInstance(
                    id,
                    code,
                    hasChild,
                    icon,
                    isValid,
                    name,
                    tagGroup,
                    typeCode,
                    selected,
                    constructorMask,
                    null,
                )
            } else {
                throw Util.missingProperty("id", "id", reader)
            }
            entity = instance as TypeCodeCopyEntity
        }

        return entity
    }

    /**
     * A null entity throws, so callers needing JSON null must wrap this adapter with nullSafe();
     * null fields appear in the output only if the writer serializes nulls.
     */
    override fun toJson(writer: JsonWriter, entity: TypeCodeCopyEntity?) {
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
        writer.name("selected")
        primitiveBooleanAdapter.toJson(writer, entity.selected)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 40 is the exact output length: 21 characters of prefix, 18 of class name and 1
        // closing parenthesis.
        return buildString(40) {
            append("GeneratedJsonAdapter(").append("TypeCodeCopyEntity").append(')')
        }
    }
}
