/*
 * Login result with a user id, a ticket and two password flags; each has a default so the JSON may
 * omit it, and the class is also Serializable and a BaseEntity2.
 */
package com.talberio.model

import java.io.Serializable

import com.squareup.moshi.JsonClass

import base.BaseEntity2

@JsonClass(generateAdapter = true)
data class LoginEntity(
  val userId: String = "",
  val ticket: String = "",
  var passwordError: Boolean = false,
  var noPasswordError: Boolean = false
): Serializable, BaseEntity2() {
}
