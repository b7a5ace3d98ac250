/*
 * Shows a case's files in a ViewPager2 with one tab per uploader group, and offers uploads.
 * initData registers the observers and then calls requestFiles. Each result goes to showGroups,
 * which replaces the shared groups list and notifies pagerAdapter; the tab titles read the same
 * list. The upload icon opens a source sheet. Gallery picks go to a form chosen by caseModality,
 * and documents go to FileUploadMoreActivity. Both forms open through uploadLauncher, whose
 * RESULT_OK reloads the list.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.binding.FileFragmentBinding
import app.component.HiltBindingActivity
import app.bottomsheet.SourceSelectorSheet
import app.meeting.control.DataStoreUtils
import app.repository.MainRepository
import app.util2.bindUiThreadCallback
import app.util2.observe
import app.util2.registerActivityResult
import app.viewmodel.LawCaseFileListViewModel
import com.cxm.picture.lib.PictureSelector
import com.cxm.picture.lib.config.PictureConfig
import com.cxm.picture.lib.config.PictureMimeType
import com.cxm.picture.lib.entity.LocalMedia
import com.cxm.picture.lib.listener.OnResultCallbackListener
import com.exqoo.court.R
import com.google.android.material.tabs.TabLayoutMediator
import com.talberio.model.FileGroupEntity
import com.talberio.model.FileListRequest
import engine.GlideEngine
import evidence.FileListFragment
import upload.UploadFile

/**
 * The files of a case, one tab per uploader group, each page a FileListFragment (tap to preview).
 * Where uploading is allowed the action bar offers it: pictures and videos go to the upload form of
 * the case's modality, other files to the material-type upload screen. Any upload makes this screen
 * reload and return RESULT_OK, so the opener refreshes too.
 *
 * Extras: caseId, caseName; from the meeting screens also slide (enter from the bottom),
 * showUploadIcon and canUpload.
 */
