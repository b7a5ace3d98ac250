/*
 * Shows one court document in a WebView and drives its signing flow. The document can be a record
 * fetched by trial id (writType 802603) or a participant document fetched by record id
 * (802604/802605). Content arrives as text split into contentLines, is re-rendered as HTML, and is
 * patched in place by diff responses keyed by the last seen changeTime (documentContent for the
 * record, pendingSignatureId for the others). Socket events through signCallback update the signed
 * state, kept in the "CanSign" store value and in signedIds, and refresh the buttons, the two
 * bottom sheets and the content. The listener is added in initView and removed in onDestroy.
 */
package com.talberio.view.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CompoundButton
import androidx.activity.viewModels
import app.binding.RecordBinding2
import app.bottomsheet.SignListSheet
import app.bottomsheet.WitnessRecordListBottomFragment
import app.gms.GmsManager
import app.gms2.GmsManager as GmsManager2
import app.gms2.WitnessCallback
import app.meeting.control.DataStoreUtils
import app.util2.observe
import app.repository.MainRepository
import app.util2.disable
import app.util2.enable
import app.util2.bindUiThreadCallback
import app.util2.registerActivityResult
import app.viewmodel.MeetingRecordNewViewModel
import com.talberio.model.DiffDetailEntity
import com.talberio.model.DiffRecordRequest
import com.talberio.model.DiffWitnessRequest
import com.talberio.model.GMSRecordSign
import com.talberio.model.GMSWitnessSign
import com.talberio.model.GMSWitnessSignChange
import com.talberio.model.ParticipantHadSignatureRequest
import com.talberio.model.RecordPermissionChangeEntity
import com.talberio.model.ReuseGuaranteeSignRequest
import com.talberio.model.SignSaveRequest
import com.talberio.model.TrailRecordRequest
import com.talberio.model.TrailRecordSignRequest
import com.talberio.model.TrialParticipantRecordRequest
import com.talberio.model.WitnessRecordChangeEntity
import com.talberio.model.WitnessRecordNewEntity
import com.talberio.model.WitnessRequest
import com.talberio.model.XMSBaseData
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import tracker.ActivityTracker
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject

/**
 * Screen class that is its own click, checkbox and sheet-dismiss listener, so each sheet's show
 * flag can be cleared from the callbacks below.
 */
