package com.talberio.files

import android.content.Intent
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.exqoo.court.R
import com.talberio.model.UploadFileInfoEntity
import com.talberio.view.ui.activity.FileUploadActivity
import com.talberio.view.ui.activity.FileUploadEditActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FilesRulesTest {

    /** The evidence form wants a name and a selection; its gallery keeps at most 9 items with 1 video. */
    @Test
    fun uploadFormLimits() {
        val form = Robolectric.buildActivity(FileUploadActivity::class.java).setup().get()
        form.findViewById<View>(R.id.right_text).performClick()
        assertEquals("请填写材料名称", toast())
        form.findViewById<EditText>(R.id.file_name_et).setText("Receipts")
        form.findViewById<View>(R.id.right_text).performClick()
        assertEquals("选择图片路径为空", toast())
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        form.findViewById<View>(R.id.select_picture_iv).performClick()
        pick(form, picture("clip1.mp4"), picture("clip2.mp4"), picture("photo1.png"), picture("photo2.png"))
        assertEquals("共 3 张", form.findViewById<TextView>(R.id.picture_count_tv).text.toString())
        val second = Robolectric.buildActivity(FileUploadActivity::class.java).setup().get()
        second.findViewById<View>(R.id.select_picture_iv).performClick()
        pick(second, *(1..10).map { picture("photo$it.png") }.toTypedArray())
        assertEquals("共 9 张", second.findViewById<TextView>(R.id.picture_count_tv).text.toString())
    }

    /** A batch rename needs a selection and a non-blank name, and numbers the selected files in order. */
    @Test
    fun batchRename() {
        val files = arrayListOf(UploadFileInfoEntity(id = "a", fileName = "scan"), UploadFileInfoEntity(id = "b", fileName = "scan2"))
        val edit = Robolectric.buildActivity(FileUploadEditActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FileUploadEditActivity::class.java).putParcelableArrayListExtra("list", files)).setup().get()
        edit.findViewById<View>(R.id.select_text).performClick()
        edit.findViewById<View>(R.id.file_edit_name_layout).performClick()
        assertEquals("请选择重命名材料", toast())
        edit.findViewById<View>(R.id.select_all_text).performClick()
        edit.findViewById<View>(R.id.file_edit_name_layout).performClick()
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.name_input).setText("  ")
        rename.findViewById<View>(R.id.title_text).performClick()
        assertEquals("请输入名字", toast())
        rename.findViewById<EditText>(R.id.name_input).setText("Contract")
        rename.findViewById<View>(R.id.title_text).performClick()
        val list = edit.findViewById<RecyclerView>(R.id.file_select_recycler_view)
        assertEquals(listOf("Contract_1", "Contract_2"), (0..1).map { row(list, it).findViewById<TextView>(R.id.file_edit_name_tv).text.toString() })
    }
}