class LawFileListActivity : HiltBindingActivity<FileFragmentBinding>(R.layout.activity_file_list_new),
    View.OnClickListener, SourceSelectorSheet.OnSourceSelectedListener {

    lateinit var repository: MainRepository

    private val viewModel by viewModels<LawCaseFileListViewModel>()

    private val caseId: String? by lazy { intent.getStringExtra("caseId") }
    private val caseName: String? by lazy { intent.getStringExtra("caseName") }
    private val slide: Boolean by lazy { intent.getBooleanExtra("slide", false) }
    private val showUploadIcon: Boolean by lazy { intent.getBooleanExtra("showUploadIcon", false) }
    /**
     * The upload icon needs both this and showUploadIcon. Since showUploadIcon defaults to false,
     * an opener that passes neither extra gets no icon.
     */
    private val canUpload: Boolean by lazy { intent.getBooleanExtra("canUpload", true) }

    /** "1" court trial, "2" petition, "3" arbitration. */
    private val caseModality: String by lazy { DataStoreUtils.readValue("xinfang_zhongcai_type", "1") ?: "1" }

    /**
     * Shared by showGroups, pagerAdapter and the tab titles. It is replaced as a whole and holds
     * only groups that have files.
     */
    private var groups: List<FileGroupEntity> = emptyList()

    /**
     * Created once and reused. Its listener is this activity, so a pick calls onFromPicture or
     * onFromFileDir.
     */
    private val sourceSheet by lazy { SourceSelectorSheet().apply { setListener(this@LawFileListActivity) } }

    /**
     * Created at construction, so it is registered before the activity starts. Any result other
     * than RESULT_OK leaves this screen's result and list unchanged.
     */
    private val uploadLauncher = registerActivityResult(this) {
        if (it.resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            requestFiles()
        }
    }

    /**
     * A standard Activity Result contract registered as a field, which meets the rule that
     * registration must happen before the activity is started.
     */
    private val documentLauncher = registerForActivityResult(ActivityResultContracts.OpenMultipleDocuments()) { uris ->
        if (!uris.isNullOrEmpty()) {
            // Each Uri becomes an UploadFile. It is wrapped in an ArrayList because
            // putParcelableArrayListExtra takes an ArrayList.
            val files = ArrayList(uris.map { UploadFile.from(this, it) })
            uploadLauncher.launch(
                android.content.Intent(this, FileUploadMoreActivity::class.java)
                    .putParcelableArrayListExtra("selectMedias", files)
            )
        }
    }

    override fun initView() {
        if (slide) {
            val enter = Slide(Gravity.BOTTOM)
            // Excludes the status bar background so that it does not slide in with the content.
            enter.excludeTarget(android.R.id.statusBarBackground, true)
            window.enterTransition = enter
        }
        binding.includeActionBar.titleText.text = caseName.orEmpty()
        binding.includeActionBar.backIv.visibility = View.VISIBLE
        binding.includeActionBar.backIv.setOnClickListener(this)
        binding.includeActionBar.rightIv.visibility = if (showUploadIcon && canUpload) View.VISIBLE else View.GONE
        binding.includeActionBar.rightIv.setOnClickListener(this)
        binding.hintCloseIv.setOnClickListener(this)
        binding.fileRefreshLayout.setOnRefreshListener { requestFiles() }
        // The adapter must be set before attach, because TabLayoutMediator throws if the
        // ViewPager2 has no adapter.
        binding.fileViewPager.adapter = pagerAdapter
        TabLayoutMediator(binding.fileRoleTab, binding.fileViewPager) { tab, position ->
            tab.text = groups.getOrNull(position)?.let { it.fileOwner ?: it.trialRole }
        }.attach()
    }

    override fun initData() {
        // The observer is registered before requestFiles so that the first result is handled.
        observe(this, viewModel.fileListLiveData) { result ->
            showGroups(result?.list.orEmpty())
        }
        bindUiThreadCallback(viewModel.loading, this) { loading ->
            binding.fileRefreshLayout.isRefreshing = loading
        }
        requestFiles()
    }

    private fun requestFiles() {
        // Without a caseId no request is sent.
        caseId?.let { viewModel.requestFileGroups(FileListRequest(it, null)) }
    }

    /** Groups with no files get no tab; with no tab at all the empty view shows. */
    private fun showGroups(list: List<FileGroupEntity>) {
        // Groups whose fileList is null or empty get no page.
        groups = list.filter { !it.fileList.isNullOrEmpty() }
        pagerAdapter.notifyDataSetChanged()
        val empty = groups.isEmpty()
        binding.emptyLayout.visibility = if (empty) View.VISIBLE else View.GONE
        binding.fileViewPager.visibility = if (empty) View.GONE else View.VISIBLE
        // The tab bar appears only for two or more groups. For example, one group shows its page
        // with no tabs, and zero groups show only the empty layout.
        binding.fileRoleTab.visibility = if (groups.size > 1) View.VISIBLE else View.GONE
        binding.tabSplitView.visibility = binding.fileRoleTab.visibility
    }

    /**
     * Initialized during construction, before initView assigns it to the pager.
     */
    private val pagerAdapter = object : FragmentStateAdapter(this) {
        override fun getItemCount(): Int = groups.size

        override fun createFragment(position: Int): Fragment =
            FileListFragment.newInstance(ArrayList(groups[position].fileList.orEmpty()))

        // Pages are rebuilt whenever the groups change, so each page is keyed by its content.
        override fun getItemId(position: Int): Long = groups[position].hashCode().toLong()

        // Required alongside getItemId. It lets the adapter discard fragments whose group is gone
        // after a reload.
        override fun containsItem(itemId: Long): Boolean = groups.any { it.hashCode().toLong() == itemId }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> finish()
            R.id.right_iv -> sourceSheet.show(supportFragmentManager, "source")
            // Hides the hint row only for this screen instance; nothing is stored.
            R.id.hint_close_iv -> binding.hintLineLayout.visibility = View.GONE
        }
    }

    /** Pictures, videos and audio from the gallery, up to 9 with at most 1 video, 60 MB each. */
    override fun onFromPicture() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofAll())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .selectionMode(PictureConfig.MULTIPLE)
            .isAndroidQTransform(true)
            .isCamera(false)
            .isGif(false)
            .isWebp(false)
            .isBmp(false)
            .maxSelectNum(9)
            .maxVideoSelectNum(1)
            .imageEngine(GlideEngine.createGlideEngine())
            .queryMaxFileSize(60f)
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                // The picked items are forwarded as an array under the "localMedia" extra.
                override fun onResult(result: MutableList<LocalMedia>?) {
                    if (result.isNullOrEmpty()) return
                    // For example, modality "3" opens the arbitration form, while "1" or "2" opens
                    // FileUploadActivity.
                    val form = if (caseModality == "3") FileUploadZhongCaiActivity::class.java else FileUploadActivity::class.java
                    uploadLauncher.launch(
                        android.content.Intent(this@LawFileListActivity, form)
                            .putExtra("localMedia", result.toTypedArray())
                    )
                }

                // A cancelled pick starts nothing.
                override fun onCancel() {
                }
            })
    }

    /** Documents of any kind from the file system. */
    override fun onFromFileDir() {
        documentLauncher.launch(arrayOf("*/*"))
    }
}
