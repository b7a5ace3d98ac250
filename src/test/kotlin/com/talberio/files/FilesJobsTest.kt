package com.talberio.files

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.CaseFileAdapter
import app.meeting.control.DataStoreUtils
import com.exqoo.court.R
import com.talberio.model.UploadFileInfoEntity
import storage.FileStorage
import com.talberio.view.ui.activity.AnnotateActivity
import com.talberio.view.ui.activity.FilePreviewActivity
import com.talberio.view.ui.activity.FileUploadActivity
import com.talberio.view.ui.activity.FileUploadEditActivity
import com.talberio.view.ui.activity.IndictmentActivity
import com.talberio.view.ui.activity.IndictmentPdfActivity
import com.talberio.view.ui.activity.LawFileDownloadActivity
import com.talberio.view.ui.activity.LawFileListActivity
import com.talberio.view.ui.activity.LawTrialDetailXfActivity
import com.talberio.view.ui.activity.PicShowActivity
import com.talberio.view.widget.CheckableFileView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import kotlinx.coroutines.runBlocking
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import android.os.Environment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilesJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** The petition trial t4 (case c3) opened from the calendar as its row does; its detail stores the trial context. */
    private fun openCaseFiles(): LawFileListActivity {
        login()
        DataStoreUtils.saveSyncData("xinfang_zhongcai_type", "2")
        // the trial context its join button stores
        runBlocking { CloudUtil.setTrailInfo(SignSaveRequest("t4", "c3", null, "400001", null, "800101", "p12", null, null, null, null, "", userName = "Zhang San")) }
        val intent = Intent(app, LawTrialDetailXfActivity::class.java)
            .putExtra("caseId", "c3").putExtra("trialId", "t4").putExtra("trialCode", "400001")
            .putExtra("trialRole", "800101").putExtra("UserEnter", true)
        val detail = Robolectric.buildActivity(LawTrialDetailXfActivity::class.java, intent).setup().get()
        idle(3.0)
        detail.findViewById<View>(R.id.law_data_join_btn).performClick()
        val files = follow(detail, LawFileListActivity::class.java)
        idle(2.0)
        return files
    }

    private fun rows(activity: Activity) = activity.findViewById<RecyclerView>(R.id.file_new_recycler_view)

    /** Job 30: the case's files by uploader; a PDF opens its preview, a picture opens the viewer, whose notes take a new one. */
    @Test
    fun caseFilesPreviewAndAnnotate() {
        val files = openCaseFiles()
        val list = rows(files)
        assertEquals(2, list.adapter!!.itemCount)
        tapRow(list, 0)
        assertEquals(FilePreviewActivity::class.java.name, shadowOf(files).nextStartedActivity.component?.className)
        tapRow(list, 1)
        val picture = follow(files, PicShowActivity::class.java)
        picture.findViewById<View>(R.id.discuss_btn).performClick()
        val notes = follow(picture, AnnotateActivity::class.java)
        idle(1.0)
        notes.findViewById<EditText>(R.id.annotate_et).setText("Signed by both parties")
        notes.findViewById<View>(R.id.annotate_send_btn).performClick()
        idle(2.0)
        assertEquals("1条批注", notes.findViewById<TextView>(R.id.title_tv).text.toString())
    }

    /** Job 31: from the meeting screen's file list, a picture picked in the gallery is uploaded as evidence and listed. */
    @Test
    fun uploadEvidence() {
        openCaseFiles()
        val intent = Intent(app, LawFileListActivity::class.java).putExtra("slide", true).putExtra("showUploadIcon", true)
            .putExtra("caseName", "Zhang San v. Acme Ltd").putExtra("caseId", "c3").putExtra("canUpload", true)
        val files = Robolectric.buildActivity(LawFileListActivity::class.java, intent).setup().get()
        idle(1.0)
        files.findViewById<View>(R.id.right_iv).performClick()
        idle(0.2)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.from_picture_tv).performClick()
        pick(files, picture("receipt.png"))
        val form = follow(files, FileUploadActivity::class.java)
        form.findViewById<EditText>(R.id.file_name_et).setText("Payment receipt")
        form.findViewById<View>(R.id.right_text).performClick()
        idle(3.0)
        assertEquals(toast() + CloudUtil.getSignSaveRequest(), Activity.RESULT_OK, shadowOf(form).resultCode)
        shadowOf(files).receiveResult(Intent(app, FileUploadActivity::class.java), Activity.RESULT_OK, null)
        idle(2.0)
        assertEquals("Payment receipt", (rows(files).adapter as CaseFileAdapter).data.last().fileTagName)
    }

    /** Job 32: an uploaded file renamed on the edit screen is renamed on the server. */
    @Test
    fun renameUploadedFile() {
        openCaseFiles()
        val uploaded = arrayListOf(UploadFileInfoEntity(id = "f1", caseId = "c3", fileName = "Supply contract", fileFormat = "pdf"))
        val edit = Robolectric.buildActivity(FileUploadEditActivity::class.java,
            Intent(app, FileUploadEditActivity::class.java).putParcelableArrayListExtra("list", uploaded)).setup().get()
        val list = edit.findViewById<RecyclerView>(R.id.file_select_recycler_view)
        tapRow(list, 0, R.id.file_single_iv)
        idle(0.2)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.re_edit_tv).performClick()
        idle(0.2)
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.name_input).setText("Signed contract")
        rename.findViewById<View>(R.id.title_text).performClick()
        edit.findViewById<View>(R.id.submit_btn).performClick()
        idle(2.0)
        assertTrue(edit.isFinishing)
        val files = Robolectric.buildActivity(LawFileListActivity::class.java,
            Intent(app, LawFileListActivity::class.java).putExtra("caseId", "c3")).setup().get()
        idle(2.0)
        assertEquals("Signed contract", (rows(files).adapter as CaseFileAdapter).data.first().fileTagName)
    }

    /** Job 33: the materials page's download opens the case's folders; a checked file is downloaded into Downloads/<case>. */
    @Test
    fun downloadCaseFile() {
        openCaseFiles()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(MediaDownloads::class.java, MediaStore.AUTHORITY)
        val intent = Intent(app, LawFileDownloadActivity::class.java).putExtra("caseId", "c3").putExtra("caseName", "c3-files")
        val download = Robolectric.buildActivity(LawFileDownloadActivity::class.java, intent).setup().get()
        idle(2.0)
        val file = views(download.window.decorView, CheckableFileView::class.java).first()
        file.findViewById<View>(R.id.file_checkbox).performClick()
        idle(0.5)
        download.findViewById<View>(R.id.down_select_file_btn).performClick()
        idle(2.0)
        assertTrue(toast() + " " + File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "c3-files").list()?.toList() + DataStoreUtils.readValue(file.fileInfo.filePath ?: "", ""), file.isFileDownloaded())
    }

    /** Job 34: the document templates list opens a complaint template, which is downloaded and shown. */
    @Test
    fun documentTemplates() {
        login()
        val screen = Robolectric.buildActivity(IndictmentActivity::class.java).setup()
        val templates = screen.get()
        idle(2.0)
        tapRow(templates.findViewById(R.id.tip_indictment_recycler_view), 0, R.id.qisu_tv)
        screen.pause()
        follow(templates, IndictmentPdfActivity::class.java)
        idle(2.0)
        assertTrue(FileStorage.instance.getSuSongFile("Complaint template").length() > 0)
    }
}
