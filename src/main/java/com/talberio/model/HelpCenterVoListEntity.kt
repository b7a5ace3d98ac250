/*
 * Describes one help-center entry parsed from JSON, and also serves as a row in a sectioned list:
 * the isHeader flag decides whether the row is a section header or a normal item.
 */
package com.talberio.model

import java.io.Serializable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.chad.library.adapter.base.entity.SectionEntity
import base.BaseEntity2

@JsonClass(generateAdapter = true)
data class HelpCenterVoListEntity(
    @Json(name = "createTime") val createTime: String? = null,
    @Json(name = "createTimeLong")  val createTimeLong: String? = null,
    @Json(name = "description")  val description: String? = null,
    @Json(name = "hadDeleted")  val hadDeleted: Int? = null,
    @Json(name = "id")  val id: String? = null,
    @Json(name = "name")  val name: String? = null,
    @Json(name = "picUrl")  val picUrl: String? = null,
    @Json(name = "sort")  val sort: Int? = null,
    @Json(name = "timeLong")  val timeLong: String? = null,
    @Json(name = "trialPhase")  val trialPhase: String? = null,
    @Json(name = "type")  val type: String?,
    @Json(name = "updateTime")  val updateTime: String? = null,
    @Json(name = "updateTimeLong") val updateTimeLong: String? = null,
    @Json(name = "version")  val version: String? = null,
    @Json(name = "videoUrl")  val videoUrl: String? = null,
    override val isHeader: Boolean = false,
) :BaseEntity2(),Serializable, SectionEntity {
    /**
     * This is computed from isHeader on every read, so a header row is simply one built with
     * isHeader = true; the JSON adapter never writes it.
     */
    override val itemType: Int get() = if (isHeader) SectionEntity.HEADER_TYPE else SectionEntity.NORMAL_TYPE
}
