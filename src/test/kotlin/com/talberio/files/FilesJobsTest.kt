package com.talberio.files

import com.talberio.idle
import com.talberio.tap
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import adapter.CaseFileAdapter
import com.exqoo.court.R
import com.talberio.model.UploadFileInfoEntity
import storage.FileStorage
import com.talberio.view.ui.activity.AnnotateActivity
import com.talberio.view.ui.activity.CaseTrialActivity
import com.talberio.view.ui.activity.FilePreviewActivity
import com.talberio.view.ui.activity.FileUploadActivity
import com.talberio.view.ui.activity.FileUploadEditActivity
import com.talberio.view.ui.activity.IndictmentActivity
import com.talberio.view.ui.activity.IndictmentPdfActivity
import com.talberio.view.ui.activity.LawFileDownloadActivity
import com.talberio.view.ui.activity.LawFileListActivity
import com.talberio.view.ui.activity.LawTrialDetailXfActivity
import com.talberio.view.ui.activity.LoginCodeNewActivity
import com.talberio.view.ui.activity.LawTrialDetailActivity
import com.talberio.view.ui.activity.LawDataFlutterActivity
import com.talberio.view.ui.activity.PicShowActivity
import com.talberio.view.widget.CheckableFileView
import com.talberio.view.widget.FolderGroupView
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w392dp-h800dp-xxhdpi") // a phone's screen: the code login's button lies within it
class FilesJobsTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Zhang San enters a trial by his trial code; the login opens its detail, which stores the trial context. */
    private fun <T : Activity> detail(code: String, type: Class<T>): T {
        standin.StandInServers.start()
        val login = Robolectric.buildActivity(LoginCodeNewActivity::class.java).setup().get()
        login.binding.inputEt.setText(code)
        login.binding.agreeCb.isChecked = true
        tap(login.binding.submitBtn)
        idle(20) { shadowOf(login).peekNextStartedActivity() != null }
        return follow(login, type).also { idle(3.0) }
    }

    /** The petition trial t4 (case c3): its detail's materials button opens the case files. */
    private fun openCaseFiles(): LawFileListActivity {
        val detail = detail("400001", LawTrialDetailXfActivity::class.java)
        com.talberio.tap(detail.findViewById<View>(R.id.law_data_join_btn))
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
        com.talberio.tap(picture.findViewById<View>(R.id.discuss_btn))
        val notes = follow(picture, AnnotateActivity::class.java)
        idle(1.0)
        notes.findViewById<EditText>(R.id.annotate_et).setText("Signed by both parties")
        com.talberio.tap(notes.findViewById<View>(R.id.annotate_send_btn))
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
        com.talberio.tap(files.findViewById<View>(R.id.right_iv))
        idle(0.2)
        com.talberio.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.from_picture_tv))
        val photo = cameraPhoto("receipt.jpg")
        pick(files, photo)
        val form = follow(files, FileUploadActivity::class.java)
        form.findViewById<EditText>(R.id.file_name_et).setText("Payment receipt")
        com.talberio.tap(form.findViewById<View>(R.id.right_text))
        idle(3.0)
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        shadowOf(files).receiveResult(Intent(app, FileUploadActivity::class.java), Activity.RESULT_OK, null)
        idle(2.0)
        val uploaded = (rows(files).adapter as CaseFileAdapter).data.last()
        assertEquals("Payment receipt", uploaded.fileTagName)
        val served = File(app.cacheDir, "served.jpg").apply { writeBytes(java.net.URL(uploaded.filePath).readBytes()) }
        assertTrue(served.length() < photo.length()) // shrunk, and still upright
        assertEquals("6", android.media.ExifInterface(served.path).getAttribute(android.media.ExifInterface.TAG_ORIENTATION))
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
        com.talberio.tap(ShadowDialog.getLatestDialog().findViewById<View>(R.id.re_edit_tv))
        idle(0.2)
        val rename = ShadowDialog.getLatestDialog()
        rename.findViewById<EditText>(R.id.name_input).setText("Signed contract")
        com.talberio.tap(rename.findViewById<View>(R.id.title_text))
        com.talberio.tap(edit.findViewById<View>(R.id.submit_btn))
        idle(2.0)
        assertTrue(edit.isFinishing)
        val files = Robolectric.buildActivity(LawFileListActivity::class.java,
            Intent(app, LawFileListActivity::class.java).putExtra("caseId", "c3")).setup().get()
        idle(2.0)
        assertEquals("Signed contract", (rows(files).adapter as CaseFileAdapter).data.first().fileTagName)
    }

    /** Job 33: trial t1's materials page asks for the download screen: the case's folders by material type; a checked file is downloaded, then offered for sharing. */
    @Test
    fun downloadCaseFile() {
        val detail = detail("100001", LawTrialDetailActivity::class.java)
        com.talberio.tap(detail.findViewById<View>(R.id.evidence_iv))
        val materials = follow(detail, LawDataFlutterActivity::class.java)
        // the materials page is the Flutter side's: the test stands in for it, asking the app for the download screen
        materials.provideFlutterEngine(materials).dartExecutor.invokeFromDart("com.talberio.cn/yunting", "gotoDownload", mapOf("caseId" to "c1", "caseName" to "c1-files"), null)
        idle(0.5)
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(MediaDownloads::class.java, MediaStore.AUTHORITY)
        val screen = Robolectric.buildActivity(LawFileDownloadActivity::class.java, shadowOf(materials).nextStartedActivity).setup()
        val download = screen.get()
        idle(2.0)
        MediaDownloads.writer = download.contentResolver
        val folder = views(download.window.decorView, FolderGroupView::class.java).first()
        assertEquals("01 Pleadings", folder.findViewById<TextView>(R.id.folder_name_tv).text.toString())
        val file = views(download.window.decorView, CheckableFileView::class.java).first()
        com.talberio.tap(file.findViewById<View>(R.id.file_checkbox))
        idle(0.5)
        com.talberio.tap(download.findViewById<View>(R.id.down_select_file_btn))
        idle(2.0)
        assertTrue(file.isFileDownloaded())
        assertEquals(app.getString(R.string.status_download_complete), file.findViewById<TextView>(R.id.law_case_file_upload_time_tv).text.toString())
        // a file already downloaded is offered for sharing
        com.talberio.tap(file.findViewById<View>(R.id.file_checkbox))
        idle(0.5)
        com.talberio.tap(download.findViewById<View>(R.id.open_files_other_btn))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(download).nextStartedActivity.action)
        // the phone turned: the screen shows the same folders, and the file still as downloaded
        fun folders(a: Activity) = views(a.window.decorView, FolderGroupView::class.java).map { it.findViewById<TextView>(R.id.folder_name_tv).text.toString() }
        val shown = folders(download)
        val turned = screen.recreate().get().also { idle(2.0) }
        assertEquals(shown, folders(turned))
        assertTrue(views(turned.window.decorView, CheckableFileView::class.java).first().isFileDownloaded())
    }

    /** Job 34: Home's templates shortcut lists the document templates; all are downloaded and shared, a complaint template is downloaded and shown. */
    @Test
    fun documentTemplates() {
        login()
        val main = Robolectric.buildActivity(CaseTrialActivity::class.java).setup().get()
        idle(3.0)
        while (shadowOf(main).nextStartedActivity != null) Unit
        com.talberio.tap(main.findViewById<View>(R.id.my_susong_model_iv))
        val screen = Robolectric.buildActivity(IndictmentActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val templates = screen.get()
        idle(2.0)
        // "download all" ends while the screen is in the background: the file is shared on return
        tap(templates.findViewById(R.id.download_all_tv))
        screen.pause()
        idle(10) { FileStorage.instance.getSuSongFile("All templates").length() > 0 }
        idle(0.5)
        screen.resume()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(templates).nextStartedActivity?.action)
        tapRow(templates.findViewById(R.id.tip_indictment_recycler_view), 0, R.id.qisu_tv)
        screen.pause()
        val viewer = follow(templates, IndictmentPdfActivity::class.java)
        idle(2.0)
        assertTrue(FileStorage.instance.getSuSongFile("Complaint template").length() > 0)
        assertEquals(1, viewer.findViewById<com.github.barteksc.pdfviewer.PDFView>(R.id.pdf_viewer).pageCount)
        tap(viewer.binding.includeActionBar.itemIconIv) // the help icon opens the help sheet
        assertTrue(ShadowDialog.getLatestDialog() is com.talberio.view.widget.IndictmentDialog && ShadowDialog.getLatestDialog().isShowing)
    }
}
