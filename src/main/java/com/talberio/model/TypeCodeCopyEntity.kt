package com.talberio.model

import l9.b_2

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TypeCodeCopyEntity(
    val id: String,
    val code: String? = "",
    val hasChild: Boolean?,
    val icon: String? = "",
    val isValid: Boolean?,
    val name: String? = "",
    val tagGroup: String? = "",
    val typeCode: String? = "",
    var selected: Boolean = false
) : b_2 {
    /**
     * Falls back to an empty string when name is null, so b() never returns null.
     */
    override fun b(): String = name ?: ""
}
