/*
 * Shows a paged list of evidence entries with pull-to-refresh and user-triggered load-more, and
 * opens a Flutter activity for the entry and role the user taps. initView wires the list and posts
 * the first onRefresh; onRefresh and onLoadMore set currentPage and call requestEvidenceList,
 * which hands a request to the view model. Both view-model LiveData streams feed
 * applyEvidenceList, which reads currentPage when the result arrives to decide whether to replace
 * or append rows. The two argument flags, isPartyView and isForSupEvidence, change the filtering,
 * the offset used for paging, the request type and the extras sent on tap.
 */
package evidence

import adapter.EvidenceAdapter
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.RecordListBinding
import listener.EmptyStateListener
import app.meeting.control.DataStoreUtils
import app.util2.observe
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback
import app.util2.parseLongOrZero
import app.viewmodel.MyEvidenceListViewModel
import com.talberio.model.BaseList
import com.talberio.model.EvidenceEntity
import com.talberio.model.MyEvidenceListRequest
import com.talberio.model.PersonInfos
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.LawDataFlutterActivity
import com.talberio.view.ui.activity.VideoGuideActivity
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.exqoo.court.R
import com.github.gzuliyujiang.wheelpicker.OptionPicker
import storage.DateUtils

/**
 * Acts as its own refresh and load-more listener, so onRefresh and onLoadMore are both user
 * callbacks and internal entry points.
 */
