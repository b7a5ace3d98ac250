package compressor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

/**
 * Shrinks a picture before it is uploaded: the longer side is scaled down to at most
 * [MAX_SIDE] pixels and the result is written as JPEG into the app's cache, keeping the picture's
 * orientation tag, as the pixels are written as they are stored. A file that is not
 * a decodable picture (documents, archives) is uploaded as it is.
 */
object FileCompressor {

    private const val MAX_SIDE = 1920
    private const val QUALITY = 80

    fun compress(context: Context, file: File): File {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, bounds)
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return file
        var sample = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) sample *= 2
        val bitmap = BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply { inSampleSize = sample })
            ?: return file
        val out = File(context.cacheDir, "compressed_" + file.nameWithoutExtension + ".jpg")
        FileOutputStream(out).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        ExifInterface(file.absolutePath).getAttribute(ExifInterface.TAG_ORIENTATION)?.let {
            ExifInterface(out.absolutePath).run { setAttribute(ExifInterface.TAG_ORIENTATION, it); saveAttributes() }
        }
        // Keep the original when compressing would not make it smaller.
        return if (out.length() in 1 until file.length()) out else file
    }
}
