package com.talberio.files

import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * The device's media store for the Downloads collection: each row is a file under the shared storage,
 * written through the content resolver of the screen that inserts it ([writer]).
 */
class MediaDownloads : ContentProvider() {
    companion object {
        var writer: ContentResolver? = null
    }

    private val rows = ConcurrentHashMap<Long, File>()
    private val lastId = AtomicLong() // downloads may insert at once: each row gets its own id

    override fun onCreate() = true

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).parentFile, values!!.getAsString(MediaStore.MediaColumns.RELATIVE_PATH)).apply { mkdirs() }
        val id = lastId.incrementAndGet()
        val file = File(dir, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        rows[id] = file
        return ContentUris.withAppendedId(uri, id).also { shadowOf(writer ?: context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) } }
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.MediaColumns._ID)).apply { rows.filter { it.value.name == args?.firstOrNull() }.keys.forEach { addRow(arrayOf(it)) } }

    override fun delete(uri: Uri, selection: String?, args: Array<String>?): Int {
        val gone = rows.filter { it.value.name == args?.firstOrNull() }.keys
        gone.forEach { rows.remove(it)?.delete() }
        return gone.size
    }

    override fun getType(uri: Uri): String? = null

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
