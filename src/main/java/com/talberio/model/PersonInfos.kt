/*
 * Holds a person's main role, trial role, user name and trial code. Moshi maps each field to a
 * JSON key of the same name. The sort key joins the looked-up role names and then the user name.
 */
package com.talberio.model

import com.talberio.utils.CloudUtil
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import provider.KeyProvider

@JsonClass(generateAdapter = true)
data class PersonInfos(
    @Json(name = "mainRole") val mainRole: String?,
    @Json(name = "trialRole") val trialRole: String?,
    @Json(name = "userName") val userName: String?,
    @Json(name = "trialCode") val trialCode: String?
) :KeyProvider {
    override fun sortKey(): String {
        // For example, roles resolving to "A" and "B" with userName "x" give "AB:x".
        return CloudUtil.getNameByCodeOrEmpty(mainRole)+CloudUtil.getNameByCodeOrEmpty(trialRole)+":"+userName
    }
}