class MeetingRecordNewActivity :
    HiltMeetingRecordNewActivity<RecordBinding2>(R.layout.activity_record_new),
    View.OnClickListener,
    CompoundButton.OnCheckedChangeListener,
    WitnessRecordListBottomFragment.DismissListener,
    SignListSheet.DismissListener {

    /**
     * Handed to CloudUtil.loadMainData before every launch of the signing screen.
     */
    @Inject
    lateinit var mainRepository: MainRepository

    //特批签字人
    private var isSpecialSigner = false

    /**
     * The document now on screen. It starts as the intent's EnterItem and is replaced when the
     * user picks another entry from the record list sheet.
     */
    private var witnessRecord: WitnessRecordNewEntity? = null
    /**
     * Cache for getSignSaveRequest; stays null until CloudUtil first returns a value.
     */
    private var signSaveRequest: SignSaveRequest? = null
    /**
     * Only one sign-result dialog exists at a time; showSignDialog dismisses the old one when
     * dialogShowing is true.
     */
    private var dialog: SweetDialog? = null
    private var dialogShowing = false
    val viewModel by viewModels<MeetingRecordNewViewModel>()
    /**
     * Holds the changeTime of the last loaded or diffed non-record document. onWritUpdate requests
     * a diff from this time, or reloads the whole document when it is empty. It is cleared when
     * the document is deleted or becomes unviewable.
     */
    private var pendingSignatureId: String = ""

    /**
     * Set when the record list sheet is shown and cleared only by onDismissRequested, so a new
     * witness list response does not show the sheet twice.
     */
    private var listDialogShowing: Boolean = false
    private val recordListDialog: WitnessRecordListBottomFragment by lazy {
        WitnessRecordListBottomFragment()
    }
    /**
     * Same show/dismiss bookkeeping as listDialogShowing, for the signature list sheet; cleared in
     * onSheetDismissed.
     */
    private var recordSignListDialogShowing: Boolean = false
    private val recordSignListDialog: SignListSheet by lazy {
        SignListSheet()
    }
    //enterItem
    private val enterItem: WitnessRecordNewEntity? by lazy {
        // Read lazily, so the extra is only looked up when initView first copies it into
        // witnessRecord.
        intent.getParcelableExtra("EnterItem")
    }

    /**
     * 已发起签名的文书条目id
     */
    private val signedIds:HashSet<String> by lazy { hashSetOf() }

    /**
     * One shared non-cancelable notice. Its top text is replaced before each show, and its button
     * finishes the activity.
     */
    private val tipDialog: SweetDialog by lazy {
        SweetDialog(this@MeetingRecordNewActivity)
    }
    /**
     * changeTime of the last loaded or diffed 802603 record. The record diff request uses it as
     * the starting point, and a full reload is done when it is empty.
     */
    private var documentContent: String = ""
    /**
     * The document as a list of lines, so diffs can remove and insert by line index. Every change
     * is followed by loadContentToWebView to redraw.
     */
    private val contentLines: CopyOnWriteArrayList<String> by lazy {
        CopyOnWriteArrayList()
    }

    /**
     * 发起签名的角色类型
     */
    private val userRole: String by lazy {
        // Read straight from CloudUtil, not through the getSignSaveRequest cache. An absent role
        // becomes "", which showSignDialog treats like any unlisted role.
        CloudUtil.getSignSaveRequest()?.trialRole ?: ""
    }

    /**
     * Setup order matters here. The record must be set before titles and buttons are drawn, and
     * the sign buttons start disabled until the confirm checkbox is ticked. Then the signature
     * status and document content are requested, and the socket listener is registered.
     */
    override fun initView() {
        val slide = Slide(Gravity.BOTTOM)
        slide.excludeTarget(android.R.id.statusBarBackground, true)
        window.enterTransition = slide
        witnessRecord = enterItem //取出传入的笔录条目
        // Role 800108 marks the special signer (see the field's comment); this flag changes button
        // text, visibility and the socket handling throughout.
        isSpecialSigner = getSignSaveRequest()?.trialRole == "800108"
        tipDialog.setTitle("提示")
        tipDialog.setTopText("当前文书已被删除")
        tipDialog.hideBottomText()
        tipDialog.setCancelable(false)
        // The button finishes the screen, because the notice is only shown once the document is
        // deleted or no longer viewable.
        tipDialog.setButtonClickListener {
            finish()
            tipDialog.dismiss()
        }
        binding.titleTv.text = witnessRecord?.writName
        binding.refreshLayout.setOnClickListener(this)

        // JavaScript and wide-viewport settings let the server HTML render as a full page scaled
        // to the screen.
        with(binding.signWebView.settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            useWideViewPort = true
            allowFileAccess = true
            allowContentAccess = true
        }
        binding.signWebView.webChromeClient = object : WebChromeClient() {}
        // The progress bar follows page loads. It is shown on each loadDataWithBaseURL start and
        // hidden when that page finishes.
        binding.signWebView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                binding.recordProgressBar.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                binding.recordProgressBar.visibility = View.GONE
            }
        }
        //特批签字 特殊处理
        if (isSpecialSigner) {
            //该处已经不是签字了是使用担保签名
            binding.lawRecordUseSignTv.setText(R.string.use_guarantee_sign)
        }
        binding.lawRecordUseSignTv.setOnClickListener(this)
        binding.lawRecordSignBtn.setOnClickListener(this)
        binding.recordListTv.setOnClickListener(this)
        binding.recordListSignTv.setOnClickListener(this)
        binding.recordConfirmCk.setOnCheckedChangeListener(this@MeetingRecordNewActivity)
        // Syncs the "CanSign" store value or signedIds from the entering record's signatureStatus
        // before updateUseSignVisibility reads them.
        witnessRecord?.let {
            //回显签字信息 处理
            updateSignedState(it)
        }

        // Both sign actions stay disabled until onCheckedChanged sees the confirm box ticked.
        disable(binding.lawRecordSignBtn)
        disable(binding.lawRecordUseSignTv)
        // A missing hadSignature counts as not signed, which gives the first-time sign label.
        updateSignButton(witnessRecord?.hadSignature?:false)
        showTitle()
        updateUseSignVisibility()

        //请求参与人签名信息
        requestSignatureStatus()
        loadTrailRecord()

        // The same version check is repeated in onDestroy, so the listener is removed from the
        // same manager it was added to.
        if (CloudUtil.isSocketVersionV2()) {
            GmsManager.getInstance().addMessageListener(signCallback)
        } else {
            GmsManager2.getInstance().addMessageListener(signCallback)
        }

        // Switching documents resets the per-document UI and reloads. Picking the document already
        // shown only closes the sheet.
        recordListDialog.setItemSelectListener(object : WitnessRecordListBottomFragment.ItemSelectListener {
            override fun onItemSelected(item: WitnessRecordNewEntity) {
                recordListDialog.dismissAllowingStateLoss()
                if (witnessRecord?.trialParticipantRecordId == item.trialParticipantRecordId)
                    return
                witnessRecord = item
                showTitle()
                loadTrailRecord()
                //更新右下角按钮
                updateUseSignVisibility()
                //重置确认勾选框的状态
                binding.recordConfirmCk.isChecked = false
                //根据条目签名状态更新签名按钮
                updateSignButton(item.hadSignature)

                // The 802603 record takes its signing state from the shared "CanSign" value. Other
                // documents are only queried when their id is in signedIds.
                if (witnessRecord?.writType == "802603") {
                    if (DataStoreUtils.readValue("CanSign", false) == true)
                        requestSignatureStatus()
                } else {
                    if (signedIds.contains(witnessRecord?.trialParticipantRecordId)) {
                        //请求参与人签名信息
                        requestSignatureStatus()
                    }
                }

            }
        })

    }

    /**
     * Picks the request by document type. The record needs only the trial id, while 802604/802605
     * also need their record id and type. Any other writType loads nothing.
     */
    private fun loadTrailRecord() {
        when (witnessRecord?.writType) {
            "802603" -> {
                viewModel.requestRecord(TrailRecordRequest(trialId = getSignSaveRequest()?.trialId))
            }

            "802604", "802605" -> {
                viewModel.requestTrialTestimony(
                    TrialParticipantRecordRequest(
                        witnessRecord?.trialParticipantRecordId,
                        getSignSaveRequest()?.trialId,
                        witnessRecord?.writType
                    )
                )
            }
        }
    }

    /**
     * Wires every view-model stream to the UI. Content streams refill contentLines, diff streams
     * patch it, and list streams fill and open the bottom sheets.
     */
    override fun initData() {
        observe(viewModel.getRecordLiveData()) {
            it?.let {
                binding.emptyLayout.visibility = if (TextUtils.isEmpty(it.recordDetail)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // With no detail the empty view shows. contentLines and documentContent keep their
                // old values, so a later diff still starts from the last good version.
                if (TextUtils.isEmpty(it.recordDetail)) return@observe
                it.recordDetail?.let { content ->
                    contentLines.clear()
                    // Splitting on "\n" keeps empty lines, so line indexes match the positions
                    // used by diff entries.
                    val lines: List<String> = content.split("\n")
                    for (line in lines) {
                        this.contentLines.add(line)
                    }
                }
                this@MeetingRecordNewActivity.loadContentToWebView()
                // Saved after the render so the next onNoteUpdate can ask only for changes since
                // this time.
                this@MeetingRecordNewActivity.documentContent = it.changeTime ?: ""
            }
        }

        // Every listed entry updates the signed state first, so signedIds and "CanSign" reflect
        // the server before the list is shown.
        observe(viewModel.getWitnessListLiveData()){
            it?.list?.forEach {e->
                updateSignedState(e)
            }
            // Marks the entry matching the open document as selected, so the sheet highlights it.
            val setList = mutableListOf<WitnessRecordNewEntity>()
            it?.list?.forEach {se->
                if (witnessRecord?.trialParticipantRecordId == se.trialParticipantRecordId)
                    se.select = true
                setList.add(se)
            }
            // The sheet is shown only on the first response. Later responses, for example from
            // socket refreshes while it is open, only hand it new data.
            if (!listDialogShowing) {
                recordListDialog.show(supportFragmentManager, "RecordList")
                listDialogShowing = true
            }
            // The list is posted 200 ms later through ListUpdateTask rather than passed directly,
            // giving the sheet just shown time before the update runs.
            binding.rightIv.postDelayed(ListUpdateTask(this, setList),200)
        }

        observe(viewModel.getTrialTestimonyLiveData()){
            it?.let {
                binding.emptyLayout.visibility = if (TextUtils.isEmpty(it.recordDetail)) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                if (TextUtils.isEmpty(it.recordDetail)) return@observe
                it.recordDetail?.let { content ->
                    contentLines.clear()
                    val lines: List<String> = content.split("\n")
                    for (line in lines) {
                        this.contentLines.add(line)
                    }
                }
                // Same flow as the record stream, but the change time goes to pendingSignatureId,
                // the starting point for onWritUpdate's diff request.
                this.pendingSignatureId = it.changeTime ?: ""
                this@MeetingRecordNewActivity.loadContentToWebView()
            }
        }


        // Data reaches the sign list sheet through a RecordRefreshTask posted 300 ms later, after
        // the sheet is shown on the first response.
        observe(viewModel.getSignLiveData()) { list ->
            binding.rightIv.postDelayed(RecordRefreshTask(this, list), 300)
            if (!recordSignListDialogShowing) {
                recordSignListDialog.show(supportFragmentManager, "RecordSignList")
                recordSignListDialogShowing = true
            }
        }

        // Observed with an empty body; the response itself changes nothing on this screen.
        observe(viewModel.getReuseSignLiveData()) {}

        // The reuse-signature action is shown only when the participant already has a signature,
        // and only while the sign layout is visible. When the layout is hidden its visibility is
        // left alone.
        observe(viewModel.getTrialHadSignLiveData()) {
            it?.also {
                if (binding.meetingRecordSignLayout.visibility == View.VISIBLE) {
                    if (it.hadSignature == true) {
                        binding.lawRecordUseSignTv.visibility = View.VISIBLE
                    } else {
                        binding.lawRecordUseSignTv.visibility = View.GONE
                    }
                }
            }
        }
        // Applies server diffs to contentLines. For each diff entry documentContent moves to its
        // changeTime, and the entry's commitMsg is a JSON list of DiffDetailEntity parsed with
        // Moshi.
        observe(viewModel.getDiffRecordLiveData()) {
            it?.list?.forEach { diff ->
                this.documentContent = diff.changeTime ?: ""
                val commitMsg = diff.commitMsg
                if (commitMsg != null && commitMsg.length > 0) {
                    val moshi: Moshi = Moshi.Builder().build()
                    val list: MutableList<DiffDetailEntity>? =
                        moshi.adapter<MutableList<DiffDetailEntity>>(
                            Types.newParameterizedType(
                                List::class.java,
                                DiffDetailEntity::class.java
                            )
                        )
                            .fromJson(commitMsg)
                    // The parsed list is applied back to front. If entries come in ascending
                    // position order, this keeps the positions of entries not yet applied valid.
                    list?.reverse()
                    list?.forEach { detail ->
                        when (detail.type) {
                            "0" -> {
                                detail.original?.apply {
                                    // Type "0" deletes: the line at position is removed once per
                                    // original line, because each removal shifts the next line
                                    // into that index. The size check stops removals past the end.
                                    lines?.forEach { _ ->
                                        if (contentLines.size > position) {
                                            contentLines.removeAt(position)
                                        }
                                    }
                                }
                                loadContentToWebView()
                            }

                            "1" -> {
                                detail.revised?.lines?.forEachIndexed { index, lines ->
                                    detail.original?.apply {
                                        // Type "1" inserts the revised lines starting at position,
                                        // in order. When position lies beyond the list, the lines
                                        // are appended instead of throwing.
                                        if (contentLines.size < position) {
                                            contentLines.add(lines)
                                        } else {
                                            contentLines.add(position + index, lines)
                                        }
                                    }
                                }
                                loadContentToWebView()
                            }

                            "2" -> {
                                // Type "2" is a replace: delete as in "0", then insert as in "1".
                                // With lines [a,b,c,d], position 1, two original lines and revised
                                // [x], this gives [a,d] and then [a,x,d].
                                detail.original?.apply {
                                    lines?.forEach { _ ->
                                        if (contentLines.size > position) {
                                            contentLines.removeAt(position)
                                        }
                                    }
                                }
                                detail.revised?.lines?.forEachIndexed { index, lines ->
                                    detail.original?.apply {
                                        if (contentLines.size < position) {
                                            contentLines.add(lines)
                                        } else {
                                            contentLines.add(position + index, lines)
                                        }
                                    }
                                }
                                loadContentToWebView()
                            }
                        }
                    }
                }
            }
        }
        // Same diff application as the record stream, but for 802604/802605 documents. The change
        // time is kept in pendingSignatureId instead of documentContent.
        observe(viewModel.getDiffWitnessLiveData()) {
            it?.list?.forEach { diff ->
                this.pendingSignatureId = diff.changeTime ?: ""
                val commitMsg = diff.commitMsg
                if (commitMsg != null && commitMsg.length > 0) {
                    val moshi: Moshi = Moshi.Builder().build()
                    val list: MutableList<DiffDetailEntity>? =
                        moshi.adapter<MutableList<DiffDetailEntity>>(
                            Types.newParameterizedType(
                                List::class.java,
                                DiffDetailEntity::class.java
                            )
                        )
                            .fromJson(commitMsg)
                    list?.reverse()
                    list?.forEach { detail ->
                        when (detail.type) {
                            "0" -> {
                                detail.original?.apply {
                                    lines?.forEach { _ ->
                                        if (contentLines.size > position) {
                                            contentLines.removeAt(position)
                                        }
                                    }
                                }
                                loadContentToWebView()
                            }

                            "1" -> {
                                detail.revised?.lines?.forEachIndexed { index, lines ->
                                    detail.original?.apply {
                                        if (contentLines.size < position) {
                                            contentLines.add(lines)
                                        } else {
                                            contentLines.add(position + index, lines)
                                        }
                                    }
                                }
                                loadContentToWebView()
                            }

                            "2" -> {
                                detail.original?.apply {
                                    lines?.forEach { _ ->
                                        if (contentLines.size > position) {
                                            contentLines.removeAt(position)
                                        }
                                    }
                                }
                                detail.revised?.lines?.forEachIndexed { index, lines ->
                                    detail.original?.apply {
                                        if (contentLines.size < position) {
                                            contentLines.add(lines)
                                        } else {
                                            contentLines.add(position + index, lines)
                                        }
                                    }
                                }
                                loadContentToWebView()
                            }
                        }
                    }
                }
            }
        }

        // Shows or hides the loading widget as the view model's loading flag changes, delivered on
        // the UI thread.
        viewModel.loading.bindUiThreadCallback(this) {
            if (it) widget.show()
            else widget.dismiss()
        }
    }

    /**
     * Called by the signature list sheet on dismiss, so the next sign response shows it again.
     */
    override fun onSheetDismissed() {
        recordSignListDialogShowing = false
    }

    /**
     * Called by the record list sheet on dismiss, so the next witness list response shows it
     * again.
     */
    override fun onDismissRequested() {
        listDialogShowing = false
    }

    /**
     * The confirm checkbox is the only gate for both sign actions; it is unticked again when a
     * document is switched or a signature is revoked.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isChecked) {
            enable(binding.lawRecordSignBtn)
            enable(binding.lawRecordUseSignTv)
        } else {
            disable(binding.lawRecordSignBtn)
            disable(binding.lawRecordUseSignTv)
        }
    }

    /**
     * Routes clicks from the listeners set in initView.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.law_record_sign_btn -> {
                // The button label shows the signed state. When it reads as re-sign, the user
                // confirms in a dialog before the signing screen opens; otherwise it opens at
                // once.
                if (binding.lawRecordSignBtn.text == resources.getString(R.string.confirm_resign_name)) {
                    val recordForceDialog = SweetDialog(this@MeetingRecordNewActivity)
                    recordForceDialog.setTitle("您已签过名，是否重新签名？")
                    recordForceDialog.setButtonClickListener {
                        recordForceDialog.dismiss()
                        CloudUtil.loadMainData(mainRepository)
                        signLauncher.launch(Intent().apply {
                            setClass(
                                this@MeetingRecordNewActivity,
                                MeetingRecordSignActivity::class.java
                            )
                            putExtra("signType", getSignType())
                            // An empty record id is sent as null, so the signing screen sees no id
                            // rather than an empty string.
                            putExtra(
                                "trialParticipantRecordId",
                                if (witnessRecord?.trialParticipantRecordId.isNullOrEmpty())
                                    null
                                else witnessRecord?.trialParticipantRecordId
                            )
                        })
                    }
                    recordForceDialog.show()

                } else {
                    CloudUtil.loadMainData(mainRepository)
                    signLauncher.launch(Intent().apply {
                        setClass(
                            this@MeetingRecordNewActivity,
                            MeetingRecordSignActivity::class.java
                        )
                        putExtra("signType", getSignType())
                        putExtra(
                            "trialParticipantRecordId",
                            if (witnessRecord?.trialParticipantRecordId.isNullOrEmpty())
                                null
                            else witnessRecord?.trialParticipantRecordId
                        )
                    })
                }

            }

            // Requests the document list; the getWitnessListLiveData observer opens the sheet when
            // the list arrives.
            R.id.record_list_tv -> viewModel.requestWitnessList(
                WitnessRequest(
                    getSignSaveRequest()?.trialId ?: "",
                    getSignSaveRequest()?.trialParticipantId ?: ""
                )
            )

            R.id.record_list_sign_tv -> {
                startSign()
            }

            R.id.refresh_ll -> {
                // The rotation is absolute and accumulated, so each tap goes 360 degrees further.
                // Animating to the same value again would not spin.
                rotation -= 360f
                binding.rightIv.animate().rotation(rotation).setDuration(1000)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // The refresh area is disabled during the one-second spin, so repeated
                            // taps cannot start overlapping reloads.
                            binding.refreshLayout.isEnabled = false
                            loadTrailRecord()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.refreshLayout.isEnabled = true
                        }
                    })
                    .start()
            }

            // The record (802603) sends no record id; the other document types send the current
            // one.
            R.id.law_record_use_sign_tv -> {
                viewModel.requestReuseSign(
                    ReuseGuaranteeSignRequest(
                        getSignSaveRequest()?.trialParticipantId,
                        getSignSaveRequest()?.trialId,
                        if (witnessRecord?.writType != "802603") witnessRecord?.trialParticipantRecordId else null,
                        witnessRecord?.writType
                    )
                )
            }
        }
    }


    /**
     * Callers must make sure "<style>" is present; loadContentToWebView checks this before
     * calling.
     */
    private fun textBeforeStyle(html: String): String {
        val startIndex = html.indexOf("<style>", 0)
        return html.substring(0, startIndex)
    }

    /**
     * Returns the text from "<style>" to the end, which becomes the head content when the page is
     * wrapped.
     */
    private fun textFromStyle(html: String): String {
        val startIndex = html.indexOf("<style>", 0)
        return html.substring(startIndex, html.length)
    }

    /**
     * 认证签名后 回调
     */
    private val signLauncher =
        registerActivityResult(this@MeetingRecordNewActivity) {
            // On a successful signature a save toast appears after 650 ms. Special signers only
            // switch the label to re-sign; others also ask the server again, so the reuse action's
            // visibility is updated.
            if (it.resultCode == Activity.RESULT_OK) {
                binding.lawRecordSignBtn.postDelayed({
                    CloudUtil.showToast(R.string.save_success)
                }, 650)
                if (isSpecialSigner) {
                    //更新发起签名按钮
                    binding.lawRecordSignBtn.setText(R.string.confirm_resign_name)
                } else {
                    //切换到 无法签名 ，因为已经签名过了
                    //重置发起签名按钮文本
                    updateSignButton(true)
                    viewModel.requestTrialHadSign(
                        ParticipantHadSignatureRequest(
                            getSignSaveRequest()?.trialId,
                            getSignSaveRequest()?.trialParticipantId
                        )
                    )
                }
            }
        }

    /**
     * Socket listener whose callbacks each hop to the UI thread before touching views. Events for
     * other documents mostly refresh an open list sheet after a delay instead of changing the
     * current document.
     */
    private val signCallback = object : WitnessCallback() {

        // A signing start or cancel for the 802603 record. It may show a dialog, refreshes the
        // participant's signature state, and, for non-special signers on the record, updates the
        // content or resets the sign UI.
        override fun onSign(message: XMSBaseData<GMSRecordSign>?) {
            super.onSign(message)
            // The request is read before switching threads and used inside the block below.
            val currentSign = getSignSaveRequest()
            runOnUiThread {
                if (message?.extra?.isSign  != null) {
                    val isSign = message.extra?.isSign!!
                    val currentTopActivity = ActivityTracker.getInstance().getTopActivity()
                    // No dialog is shown while the signing screen is on top, nor for roles 800108
                    // and 800114.
                    val showRequestDialog = (currentTopActivity is MeetingRecordSignActivity)
                    //签名页面不在前台且不是特批签字人时提示
                    if (!showRequestDialog && getSignSaveRequest()?.trialRole != "800108" && getSignSaveRequest()?.trialRole != "800114"
                    ) {
                        showSignDialog("", message.opRoleType, isSign)
                    }
                    // The signature status request needs both ids; it is skipped when either is
                    // empty.
                    if (!TextUtils.isEmpty(currentSign?.trialParticipantId) && !TextUtils.isEmpty(
                            currentSign?.trialId
                        )
                    ) {
                        viewModel.requestTrialHadSign(
                            ParticipantHadSignatureRequest(
                                currentSign?.trialId,
                                currentSign?.trialParticipantId
                            )
                        )
                    }

                    // Only a non-special signer viewing the record reacts. On a start the content
                    // is refreshed as a diff from documentContent; on a cancel the sign list is
                    // cleared, the label reset and the confirm box unticked.
                    if (witnessRecord?.writType == "802603" && !isSpecialSigner) {
                        if (listDialogShowing) {
                            binding.titleTv.postDelayed({
                                viewModel.requestWitnessList(
                                    WitnessRequest(
                                        getSignSaveRequest()?.trialId ?: "",
                                        getSignSaveRequest()?.trialParticipantId ?: ""
                                    )
                                )
                            }, 1000)
                        }
                        if (isSign) {
                            updateUseSignVisibility()
                            // Without a known change time there is nothing to diff from, so the
                            // whole record is reloaded.
                            if (TextUtils.isEmpty(documentContent)) {
                                loadTrailRecord()
                            } else
                                viewModel.requestDiffRecord(
                                    DiffRecordRequest(
                                        trialId = currentSign?.trialId!!,
                                        changeTime = documentContent
                                    )
                                )
                        } else {
                            //签名已撤销
                            recordSignListDialog.bindSignData(witnessRecord, isSpecialSigner, null)
                            if (recordSignListDialogShowing)
                                recordSignListDialog.dismissAllowingStateLoss()
                            //重置发起签名按钮文本
                            updateSignButton(false)
                            if (binding.recordConfirmCk.isChecked) {
                                binding.recordConfirmCk.isChecked = false
                                disable(binding.lawRecordSignBtn)
                                disable(binding.lawRecordUseSignTv)
                            }
                            updateUseSignVisibility()
                        }
                    }
                }
            }
        }

        // The record changed. A non-special signer viewing it gets a diff since documentContent,
        // or a full reload when no time is known.
        override fun onNoteUpdate() {
            super.onNoteUpdate()
            val currentSign = getSignSaveRequest()
            runOnUiThread {
                if (witnessRecord?.writType == "802603" && !isSpecialSigner) {
                    if (TextUtils.isEmpty(documentContent)) {
                        loadTrailRecord()
                    } else
                        viewModel.requestDiffRecord(
                            DiffRecordRequest(
                                trialId = currentSign?.trialId!!,
                                changeTime = documentContent
                            )
                        )
                }
            }
        }

        // Signing started or cancelled for one document. signedIds is updated and the sign layout
        // redrawn, and dialogs and sheet refreshes apply only when the event concerns the document
        // on screen.
        override fun onWritSign(message: XMSBaseData<GMSWitnessSign>?) {
            super.onWritSign(message)
            runOnUiThread {
                val participantRecordId = message?.extra?.trialParticipantRecordId
                participantRecordId?.let {
                    //当前条目的签名变化时刷新列表
                    if (participantRecordId == witnessRecord?.trialParticipantRecordId && listDialogShowing) {
                        binding.titleTv.postDelayed({
                            viewModel.requestWitnessList(
                                WitnessRequest(
                                    getSignSaveRequest()?.trialId ?: "",
                                    getSignSaveRequest()?.trialParticipantId ?: ""
                                )
                            )
                        }, 1000)
                    }
                    if (message?.extra?.isSign  != null) {
                        val isSign = message.extra?.isSign!!
                        if (ActivityTracker.getInstance().getTopActivity() !is MeetingRecordSignActivity && getSignSaveRequest()?.trialRole != "800114"
                        ) {
                            // Special signers get the dialog only for the document on screen;
                            // other signers get it for any document. Either way it is skipped
                            // while the signing screen is on top or for role 800114.
                            if (isSpecialSigner) {
                                if (participantRecordId == witnessRecord?.trialParticipantRecordId)
                                    showSignDialog(
                                        trialParticipantRecordId = participantRecordId,
                                        opRoleType = message.opRoleType,
                                        isSign = isSign,
                                        isSpecial = true
                                    )
                            } else
                                showSignDialog(
                                    trialParticipantRecordId = participantRecordId,
                                    opRoleType = message.opRoleType,
                                    isSign = isSign,
                                    isSpecial = true
                                )
                        }
                        // signedIds decides if startSign may request signatures for 802604/802605
                        // and if their sign layout shows.
                        if (isSign) {
                            //记录签名
                            signedIds.add(participantRecordId)
                        } else {
                            if (participantRecordId == witnessRecord?.trialParticipantRecordId) {
                                recordSignListDialog.bindSignData(witnessRecord, isSpecialSigner, null)
                                if (recordSignListDialogShowing)
                                    recordSignListDialog.dismissAllowingStateLoss()
                            }
                            //移除 签名记录的项即可
                            signedIds.remove(participantRecordId)
                        }
                        //更新按钮
                        updateUseSignVisibility()
                    }
                }
            }
        }

        // Content of a non-record document changed. Only the document on screen with a non-empty
        // id reacts: a diff from pendingSignatureId, or a full reload when it is empty.
        override fun onWritUpdate(message: XMSBaseData<WitnessRecordChangeEntity>?) {
            super.onWritUpdate(message)
            val currentSign = getSignSaveRequest()
            runOnUiThread {
                if (!TextUtils.isEmpty(witnessRecord?.trialParticipantRecordId) && witnessRecord?.trialParticipantRecordId == message?.extra?.trialParticipantRecordId) {
                    if(TextUtils.isEmpty(pendingSignatureId))loadTrailRecord()
                    else viewModel.requestDiffWitness(DiffWitnessRequest(pendingSignatureId, currentSign?.trialId,
                        witnessRecord?.trialParticipantRecordId, witnessRecord?.writType))
                }
            }
        }

        // A signature changed on the open document. If the sign list is showing, it is
        // re-requested after 1 s with the document's sign type and record id.
        override fun onWritSignUpdate(message: XMSBaseData<GMSWitnessSignChange>?) {
            super.onWritSignUpdate(message)
            runOnUiThread {
                if (witnessRecord?.trialParticipantRecordId == message?.extra?.trialParticipantRecordId && recordSignListDialogShowing) {
                    binding.titleTv.postDelayed({
                        viewModel.requestSign(
                            TrailRecordSignRequest(
                                trialId = getSignSaveRequest()?.trialId,
                                signType = getSignType().toString(),
                                trialParticipantRecordId = witnessRecord?.trialParticipantRecordId,
                                trialCode = getSignSaveRequest()?.trialCode
                            )
                        )
                    }, 1000)
                }
            }
        }

        // Record signatures changed. For non-special signers viewing the record, an open sign list
        // is re-requested after 2 s with trial id and code only.
        override fun onNoteSignUpdate() {
            super.onNoteSignUpdate()
            runOnUiThread {
                if (witnessRecord?.writType == "802603" && !isSpecialSigner) {//庭审笔录签名
                    if (recordSignListDialogShowing) {
                        binding.titleTv.postDelayed({
                            viewModel.requestSign(
                                TrailRecordSignRequest(
                                    trialId = getSignSaveRequest()?.trialId,
                                    trialCode = getSignSaveRequest()?.trialCode
                                )
                            )
                        }, 2000)
                    }
                }
            }
        }


        // Viewing rights changed. For the open document, losing access (unless a special signer)
        // shows the blocking notice and closes both sheets; for other documents a toast appears
        // and an open list refreshes.
        override fun onWritEditPermission(message: XMSBaseData<RecordPermissionChangeEntity>?) {
            super.onWritEditPermission(message)
            runOnUiThread {
                if (message == null) return@runOnUiThread
                message.extra?.let {
                    if (it.trialParticipantRecordId == witnessRecord?.trialParticipantRecordId) {
                        it.participantIds?.run {
                            val hadPermission =
                                any { par -> par == getSignSaveRequest()?.trialParticipantId }
                            if (!hadPermission && !isSpecialSigner) {
                                tipDialog.setTopText("暂无当前文书查看权限")
                                tipDialog.show()
                                this@MeetingRecordNewActivity.pendingSignatureId = ""
                                if (listDialogShowing)
                                    recordListDialog.dismissAllowingStateLoss()
                                if (recordSignListDialogShowing)
                                    recordSignListDialog.dismissAllowingStateLoss()
                            }
                        }
                    } else {
                        // The server message is shown as it comes, followed by a list refresh if
                        // the list sheet is open.
                        CloudUtil.showToast(message.message)
                        if (listDialogShowing)
                            binding.titleTv.postDelayed({
                                viewModel.requestWitnessList(
                                    WitnessRequest(
                                        getSignSaveRequest()?.trialId ?: "",
                                        getSignSaveRequest()?.trialParticipantId ?: ""
                                    )
                                )
                            }, 1000)
                    }
                }
            }
        }


        // A document was deleted. The open one gets the blocking notice, and its diff start point
        // is cleared so nothing further diffs against it; for others a toast appears and an open
        // list refreshes.
        override fun onWritDel(message: XMSBaseData<RecordPermissionChangeEntity>?) {
            super.onWritDel(message)
            runOnUiThread {
                if (message == null) return@runOnUiThread
                message.extra?.let {
                    if (it.trialParticipantRecordId == witnessRecord?.trialParticipantRecordId) {
                        // 当前文书已删除
                        tipDialog.setTopText("当前文书已被删除")
                        tipDialog.show()
                        this@MeetingRecordNewActivity.pendingSignatureId = ""
                        if (listDialogShowing)
                            recordListDialog.dismissAllowingStateLoss()
                        if (recordSignListDialogShowing)
                            recordSignListDialog.dismissAllowingStateLoss()
                    } else {
                        CloudUtil.showToast(message.message)

                        if (listDialogShowing)
                            binding.titleTv.postDelayed({
                                viewModel.requestWitnessList(
                                    WitnessRequest(
                                        getSignSaveRequest()?.trialId ?: "",
                                        getSignSaveRequest()?.trialParticipantId ?: ""
                                    )
                                )
                            }, 1000)
                    }
                }
            }
        }

    }

    /**
     * Target angle for the refresh icon; it only grows more negative.
     */
    private var rotation = 0f
    /**
     * Lazily caches the request from CloudUtil. A null result is not cached, so later calls ask
     * again until a value arrives.
     */
    fun getSignSaveRequest(): SignSaveRequest? {
        if (signSaveRequest == null) {
            signSaveRequest = CloudUtil.getSignSaveRequest()
        }
        return signSaveRequest
    }

    /**
     * 开始签字
     */
    private fun startSign() {
        // The record (802603) can be signed only after the shared "CanSign" value is true. Other
        // types need their id in signedIds; otherwise a not-started toast appears. Unknown types
        // do nothing.
        when (witnessRecord?.writType) {
            "802603" -> {
                if (DataStoreUtils.readValue("CanSign", false) == true) {
                    viewModel.requestSign(
                        TrailRecordSignRequest(
                            trialId = getSignSaveRequest()?.trialId,
                            trialCode = getSignSaveRequest()?.trialCode
                        )
                    )
                }else {
                    CloudUtil.showToast(R.string.not_start_sign)
                }
            }

            "802604", "802605" -> {
                if (signedIds.contains(witnessRecord?.trialParticipantRecordId)) {
                    viewModel.requestSign(
                        TrailRecordSignRequest(
                            trialId = getSignSaveRequest()?.trialId,
                            signType = getSignType().toString(),
                            trialParticipantRecordId = witnessRecord?.trialParticipantRecordId,
                            trialCode = getSignSaveRequest()?.trialCode
                        )
                    )
                } else {
                    CloudUtil.showToast(R.string.not_start_sign)
                }
            }
        }
    }

    /**
     * Maps the document type to the sign type sent to the server: 802604→4, 802605→5, and the
     * record or anything else →1.
     */
    fun getSignType() = when (witnessRecord?.writType) {
        "802604" -> 4
        "802605" -> 5
        else -> 1
    }

    /**
     * The label itself carries state: onClick compares it with confirm_resign_name to decide
     * whether to confirm a re-sign first.
     */
    private fun updateSignButton(isSign: Boolean) {
        binding.lawRecordSignBtn.setText(
            if (isSign) R.string.confirm_resign_name else R.string.sign_by_handle
        )
    }

    /**
     * Status 801002 counts as signed. The record writes the shared "CanSign" value, which outlives
     * this screen; other types add or remove their id in signedIds, and a null id is ignored.
     */
    private fun updateSignedState(record: WitnessRecordNewEntity) {
        if (record.writType == "802603") {
            DataStoreUtils.saveSyncData("CanSign", record.signatureStatus == "801002")
        } else {
            if (record.signatureStatus == "801002") {
                record.trialParticipantRecordId?.let { signedIds.add(it) }
            } else {
                record.trialParticipantRecordId?.let { signedIds.remove(it) }
            }
        }
    }

    /**
     * The record shows the sign layout when "CanSign" is true; 802604 only for special signers
     * whose document is in signedIds; other types when their id is in signedIds.
     */
    private fun updateUseSignVisibility() {
        if (witnessRecord?.writType == "802603") {
            binding.meetingRecordSignLayout.visibility =
                if (DataStoreUtils.readValue("CanSign", false) == true) View.VISIBLE else View.GONE
        } else if (witnessRecord?.writType == "802604") {
            //仅限特批签字人参与人签名
            if (isSpecialSigner){
                binding.meetingRecordSignLayout.visibility =
                    if (!signedIds.contains(witnessRecord?.trialParticipantRecordId)) View.GONE else View.VISIBLE
            }else {
                binding.meetingRecordSignLayout.visibility = View.GONE
            }
        } else {
            binding.meetingRecordSignLayout.visibility =
                if (!signedIds.contains(witnessRecord?.trialParticipantRecordId)) View.GONE else View.VISIBLE
        }
    }


    /**
     * 签名结果弹窗
     */
    private fun showSignDialog(
        trialParticipantRecordId: String?,
        opRoleType: String?,
        isSign: Boolean,
        isSpecial: Boolean = false
    ) {
        // Any dialog already open is closed first, so only one result dialog is ever shown.
        if (dialogShowing) {
            dialog?.dismiss()
            dialog = null
        }
        dialog = SweetDialog(this@MeetingRecordNewActivity)
        dialog?.apply {
            // The text is built from the opening role and the document kind when signing starts,
            // or from the operator's type name on a cancel.
            val txt = if (isSign) {
                "${
                    when (userRole) {
                        "2" -> "接访人"
                        "3" -> "仲裁员"
                        else -> "审判长"
                    }
                }已发起${
                    if (isSpecialSigner) {
                        if (isSpecial) "文书" else "庭审证词"
                    } else {
                        if (isSpecial) "文书" else "笔录"
                    }
                }确认签字"
            } else "${CloudUtil.getTypeName(opRoleType)}已撤销本次签名"
            setTitle(txt)
            setButtonClickListener {
                dialog?.dismiss()
                dialog = null
                // After a start notice, the button leaves the screen unless the event was for the
                // document shown. onSign passes "", so it finishes unless the current id is also
                // "".
                if (isSign) {
                    if (trialParticipantRecordId != witnessRecord?.trialParticipantRecordId)
                        finish()
                }
            }
            if (!isSign) hideBottomText()
            setConfirmListener(object : SweetDialog.ConfirmListener {
                override fun onClick() {
                    dialog?.dismiss()
                    dialog = null
                }
            })
            // dialogShowing follows the real show and dismiss callbacks, so it is reset however
            // the dialog closes.
            setOnShowListener { dialogShowing = true }
            setOnDismissListener { dialogShowing = false }
            show()
        }

    }

    private fun showTitle() {
        binding.titleTv.text = witnessRecord?.writName
    }

    /**
     * Joins contentLines back into one string and renders it. Fragments that carry a <style> block
     * but no doctype are wrapped into a full HTML page first.
     */
    private fun loadContentToWebView() {
        val htmlBuilder = StringBuilder()
        for (line in contentLines) {
            htmlBuilder.append(line).append("\n")
        }
        var html = htmlBuilder.toString()
        // Nothing is loaded for blank content, so the WebView keeps showing its previous page.
        if (html.isBlank()) return
        html = html.removeSuffix("\n")
        // "<p>A</p><style>p{}</style>" becomes a page with "<style>p{}</style>" in head and
        // "<p>A</p>" in body; text already starting with the doctype is loaded as it is.
        if (html.indexOf("<style>") != -1 && !html.startsWith("<!DOCTYPE html>")) {
            val beforeStyle = textBeforeStyle(html)
            val fromStyle = textFromStyle(html)
            html =
                "<!DOCTYPE html><html lang=\"en\"><head>\n  <meta charset=\"UTF-8\">\n  <meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge\">\n  <meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n  <title>Document</title>\n$fromStyle</head>\n<body>$beforeStyle\n</body>\n</html>"
        }

        // A null base URL and data load; the encoding passed is utf-8 to match the meta charset.
        binding.signWebView.loadDataWithBaseURL(
            null,
            html,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * 查询参与人是否签名
     */
    private fun requestSignatureStatus() {
        // The result reaches the getTrialHadSignLiveData observer, which toggles the
        // reuse-signature action.
        val currentSign = getSignSaveRequest()
        viewModel.requestTrialHadSign(
            ParticipantHadSignatureRequest(
                currentSign?.trialId,
                currentSign?.trialParticipantId
            )
        )
    }

    /**
     * The listener is removed here; the view model streams are observed by the helper and not
     * removed here.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (CloudUtil.isSocketVersionV2()) {
            GmsManager.getInstance().removeMessageListener(signCallback)
        } else {
            GmsManager2.getInstance().removeMessageListener(signCallback)
        }
    }


    /**
     * Static accessors that give outside code the private sheets, current record and signer flag,
     * taking the activity as a parameter.
     */
    companion object {
        fun getRecordListDialogOf(activity: MeetingRecordNewActivity): WitnessRecordListBottomFragment = activity.recordListDialog

        fun getRecordSignListDialogOf(activity: MeetingRecordNewActivity): SignListSheet = activity.recordSignListDialog

        fun getWitnessRecord(activity: MeetingRecordNewActivity): WitnessRecordNewEntity? = activity.witnessRecord

        fun isSpecialSignerOf(activity: MeetingRecordNewActivity): Boolean = activity.isSpecialSigner
    }
}
