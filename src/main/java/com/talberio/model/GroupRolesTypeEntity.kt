/*
 * Five nullable maps of string to string. None of them has a default, so an absent JSON member
 * becomes null.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupRolesTypeEntity(
    val plaintiff: Map<String, String>?,
    val evidence: Map<String, String>?,
    val appellee: Map<String, String>?,
    val spectators: Map<String, String>?,
    val criminal: Map<String, String>?
)
