/*
 * Immutable type code record in which only id is required; its display name is name, or an empty
 * string when name is null.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass
import display.DisplayNameProvider

@JsonClass(generateAdapter = true)
data class TypeCodeEntity(
    val id: String,
    val code: String?,
    val hasChild: Boolean?,
    val icon: String?,
    val isValid: Boolean?,
    val name: String?,
    val tagGroup: String?,
    val typeCode: String?,
) : DisplayNameProvider {
    override fun displayName(): String {
        return name.orEmpty()
    }
}
