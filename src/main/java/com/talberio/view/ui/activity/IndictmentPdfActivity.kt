/*
 * Shows one of two PDF families, chosen by a boolean intent extra, with a template tab and an
 * example tab, and lets the user share either file. Tab selection and both buttons follow the same
 * path: look up the stored file by name, download it when it is missing or empty, and otherwise
 * display or share it at once. Downloads report back through a listener that is registered at the
 * end of initView and removed in onDestroy. The position value it hands back decides whether the
 * finished file is loaded into the viewer or shared.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import androidx.core.content.FileProvider
import app.base.BaseBindingActivity
import app.binding.PdfPreviewBaseBinding
import app.download.DownloadListener2
import app.download.DownloadManager
import app.download.DownloadProgress
import com.talberio.model.QisuDabianEntity
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.IndictmentDialog
import com.exqoo.court.R
import com.google.android.material.tabs.TabLayout
import logging.Logger
import storage.FileStorage

/**
 * Both entity and the mode flag are read lazily from the launching intent, so they only become
 * valid once the activity has its intent.
 */
class IndictmentPdfActivity : BaseBindingActivity<PdfPreviewBaseBinding>(R.layout.activity_indictment_pdf), View.OnClickListener {

    private val entityLazy = lazy {
        intent.getParcelableExtra<QisuDabianEntity>("SuSongEntity")
    }

    private val qiSuLazy = lazy {
        intent.getBooleanExtra("QiSu", false)
    }

    private val dialogLazy = lazy { IndictmentDialog(this) }
    private val dialog: IndictmentDialog by dialogLazy

    /**
     * Null when the intent carries no parcel under that key; every caller then falls back to null
     * or an empty string for URLs and names.
     */
    private val entity: QisuDabianEntity? by entityLazy
    /**
     * Defaults to false, so an intent without the flag selects the entity's reply fields.
     */
    private val isQiSu by qiSuLazy

    override fun initData() {

    }

    /**
     * Prefixes the relative url with a fixed host and saves the file under fileName in the
     * SuSongDir directory. position passes through untouched and comes back in onPosition, so the
     * default of -1 sends the finished file to the viewer.
     */
    private fun downloadFile(url: String, fileName: String, position: Int = -1) {
        DownloadManager.getInstance().run {
            download(
                "https://files.example/${url}",
                FileStorage.instance.getFileInDir(fileName, "SuSongDir"),
                fileName,
                position
            )
        }
    }