class EvidenceContentFragment() : BaseBindingFragment4<RecordListBinding>(),SwipeRefreshLayout.OnRefreshListener,
    OnLoadMoreListener {

    // The flags travel in the arguments, so Android recreates the page with them
    constructor(isPartyView: Boolean, isForSupEvidence: Boolean = false) : this() {
        arguments = Bundle().apply { putBoolean("isPartyView", isPartyView); putBoolean("isForSupEvidence", isForSupEvidence) }
    }

    /**
     * Read from the arguments on every access; a fragment created with the no-arg constructor sees
     * both flags as false.
     */
    private val isPartyView: Boolean get() = arguments?.getBoolean("isPartyView") ?: false
    private val isForSupEvidence: Boolean get() = arguments?.getBoolean("isForSupEvidence") ?: false // 是否展示补充证据

    private val viewModel: MyEvidenceListViewModel by viewModels()

    private val pageSize = 10
    /**
     * Starts at 0 for a refresh; onLoadMore sets it to the number of rows already held, so after
     * one full page of 10 it becomes 10. The value goes into the request's last argument.
     */
    private var currentPage = 0
    private val emptyView by lazy { layoutInflater.inflate(R.layout.empty_law_list,null) }
    private val adapter by lazy { EvidenceAdapter(isPartyView) }
    /**
     * Keeps every row received, including rows the participant filter hides. In the non-party view
     * its size sets the next currentPage, so hidden rows still move it forward.
     */
    private val fullList = mutableListOf<EvidenceEntity>()
    private var selectedEntity: EvidenceEntity? = null
    /**
     * Cleared on the first page-zero result in the non-party view, so the switch to the platform
     * page can fire at most once.
     */
    private var isFirstLoad = true

    override fun getLayoutId(): Int = R.layout.fragment_evidence_content

    override fun initView() {
        binding?.apply {
            if (isPartyView) {
                emptyGroup.visibility = View.GONE
            }
            adapter.setEmptyView(emptyView)
            refreshLayout.setOnRefreshListener(this@EvidenceContentFragment)
            refreshLayout.setColorSchemeResources(
                android.R.color.holo_blue_light,
                android.R.color.holo_red_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_green_light
            )
            adapter.loadMoreModule.isEnableLoadMore = true
            // Load-more stays on, but it does not fire by itself when the list reaches its end.
            adapter.loadMoreModule.isAutoLoadMore = false
            adapter.loadMoreModule.setOnLoadMoreListener(this@EvidenceContentFragment)
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter

            // The first load runs 150 ms after setup; onRefresh also resets currentPage and
            // fullList.
            refreshLayout.postDelayed({
                onRefresh()
            },150)

            emptyTv.setOnClickListener {
                // The video URL is built from the stored base URL. If none is stored, the default
                // empty string leaves only the path.
                IntentHelper.startActivityWithExtras(
                    requireContext(),
                    VideoGuideActivity::class.java,
                    "PlayUrl" to "${DataStoreUtils.readValue("finalBaseUrl","").toString()}/micro-apps/micro-dep-librarys/media/evidence_exchange_guide_mobile.mp4"
                )
            }

            // Sorts the tapped entry's participants. For roles [800108, A, B] it shows the toast;
            // for [A, B] it opens the picker; for [A] it opens the activity directly; with no
            // participants or null it does nothing.
            adapter.setOnItemClickListener { _, _, pos ->
                val entity = adapter.getItem(pos)
                var hitCouncilorCount = 0
                var hitCitizenCount = 0
                val filteredParticipants = mutableListOf<PersonInfos>()
                // 800108 为证人，800114 为旁听，二者均无权查看证据材料
                entity.participantVos?.forEach {
                    if (it.trialRole == "800114") hitCouncilorCount++
                    if (it.trialRole == "800108") hitCitizenCount++
                    if (it.trialRole != "800114" && it.trialRole != "800108") {
                        filteredParticipants.add(it)
                    }
                }
                // Uses the witness wording whenever any witness was counted, even if observers
                // were counted too. It is shown only when one of the counts is above zero.
                val message = if (hitCitizenCount > 0) {
                    "您在本案中角色为证人，无权查看本案件证据材料"
                } else {
                    "您在本案中角色为旁听，无权查看本案件证据材料"
                }
                if (hitCouncilorCount > 0 || hitCitizenCount > 0) {
                    CloudUtil.showToast(message)
                } else if (filteredParticipants.size > 1) {
                    // Kept because the picker callback only receives the list and a position, not
                    // the entry.
                    selectedEntity = entity
                    // The picker receives the full participantVos list, and onRoleSelected indexes
                    // into that same list.
                    showRolePicker(entity.participantVos)
                } else if (filteredParticipants.size > 0) {
                    openLawDataFlutter(entity, filteredParticipants[0])
                }
            }
        }
    }

    /**
     * A null list shows no picker.
     */
    private fun showRolePicker(list: List<PersonInfos>?) {
        list?.let {
            val picker = OptionPicker(requireActivity())
            picker.setData(it)
            picker.setOnOptionPickedListener { position, item ->
                onRoleSelected(it, position, item)
            }
            picker.titleView?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            picker.titleView?.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            picker.titleView?.text = "选择角色"
            picker.setBackgroundDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.shape_top_cornor_12
                )
            )
            picker.show()
        }
    }

    private fun onRoleSelected(list: List<PersonInfos>, position: Int, item: Any?) {
        // The position comes from the picker built over this list, so it indexes the same order.
        val personInfos = list[position]
        val entity = selectedEntity
        if (entity != null) {
            openLawDataFlutter(entity, personInfos)
        }
    }

    private fun openLawDataFlutter(entity: EvidenceEntity, personInfos: PersonInfos) {
        // The appointment start is reduced to midnight of that day by formatting it as a date,
        // adding " 00:00" and parsing it back. A missing or unparsable value becomes 0L first.
        val cutOffTime = DateUtils.parseTimeMillis(
            DateUtils.formatTime(
                entity.appointmentStartTimeLong?.parseLongOrZero() ?: 0L,
                "yyyy/MM/dd"
            ) + " 00:00",
            "yyyy/MM/dd HH:mm"
        )
        // Decides the oauthType extra below; a missing stored value counts as not logged in.
        val accountHasLogin = DataStoreUtils.readValue("accountHasLogin", false) ?: false
        val value = Intent(
            requireContext(),
            LawDataFlutterActivity::class.java
        ).apply {
            putExtra("caseId", entity.caseId)
            putExtra("trialId", entity.trialId)
            putExtra("mainRole", personInfos.mainRole)
            putExtra("userName", personInfos.userName)
            putExtra("userRole", personInfos.trialRole)
            putExtra("userId", DataStoreUtils.readValue("userId", ""))
            putExtra("trialCode", personInfos.trialCode)
            // Supplementary mode passes endOfEvidenceTime as it is. Otherwise evidenceStatus "1"
            // sends the midnight millis as a string, and any other status sends an empty string.
            putExtra(
                "cutOffTime", if (isForSupEvidence) {
                    entity.endOfEvidenceTime
                } else {
                    if (entity.evidenceStatus == "1") {
                        cutOffTime.toString()
                    } else {
                        ""
                    }
                }
            )
            putExtra("caseName", entity.caseName)
            putExtra("caseCode", entity.caseCode)
            putExtra("caseModality", "1")
            putExtra("isForSupEvidence", isForSupEvidence)
            putExtra("refreshToken", DataStoreUtils.readValue("refresh_token", "") ?: "")
            putExtra(
                "oauthType",
                if (accountHasLogin) {
                    "PARTYINFO"
                } else {
                    "TRIALCODE"
                }
            )
        }
        startActivity(value)
    }

    override fun observeData() {
        // Both streams go through one handler, and currentPage at arrival time decides whether the
        // result replaces or appends.
        observe(viewModel.getAfterEvidenceListLiveData()) { list ->
            applyEvidenceList(list)
        }
        observe(viewModel.getEvidenceListLiveData()) { list ->
            applyEvidenceList(list)
        }
        bindUiThreadCallback(
            viewModel.loading,
            requireActivity()
        ) { loading ->
            binding?.apply {
                // The view model's loading flag drives the refresh spinner, so the spinner also
                // shows for load-more requests.
                refreshLayout.isRefreshing = loading
            }
        }
    }

    override fun onRefresh() {
        currentPage = 0
        fullList.clear()
        requestEvidenceList()
    }

    /**
     * A null result changes nothing, including the count label.
     */
    private fun applyEvidenceList(list: BaseList<EvidenceEntity>?) {
        list?.let {
            if (currentPage == 0) {
                // Rows without participants are dropped from the display only in the non-party
                // view.
                val filteredList = list.list.orEmpty().filter { entity ->
                    !entity.participantVos.isNullOrEmpty()
                }
                if (isFirstLoad && !isPartyView) {
                    isFirstLoad = false
                    if (filteredList.isEmpty()) {
                        val parentFragment = requireParentFragment()
                        // Switches only when the parent implements EmptyStateListener.
                        // requireParentFragment throws if there is no parent fragment.
                        if (parentFragment is EmptyStateListener) {
                            parentFragment.switchToPlatformPage()
                        }
                    }
                }
                if (!isPartyView) {
                    adapter.setList(filteredList)
                } else {
                    adapter.setList(list.list)
                }
                list.list?.let { list ->
                    fullList.addAll(list)
                    // The end check uses the unfiltered page size. For example, 7 raw rows end
                    // paging even if filtering leaves 3 on screen.
                    if (list.size < pageSize) {
                        adapter.loadMoreModule.loadMoreEnd(false)
                    }
                }
            } else {
                // A null list on a later page goes to the else branch, adds nothing and leaves the
                // load-more state unchanged.
                if (list.list?.isEmpty() == true) {
                    adapter.loadMoreModule.loadMoreEnd(false)
                } else {
                    val filteredList = list.list.orEmpty().filter { entity ->
                        !entity.participantVos.isNullOrEmpty()
                    }
                    if (!isPartyView) {
                        adapter.addData(filteredList)
                    } else {
                        list.list?.let { list ->
                            adapter.addData(list)
                        }
                    }
                    // A full page calls loadMoreComplete so the footer can be triggered again; a
                    // short page ends paging.
                    list.list?.let { list ->
                        fullList.addAll(list)
                        if (list.size < pageSize) {
                            adapter.loadMoreModule.loadMoreEnd(false)
                        } else {
                            adapter.loadMoreModule.loadMoreComplete()
                        }
                    }
                }
            }
            // Counts the adapter's rows, which in the non-party view excludes the hidden rows that
            // fullList still holds.
            binding?.loadMoreTv?.text = "共${adapter.data.size}条"
        }
    }

    override fun onLoadMore() {
        // The non-party view counts all received rows, while the party view, which shows
        // everything, counts displayed rows.
        currentPage = if (!isPartyView) {
            fullList.size
        } else {
            adapter.data.size
        }
        requestEvidenceList()
    }

    private fun requestEvidenceList() {
        val account = DataStoreUtils.readValue("loginAccount", "")
        val loginAccount = CloudUtil.aesEncrypt(account ?: "")
        // isPartyView wins over isForSupEvidence, so a party view always sends 2.
        val subDept = if (isPartyView) 2 else if (isForSupEvidence) 3 else 1
        // The supplementary request is sent even when the encrypted account is empty; the other
        // branch returns without sending a request in that case.
        if (subDept == 3) {
            val afterEvidenceListRequest =
                MyEvidenceListRequest(loginAccount, subDept, pageSize, currentPage)
            viewModel.loadAfterEvidenceList(afterEvidenceListRequest)
        } else {
            if (TextUtils.isEmpty(loginAccount)) return
            val myEvidenceListRequest =
                MyEvidenceListRequest(loginAccount, subDept, pageSize, currentPage)
            viewModel.loadEvidenceList(myEvidenceListRequest)
        }
    }

}
