package filetype

/**
 * The kind of a picked file, from its extension; it picks the icon a file row shows.
 */
enum class FileTypeEnum {
    IMAGE, AUDIO, VIDEO, WORD, PDF, EXCEL, ZIP;

    companion object {
        /** null for an extension of no known kind. */
        fun fromExtension(extension: String?): FileTypeEnum? = when (extension?.lowercase()) {
            "jpg", "jpeg", "png", "gif", "bmp", "webp" -> IMAGE
            "mp3", "m4a", "aac", "wav", "amr" -> AUDIO
            "mp4", "3gp", "mov", "avi", "mkv" -> VIDEO
            "doc", "docx" -> WORD
            "pdf" -> PDF
            "xls", "xlsx" -> EXCEL
            "zip", "rar", "7z" -> ZIP
            else -> null
        }
    }
}
