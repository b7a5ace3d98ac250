package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * 获取验证码功能
 * 1 创建 CaptchaRequest model，并加上@JsonClass ( generateAdapter = true ) 注解，目的是提取CaptchaRequest adapter 。
 */
@JsonClass ( generateAdapter = true )
 /**
  * identifyCodeType must be present and non-null in JSON.
  */
 data class CaptchaRequest(
  val phoneNum: String?, val identifyCodeType: String) {
 }
