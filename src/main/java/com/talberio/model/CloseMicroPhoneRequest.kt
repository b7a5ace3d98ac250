/*
 * Data holder with a required isClose flag and six nullable String fields, read and written by
 * CloseMicroPhoneRequestJsonAdapter.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class CloseMicroPhoneRequest(val isClose:Boolean,val trialId:String?,val trialRole:String?,val trialCode:String?,val targetUserName:String?,val targetTrialRole:String?,val targetTrialCode:String?)
