package upload

import android.content.Context
import android.net.Uri
import android.os.Parcelable
import android.provider.OpenableColumns
import filetype.FileTypeEnum
import kotlinx.parcelize.Parcelize

/**
 * A file the user picked from the file system for upload: its content uri, the local path when it
 * has one, and the name, size and kind the upload screens show.
 */
@Parcelize
data class UploadFile(
    val uri: Uri,
    val path: String?,
    val fileName: String?,
    val fileSize: Long,
    val extension: String?,
    val fileType: FileTypeEnum?
) : Parcelable {

    /** The local path, or the uri when the file has no path. */
    val filePath: String?
        get() = path ?: uri.toString()

    companion object {
        /** Reads name and size of uri from its provider. */
        fun from(context: Context, uri: Uri): UploadFile {
            var name: String? = uri.lastPathSegment?.substringAfterLast('/')
            var size = 0L
            val path = if (uri.scheme == "file") uri.path else null
            if (path != null) {
                val file = java.io.File(path)
                name = file.name
                size = file.length()
            } else {
                context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        val sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE)
                        if (nameIndex >= 0) cursor.getString(nameIndex)?.let { name = it }
                        if (sizeIndex >= 0) size = cursor.getLong(sizeIndex)
                    }
                }
            }
            val extension = name?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }
            return UploadFile(uri, path, name, size, extension, FileTypeEnum.fromExtension(extension))
        }
    }
}
