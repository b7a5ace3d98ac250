package com.talberio.model

import com.squareup.moshi.JsonClass

/**
 * 文件上传成功的信息实体类
 */
@JsonClass(generateAdapter = true)
data class FileUploadInfoRequest (var trialCode:String?, //庭审编号
                                  val caseId: String?,     //案件id
                                  val caseCode: String?,   //案件编号
                                  var filePath: String?,      //文件路径
                                  val fileSize: String?,      //文件大小
                                  var transferPdfUrl: String?,//转译为pdf之后的路径
                                  val fileName: String?,      //文件名称
                                  val fileTagName:String?,    //文件标签
                                  val fileFormat:String?,     //文件格式
                                  val fileType:String?,       //文件类型
                                  val uploaderRole:String?,   //上传人角色
                                  val uploaderName:String?,   //上传人姓名
                                  val mainRole:String?,       //上传人主角色
                                  var fileClassify:Int        //文件分类
){
}