    override fun initView() {
        binding.includeActionBar.apply {
            itemTitleTv.text = entity?.name
            itemLayout.visibility = View.VISIBLE
            itemIconIv.visibility = View.VISIBLE
            itemIconIv.setImageResource(R.drawable.icon_help)
            itemIconIv.setOnClickListener(this@IndictmentPdfActivity)
        }

        binding.mubanButton.setOnClickListener(this)
        binding.shiliButton.setOnClickListener(this)

        // The tab listener is attached only after these tabs are added, so the bold style of the
        // initially selected first tab has to be applied here.
        if (isQiSu) {
            val str = SpannableString("起诉状模板")
            str.setSpan(StyleSpan(Typeface.BOLD), 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tabLayout.run { addTab(newTab().setText(str), 0, true) };
            binding.tabLayout.run { addTab(newTab().setText("起诉状实例"), 1, false) };
        } else {
            val str = SpannableString("答辩状模板")
            str.setSpan(StyleSpan(Typeface.BOLD), 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            binding.tabLayout.run { addTab(newTab().setText(str), 0, true) };
            binding.tabLayout.run { addTab(newTab().setText("答辩状实例"), 1, false) };
        }

        // Starts loading the template for the active mode straight away; with no entity, both the
        // url and the name become empty strings.
        val url = if (isQiSu) entity?.indictmentTemplateURL ?: "" else entity?.replyTemplateURL
            ?: ""
        val fileName =
            if (isQiSu) entity?.indictmentTemplateName ?: "" else entity?.replyTemplateName ?: ""
        downloadFile(url, fileName)
        binding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                // Rebuilding the span from the trimmed plain text drops the old bold span, which
                // is how an unselected tab returns to normal weight.
                val str = SpannableString(tab?.text?.toString()?.trim())
                str.setSpan(StyleSpan(Typeface.NORMAL), 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tab?.text = str
            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val str = SpannableString(tab?.text?.toString()?.trim())
                str.setSpan(StyleSpan(Typeface.BOLD), 0, str.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                tab?.text = str
                // Position 0 is the template tab and position 1 is the example tab; a null tab
                // falls into the else branch and picks the example URL and name.
                val u = if (tab != null && tab.position == 0) {
                    if (isQiSu) entity?.indictmentTemplateURL else entity?.replyTemplateURL
                } else {
                    if (isQiSu) entity?.indictmentExampleURL else entity?.replyExampleURL
                }
                val f = if (tab != null && tab.position == 0) {
                    if (isQiSu) entity?.indictmentTemplateName else entity?.replyTemplateName
                } else {
                    if (isQiSu) entity?.indictmentExampleName else entity?.replyExampleName
                }
                Logger.log("start -- url = $u , fileName = $f")
                FileStorage.instance.run {
                    val fin = getSuSongFile(f ?: "")
                    // There are three cases. A missing file is downloaded, unless its URL is null.
                    // A zero-length file counts as a failed earlier attempt, so it and its .tmp
                    // sibling are removed before downloading again. Any other file is shown
                    // directly.
                    if (!fin.exists()) {
                        if (u != null) {
                            downloadFile(u, f ?: "")
                        }
                    } else if (fin.length() == 0L) {
                        getSuSongFile(f + ".tmp").delete()
                        fin.delete()
                        downloadFile(u ?: "", f ?: "")
                    } else {
                        binding.pdfViewer.fromFile(fin).load()
                    }

                }
            }

        })
        // Paired with removeListener in onDestroy.
        DownloadManager.getInstance().addListener(downloadListener)
    }

    /**
     * Shares the stored file for the current mode, with isExample choosing the example over the
     * template. An unknown name becomes an empty string, which is still resolved and sent.
     */
    private fun shareFile(isExample: Boolean) {

        val fileName = (if (isQiSu && isExample) {
            entity?.indictmentExampleName
        } else if (isQiSu) {
            entity?.indictmentTemplateName
        } else if (isExample) {
            entity?.replyExampleName
        } else {
            entity?.replyTemplateName
        }) ?: ""

        val uri: Uri
        if (Build.VERSION.SDK_INT < 24) {
            uri = Uri.fromFile(FileStorage.instance.getSuSongFile(fileName))
        } else {
            val file = FileStorage.instance.getSuSongFile(fileName)
            uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        }
        val intent = Intent()
        intent.action = Intent.ACTION_SEND
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.putExtra(Intent.EXTRA_STREAM, uri)
        // Without this grant, the receiving app could not open the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.type = "application/pdf"
        val chooser: Intent = Intent.createChooser(intent, "分享文件")
        startActivity(chooser)

    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.right_iv -> {
                dialog.show()

            }
            // Example button: the same check as tab selection, but with position 0, so a fresh
            // download ends in sharing the example rather than in the viewer. An existing
            // non-empty file is shared at once.
            R.id.shili_btn -> {
                val u = if (isQiSu) entity?.indictmentExampleURL else entity?.replyExampleURL
                val f = if (isQiSu) entity?.indictmentExampleName else entity?.replyExampleName
                FileStorage.instance.run {
                    val fin = getSuSongFile(f ?: "")
                    if (!fin.exists()) {
                        if (u != null) {
                            downloadFile(u, f ?: "", 0)
                        }
                    } else if (fin.length() == 0L) {
                        getSuSongFile(f + ".tmp").delete()
                        fin.delete()
                        downloadFile(u ?: "", f ?: "", 0)
                    } else {
                        shareFile(true)
                    }

                }

            }
            // Template button mirrors the example case with position 1.
            R.id.muban_btn -> {

                val f = if (isQiSu) {
                    entity?.indictmentTemplateName
                } else {
                    entity?.replyTemplateName
                }

                val u = if (isQiSu) {
                    entity?.indictmentTemplateURL
                } else {
                    entity?.replyTemplateURL
                }


                FileStorage.instance.run {
                    val fin = getSuSongFile(f ?: "")
                    if (!fin.exists()) {
                        if (u != null) {
                            downloadFile(u, f ?: "", 1)
                        }
                    } else if (fin.length() == 0L) {
                        getSuSongFile(f + ".tmp").delete()
                        fin.delete()
                        downloadFile(u ?: "", f ?: "", 1)
                    } else {
                        shareFile(false)
                    }

                }
            }
            else -> {
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        DownloadManager.getInstance().removeListener(downloadListener)
    }

    private val downloadListener = object : DownloadListener2() {

        // Removing both the target and its .tmp file means the next attempt finds no file and
        // downloads again instead of reusing what was already written.
        override fun onError(url: String?, error: Throwable?, fileName: String) {
            super.onError(url, error, fileName)
            Logger.log("Pdf onError")
            FileStorage.instance.run {
                val fabcName = fileName + ".tmp"
                val fin = getSuSongFile(fileName)
                val fnj = getSuSongFile(fabcName)
                fnj.delete()
                fin.delete()
            }
            // These callbacks touch views and show a toast, so the work is posted to the main
            // thread.
            runOnUiThread {
                CloudUtil.showToast("获取文件失败，请重试")
                widget.dismiss()
            }
        }

        // Every state change sets the message again and shows the widget. It stays up until
        // onPosition or onError dismisses it.
        override fun onStateChanged(progress: DownloadProgress?) {
            super.onStateChanged(progress)
            runOnUiThread {
                widget.run {
                    setMessage("下载中")
                    show()
                }
            }
        }

        // position: 1 shares the template, 0 shares the example, -1 shows the file in the viewer
        override fun onPosition(url: String?, fileName: String, position: Int?) {
            super.onPosition(url, fileName, position)
            // Any value other than 1, 0 or -1 does nothing beyond dismissing the widget.
            runOnUiThread {
                when (position) {
                    1 -> {
                        shareFile(false)
                    }
                    0 -> {
                        shareFile(true)
                    }
                    -1 -> {
                        binding.pdfViewer.fromFile(FileStorage.instance.getSuSongFile(fileName)).load()
                    }
                }
                widget.dismiss()
            }
        }
    }

    companion object
}
