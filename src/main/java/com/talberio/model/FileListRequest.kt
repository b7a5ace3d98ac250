/*
 * Carries a case id, an uploader role and the optional paging values limit and offset for a file
 * list request. Two requests are equal when all four values match.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * 获取病例文件列表 请求实体
 * limit and offset default to null when the JSON omits them.
 */
@JsonClass(generateAdapter = true)
class FileListRequest(
    val caseId: String?,
    val uploaderRole: String?,
    val limit: Int? = null,
    val offset: Int? = null
){
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileListRequest) return false

        if (caseId != other.caseId) return false
        if (uploaderRole != other.uploaderRole) return false
        if (limit != other.limit) return false
        if (offset != other.offset) return false

        return true
    }

    /**
     * Hashes the same four properties that equals compares, with 0 for null, so equal requests
     * produce equal hash codes.
     */
    override fun hashCode(): Int {
        var result = caseId?.hashCode() ?: 0
        result = 31 * result + (uploaderRole?.hashCode() ?: 0)
        result = 31 * result + (limit?.hashCode() ?: 0)
        result = 31 * result + (offset?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FileListRequest(caseId=$caseId, uploaderRole=$uploaderRole, limit=$limit, offset=$offset)"
    }


}
