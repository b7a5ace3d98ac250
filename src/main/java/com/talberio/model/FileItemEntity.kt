/*
 * Holds one file record as sixteen nullable properties and carries it across Android process
 * boundaries as a Parcelable. writeToParcel writes the properties in a fixed order, and CREATOR
 * reads them back in that same order, so the two lists must change together. equals and hashCode
 * both cover exactly the sixteen constructor properties, which keeps equal objects hash-equal. The
 * Moshi annotation ties the class to FileItemEntityJsonAdapter for JSON reading and writing.
 */
package com.talberio.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import base.BaseEntity2

/**
 * fileClassify becomes 0 only when a caller leaves the argument out, as the JSON adapter's
 * reflective path does for an absent key. An explicit null stays null.
 */
@JsonClass(generateAdapter = true)
class FileItemEntity(
    val id: String?,
    val caseId: String?,
    val caseCode: String?,
    val fileName: String?,
    val fileTagName: String?,
    val filePath: String?,
    val fileSize: String?,
    val fileType: String?,
    val fileFormat: String?,
    val uploadTime: String?,
    val uploaderId: String?,
    val uploaderName: String?,
    val uploaderRole: String?,
    val commentsNum: String?,
    val transferPdfUrl: String?,
    val fileClassify: Int? = 0,
) : BaseEntity2(), Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<FileItemEntity> = object : Parcelable.Creator<FileItemEntity> {
            override fun createFromParcel(parcel: Parcel): FileItemEntity {
                // Kotlin evaluates arguments left to right, so the fifteen readString calls
                // consume strings in the order writeToParcel wrote them. The last argument reads
                // the presence flag first: 0 yields null, and any other flag means the next int is
                // the value.
                return FileItemEntity(
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(), parcel.readString(), parcel.readString(),
                    (if (parcel.readInt() == 0) null else parcel.readInt())
                )
            }

            override fun newArray(size: Int): Array<FileItemEntity?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Returning 0 reports that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(caseId)
        out.writeString(caseCode)
        out.writeString(fileName)
        out.writeString(fileTagName)
        out.writeString(filePath)
        out.writeString(fileSize)
        out.writeString(fileType)
        out.writeString(fileFormat)
        out.writeString(uploadTime)
        out.writeString(uploaderId)
        out.writeString(uploaderName)
        out.writeString(uploaderRole)
        out.writeString(commentsNum)
        out.writeString(transferPdfUrl)
        // Example: fileClassify = 3 writes 1 and then 3, while null writes only 0. The reader
        // therefore reads a second int only after a non-zero flag.
        if (fileClassify == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(fileClassify!!)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileItemEntity) return false

        if (id != other.id) return false
        if (caseId != other.caseId) return false
        if (caseCode != other.caseCode) return false
        if (fileName != other.fileName) return false
        if (fileTagName != other.fileTagName) return false
        if (filePath != other.filePath) return false
        if (fileSize != other.fileSize) return false
        if (fileType != other.fileType) return false
        if (fileFormat != other.fileFormat) return false
        if (uploadTime != other.uploadTime) return false
        if (uploaderId != other.uploaderId) return false
        if (uploaderName != other.uploaderName) return false
        if (uploaderRole != other.uploaderRole) return false
        if (commentsNum != other.commentsNum) return false
        if (transferPdfUrl != other.transferPdfUrl) return false
        if (fileClassify != other.fileClassify) return false

        return true
    }

    /**
     * Each property hash is folded in with the usual multiply-by-31 step, with 0 for null, over
     * the same properties that equals compares.
     */
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (caseId?.hashCode() ?: 0)
        result = 31 * result + (caseCode?.hashCode() ?: 0)
        result = 31 * result + (fileName?.hashCode() ?: 0)
        result = 31 * result + (fileTagName?.hashCode() ?: 0)
        result = 31 * result + (filePath?.hashCode() ?: 0)
        result = 31 * result + (fileSize?.hashCode() ?: 0)
        result = 31 * result + (fileType?.hashCode() ?: 0)
        result = 31 * result + (fileFormat?.hashCode() ?: 0)
        result = 31 * result + (uploadTime?.hashCode() ?: 0)
        result = 31 * result + (uploaderId?.hashCode() ?: 0)
        result = 31 * result + (uploaderName?.hashCode() ?: 0)
        result = 31 * result + (uploaderRole?.hashCode() ?: 0)
        result = 31 * result + (commentsNum?.hashCode() ?: 0)
        result = 31 * result + (transferPdfUrl?.hashCode() ?: 0)
        result = 31 * result + (fileClassify?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FileItemEntity(id=$id, caseId=$caseId, caseCode=$caseCode, fileName=$fileName, fileTagName=$fileTagName, filePath=$filePath, fileSize=$fileSize, fileType=$fileType, fileFormat=$fileFormat, uploadTime=$uploadTime, uploaderId=$uploaderId, uploaderName=$uploaderName, uploaderRole=$uploaderRole, commentsNum=$commentsNum, transferPdfUrl=$transferPdfUrl, fileClassify=$fileClassify)"
    }
}
