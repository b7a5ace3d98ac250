package com.talberio.model

import com.github.gzuliyujiang.wheelview.contract.TextProvider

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
) : TextProvider {
    /**
     * Falls back to an empty string when name is null, so provideText() never returns null.
     */
    override fun provideText(): String = name ?: ""
}
