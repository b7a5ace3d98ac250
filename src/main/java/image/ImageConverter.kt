package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/** Turns a picture of any decodable format (PNG, WebP, HEIF ...) into a JPEG file. */
object ImageConverter {

    /**
     * Writes [source] as JPEG to [dir]/[name]; an existing file there is replaced only when
     * [overwrite] is set. Returns the JPEG, or null when the source cannot be decoded.
     */
    fun convertToJpg(source: File, dir: String, name: String, overwrite: Boolean): File? {
        val target = File(dir, name)
        if (target.exists() && !overwrite) return target
        val bitmap = BitmapFactory.decodeFile(source.absolutePath) ?: return null
        target.parentFile?.mkdirs()
        val ok = FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        bitmap.recycle()
        return if (ok) target else null
    }
}
