/*
 * Role record whose id defaults to null; the other three fields must always be passed.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupRoleEntity(
    val id: Int? = null,
    val parentType: String?,
    val roleCode: String?,
    val roleName: String?
)
