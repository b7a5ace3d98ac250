/*
 * Holds the phone number, password and optional sn of a request, with getters for each and value
 * equality over all three fields.
 */
package com.talberio.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class UserRequest(
  private val phoneNum: String,
  private val userPassword: String,
  private val sn: String?
) {

  fun getPhoneNum(): String = phoneNum

  fun getSn(): String? = sn

  fun getUserPassword(): String = userPassword

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UserRequest) return false
    if (phoneNum != other.phoneNum) return false
    if (userPassword != other.userPassword) return false
    if (sn != other.sn) return false
    return true
  }

  override fun hashCode(): Int {
    var result = phoneNum.hashCode()
    result = 31 * result + userPassword.hashCode()
    // A null sn adds 0, so with sn null the hash is 31 * (31 * phoneNum hash + userPassword hash).
    result = 31 * result + (sn?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
      "UserRequest(phoneNum=$phoneNum, userPassword=$userPassword, sn=$sn)"
}
