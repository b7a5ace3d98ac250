/*
 * Platform record that Moshi can deserialize, Java can serialize, and a sectioned list can display
 * as either a header or an item.
 */
package com.talberio.model

import java.io.Serializable
import base.BaseEntity2
import com.chad.library.adapter.base.entity.SectionEntity
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any subset of JSON keys parses. The fields selected and
 * isHeader hold list state, and selected is mutable.
 */
@JsonClass(generateAdapter = true)
data class PlatformEntity(
    val id: String? = null,
    val name: String? = null,
    val interfaceAddress: String? = null,
    val centerType: String? = null,
    val operationCenterNamePc: String? = null,
    val platformShortName: String? = null,
    val region: String? = null,
    val createTime: String? = null,
    val updateTime: String? = null,
    val appid: String? = null,
    val type: String? = null,
    var selected: Boolean = false,
    override val isHeader: Boolean = false
) : BaseEntity2(), Serializable,SectionEntity
