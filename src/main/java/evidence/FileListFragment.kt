/*
 * Shows a list of files that newInstance passes in through the fragment arguments, and opens a
 * viewer when the user taps a file. Taps on files with an empty filePath are ignored. openPreview
 * sends files whose format ends in jpg, png or jpeg to the picture viewer. It sends other files to
 * the preview screen, but only when a preview URL exists, and otherwise shows a toast. Both
 * screens receive the same set of extras.
 */
package evidence

import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.CaseFileAdapter
import app.base.BaseBindingFragment
import app.binding.FileNewBaseBinding
import app.util2.IntentHelper
import com.talberio.model.FileItemEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.FilePreviewActivity
import com.talberio.view.ui.activity.PicShowActivity
import com.exqoo.court.R

// 展示给定的文件列表
class FileListFragment : BaseBindingFragment<FileNewBaseBinding>() {

    companion object Factory {
        /**
         * Create the fragment through this method, because initView reads the list back from the
         * "fileList" key and gets null without it.
         */
        fun newInstance(list: ArrayList<FileItemEntity>): FileListFragment {
            val fragment = FileListFragment()
            val args = Bundle().apply { putParcelableArrayList("fileList", list) }
            fragment.arguments = args
            return fragment
        }
    }

    private val adapterLazy: CaseFileAdapter by lazy { CaseFileAdapter() }
    override fun getLayoutId(): Int = R.layout.fragment_file_list
    override fun initData() {}
    override fun initView() {
        val files: ArrayList<FileItemEntity>? = arguments?.getParcelableArrayList("fileList")
        binding?.let { b ->
            b.fileNewRecyclerView.layoutManager = LinearLayoutManager(context)
            b.fileNewRecyclerView.adapter = adapterLazy
            // The adapter shows exactly the list received in the arguments, and nothing here
            // reloads it later.
            adapterLazy.setList(files)
            adapterLazy.setOnItemClickListener { _, _, position ->
                val file: FileItemEntity = adapterLazy.getItem(position)
                // Only files with a non-empty path react to a tap.
                if (!TextUtils.isEmpty(file.filePath)) {
                    // fileFormat is passed both as fileType and as fileFormat, so the preview
                    // screens receive the format under "fileType".
                    openPreview(
                        file.commentsNum,
                        file.id,
                        file.filePath,
                        file.transferPdfUrl,
                        file.fileFormat,
                        file.fileName,
                        file.fileSize,
                        file.fileTagName,
                        file.fileFormat
                    )
                }
            }
        }
    }

    private fun openPreview(
        fileComments: String?,
        fileId: String?,
        fileUrl: String?,
        filePreUrl: String?,
        fileType: String?,
        fileName: String?,
        fileSize: String?,
        fileTagName: String?,
        fileFormat: String?
    ) {
        // The match is a case-insensitive suffix test: "JPG", "image.png" and "jpeg" all count as
        // images, while "gif" or "pdf" take the preview path. Images open without needing a
        // preview URL.
        if (fileFormat?.endsWith("jpg", true) == true || fileFormat?.endsWith("png", true) == true || fileFormat?.endsWith(
                "jpeg",
                true
            ) == true || false
        ) {
            context?.let {
                // Every extra key is lower camel case except "FileTagName", and the receiving
                // activity must read that exact spelling.
                IntentHelper.startActivityWithExtras(
                    it,
                    PicShowActivity::class.java,
                    "fileComments" to fileComments,
                    "fileId" to fileId,
                    "fileUrl" to fileUrl,
                    "filePreUrl" to filePreUrl,
                    "fileType" to fileType,
                    "fileName" to fileName,
                    "fileSize" to fileSize,
                    "FileTagName" to fileTagName
                )
            }
        } else {
            // A non-image file can be previewed only through transferPdfUrl; when it is empty, the
            // toast tells the user that the preview has expired and the file must be downloaded
            // instead.
            if (TextUtils.isEmpty(filePreUrl)) {
                CloudUtil.showToast("预览材料已过期，请下载查看")
            } else {
                // If the fragment is already detached, context is null and the tap opens nothing.
                context?.let {
                    IntentHelper.startActivityWithExtras(
                        it,
                        FilePreviewActivity::class.java,
                        "fileComments" to fileComments,
                        "fileId" to fileId,
                        "fileUrl" to fileUrl,
                        "filePreUrl" to filePreUrl,
                        "fileType" to fileType,
                        "fileName" to fileName,
                        "fileSize" to fileSize,
                        "FileTagName" to fileTagName
                    )
                }
            }
        }
    }
}
