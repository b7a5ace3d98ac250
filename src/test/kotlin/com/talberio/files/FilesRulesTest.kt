/*
 * Checks the rules the upload, rename and download screens keep: a missing name or selection on
 * the evidence form, the gallery's caps, the arbitration form without material types, batch
 * renaming, and grouping of uploads into folders by material type. Each test builds its screens
 * directly with Robolectric, fills fields, taps through the shared tap helper, then reads the
 * latest toast, the shown views or the latest dialog. Two tests first store the trial context of
 * trial t4 in case c3, and the last one also logs in.
 */
package com.talberio.files

import com.talberio.idle
import com.talberio.tap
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
import com.talberio.view.ui.activity.FileUploadMoreActivity
import com.talberio.view.ui.activity.FileUploadZhongCaiActivity
import com.talberio.view.ui.activity.LawFileDownloadActivity
import com.talberio.view.ui.activity.LawFileListActivity
import com.talberio.view.widget.FolderGroupView
import com.talberio.view.widget.CheckableFileView
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import kotlinx.coroutines.runBlocking
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FilesRulesTest {

    /** The evidence form wants a name and a selection; its gallery keeps at most 9 items with 1 video; its back arrow leaves. */
    @Test
    fun uploadFormLimits() {
        val form = Robolectric.buildActivity(FileUploadActivity::class.java).setup().get()
        // Tapped before any field is filled, so the first refusal is for the missing name.
        tap(form.findViewById<View>(R.id.right_text))
        assertEquals("请填写材料名称", toast())
        form.findViewById<EditText>(R.id.file_name_et).setText("Receipts")
        // With a name set but nothing selected, the next refusal is for the empty selection.
        tap(form.findViewById<View>(R.id.right_text))
        assertEquals("选择图片路径为空", toast())
        // Registers the mp4 extension with the MIME map so the two clips can be told apart as
        // video.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4")
        tap(form.findViewById<View>(R.id.select_picture_iv))
        // Four items, two of them videos: with one video allowed, one clip is dropped and the
        // count reads 3.
        pick(form, picture("clip1.mp4"), picture("clip2.mp4"), picture("photo1.png"), picture("photo2.png"))
        assertEquals("共 3 张", form.findViewById<TextView>(R.id.picture_count_tv).text.toString())
        // A second, fresh form, so the earlier selection does not count toward the cap.
        val second = Robolectric.buildActivity(FileUploadActivity::class.java).setup().get()
        tap(second.findViewById<View>(R.id.select_picture_iv))
        // Ten photos against a cap of nine: the count stops at 9.
        pick(second, *(1..10).map { picture("photo$it.png") }.toTypedArray())
        assertEquals("共 9 张", second.findViewById<TextView>(R.id.picture_count_tv).text.toString())
        tap(second.findViewById<View>(R.id.back_view))
        assertTrue(second.isFinishing)
    }

    /** The arbitration form, with no material types stored yet, asks for a type instead of failing on upload. */
    @Test
    fun arbitrationFormWithoutTypes() {
        // Stores the context of trial t4 in case c3 before the form is built, so the form has a
        // trial but no material types to offer.
        runBlocking { CloudUtil.setTrailInfo(SignSaveRequest("t4", "c3", null, "400001", null, "800101", "p12", null, null, null, null, "", userName = "Zhang San")) }
        val form = Robolectric.buildActivity(FileUploadZhongCaiActivity::class.java).setup().get()
        tap(form.findViewById<View>(R.id.select_picture_iv_zhong_cai))
        pick(form, picture("photo1.png"))
        form.findViewById<EditText>(R.id.input_field).setText("Receipts")
        // A name and a photo are present, so the only refusal left is for the missing material
        // type.
        tap(form.findViewById<View>(R.id.file_upload_btn_zhong_cai))
        assertEquals("请选择上传材料类型", toast())
    }

    /** A batch rename needs a selection and a non-blank name, and numbers the selected files in order. */
    @Test
    fun batchRename() {
        // Two files in the order a, then b; the batch rename numbers them in this order.
        val files = arrayListOf(UploadFileInfoEntity(id = "a", fileName = "scan"), UploadFileInfoEntity(id = "b", fileName = "scan2"))
        val edit = Robolectric.buildActivity(FileUploadEditActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), FileUploadEditActivity::class.java).putParcelableArrayListExtra("list", files)).setup().get()
        // Switches the list into selection mode, which also shows the cancel control.
        tap(edit.findViewById<View>(R.id.select_text))
        assertTrue(edit.findViewById<View>(R.id.select_cancel_text).isShown) // the way back to single files
        // Renaming with nothing selected yet is refused.
        tap(edit.findViewById<View>(R.id.file_edit_name_layout))
        assertEquals("请选择重命名材料", toast())
        tap(edit.findViewById<View>(R.id.select_all_text))
        tap(edit.findViewById<View>(R.id.file_edit_name_layout))
        val rename = ShadowDialog.getLatestDialog()
        // A name of only spaces counts as blank and is refused.
        rename.findViewById<EditText>(R.id.name_input).setText("  ")
        tap(rename.findViewById<View>(R.id.title_text))
        assertEquals("请输入名字", toast())
        rename.findViewById<EditText>(R.id.name_input).setText("Contract")
        tap(rename.findViewById<View>(R.id.title_text))
        val list = edit.findViewById<RecyclerView>(R.id.file_select_recycler_view)
        // Both rows take the new name with a suffix counted from 1 in list order, giving
        // Contract_1 and Contract_2.
        assertEquals(listOf("Contract_1", "Contract_2"), (0..1).map { row(list, it).findViewById<TextView>(R.id.file_edit_name_tv).text.toString() })
    }

    /** Materials picked from the file system go up under the material type chosen on the form, which is their folder in the downloads. */
    @Test
    fun materialsGroupedByType() {
        login()
        // The stored trial context makes c3 the case that the upload form works on.
        runBlocking { CloudUtil.setTrailInfo(SignSaveRequest("t4", "c3", null, "400001", null, "800101", "p12", null, null, null, null, "", userName = "Zhang San")) }
        val app = RuntimeEnvironment.getApplication()
        val files = Robolectric.buildActivity(LawFileListActivity::class.java,
            Intent(app, LawFileListActivity::class.java).putExtra("showUploadIcon", true).putExtra("caseId", "c3")).setup().get()
        tap(files.findViewById<View>(R.id.right_iv))
        idle(0.2)
        tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.from_file_dir_tv))
        // Writes a small file starting with a PDF header into the cache directory, to serve as the
        // file picked from the file system.
        pick(files, File(app.cacheDir, "answer.pdf").apply { writeText("%PDF-1.4 answer") })
        val form = follow(files, FileUploadMoreActivity::class.java)
        // Chooses the type at index 1 of the form's type list; the download screen below expects
        // the upload under a folder whose name ends in Pleadings.
        tapRow(form.findViewById(R.id.file_upload_type_recycler_view), 1)
        tap(form.findViewById<View>(R.id.file_upload_btn))
        idle(3.0)
        val download = Robolectric.buildActivity(LawFileDownloadActivity::class.java,
            Intent(app, LawFileDownloadActivity::class.java).putExtra("caseId", "c3").putExtra("caseName", "c3")).setup().get()
        idle(2.0)
        // case c3 had no pleadings before
        val pleadings = views(download.window.decorView, FolderGroupView::class.java).single { it.findViewById<TextView>(R.id.folder_name_tv).text.endsWith(" Pleadings") }
        // That folder must hold exactly one file, and its title must contain "-1 answer", after
        // the picked answer.pdf.
        assertTrue(views(pleadings, CheckableFileView::class.java).single().findViewById<TextView>(R.id.law_case_file_title_tv).text.contains("-1 answer"))
    }
}
