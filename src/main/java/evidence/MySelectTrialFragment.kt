/*
 * Shows the signed-in account's trial applications in a pull-to-refresh list and opens a trial's
 * detail screen when a row is tapped. A refresh sends the encrypted login account to
 * MySelectTrialViewModel, whose list result fills MyTrialAdapter and whose loading flag drives the
 * refresh spinner. A tap stores the row in selectTrialInfoEntity, saves its address and platform
 * id, and asks LoginViewModel to exchange the stored ticket for a token. The token result then
 * reads that same field to pick and launch one of two detail activities, so the click must come
 * before the token result.
 */
package evidence

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.MyTrialAdapter
import app.binding.SwipeRecyclerBinding
import listener.EmptyStateListener
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback
import app.viewmodel.LoginViewModel
import app.viewmodel.MySelectTrialViewModel
import com.talberio.model.MyTrialInfoEntity
import com.talberio.model.MyTrialRequest
import com.talberio.model.TicketToTokenRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.LawTrialDetailActivity
import com.talberio.view.ui.activity.LawTrialDetailXfActivity
import com.talberio.view.widget.LoadingDialog
import com.exqoo.court.R

/**
 * 我申请参加的列表
 */
class MySelectTrialFragment : BaseBindingFragment4<SwipeRecyclerBinding>(), SwipeRefreshLayout.OnRefreshListener {

    private val trialListViewModel by viewModels<MySelectTrialViewModel>()
    private val ticketViewModel by viewModels<LoginViewModel>()
    private val adapter by lazy { MyTrialAdapter() }
    private val dialog by lazy { LoadingDialog(requireActivity()) }
    private var isFirst = true
    /**
     * Inflated without a parent, set up once in setupViews and handed to the adapter again on
     * every list result.
     */
    private val emptyView: View by lazy { layoutInflater.inflate(R.layout.empty_law_list, null) }
    /**
     * True only until the first list result arrives, so only that first result can send the host
     * to the platform page.
     */
    private var isEmpty = true
    private var pageNum = "1"
    /**
     * Last tapped row; written by the click listener and read later when the token result arrives.
     */
    private var selectTrialInfoEntity: MyTrialInfoEntity? = null

    override fun setupViews() {
        binding?.let {
            it.refreshLayout.setOnRefreshListener(this)
            it.listRv.layoutManager = LinearLayoutManager(requireContext())
            it.listRv.adapter = adapter
            // The first load goes through onRefresh after a 100 ms delay, so it shows the same
            // spinner as a manual pull.
            it.listRv.postDelayed({ onRefresh() }, 100)
        }
        emptyView.findViewById<TextView>(R.id.empty_tip_tv).text =
            getString(R.string.hint_no_case_trial_list)
        emptyView.findViewById<ImageView>(R.id.empty_tip_iv).setImageResource(R.drawable.placeholder_empty_case)
        adapter.setOnItemClickListener { _, _, pos ->
            selectTrialInfoEntity = adapter.getItem(pos)
            // Saved before the token request, so these values are stored even if the exchange
            // yields no result.
            DataStoreUtils.saveSyncData("finalBaseUrl", selectTrialInfoEntity?.interfaceAddress)
            DataStoreUtils.saveSyncData("platFormId", selectTrialInfoEntity?.platformId)
            val type = DataStoreUtils.readValue<String>("finalBaseUrlType", "")
            val savedDeviceId = DataStoreUtils.readValue<String>("DeviceIdNew", "")

            // Fall back to a generated device id when none has been stored
            var deviceId = if (TextUtils.isEmpty(savedDeviceId)) {
                // An empty stored type is replaced by "40" before a device id is generated.
                CloudUtil.generateDeviceId(if (TextUtils.isEmpty(type)) "40" else type)
            } else {
                savedDeviceId
            }

            val ticketToTokenRequest = TicketToTokenRequest(
                deviceId, DataStoreUtils.readValue("ticket", "")
            )

            // The result arrives through ticketToTokenLiveData, whose observer in observeData does
            // the navigation.
            ticketViewModel.ticketToToken(request = ticketToTokenRequest)
        }
    }

    override fun observeData() {

        LiveDataObserver.observe(this, trialListViewModel.trialListLiveData) {
            adapter.setEmptyView(emptyView)
            adapter.setList(it?.list)
            // Example: if the first result is null or has an empty list and the host implements
            // EmptyStateListener, the host switches to the platform page; an empty result from a
            // later pull only shows emptyView.
            if (it == null || it.list.isNullOrEmpty()) {
                if (isEmpty) {
                    val currentActivity = activity
                    if (currentActivity is EmptyStateListener) {
                        currentActivity.switchToPlatformPage()
                    }
                }
            }
            // Cleared after any first result, empty or not, so the switch can happen at most once
            // per fragment instance.
            isEmpty = false
        }

        LiveDataObserver.observe(this, ticketViewModel.ticketToTokenLiveData) {
            it?.let {
                // Runs only for a non-null token result.
                DataStoreUtils.saveSyncData("accountHasLogin", true)

                // 判断庭审类型  是  则跳心房  否则跳老庭审
                DataStoreUtils.saveSyncData("xinfang_zhongcai_type", selectTrialInfoEntity?.caseModality ?: "1")

                // Only a caseModality of exactly "1" (court trial) opens LawTrialDetailActivity; any
                // other value, including null, opens LawTrialDetailXfActivity.
                if (selectTrialInfoEntity?.caseModality != "1") {
                    IntentHelper.startActivityWithExtras(
                        requireActivity(),
                        LawTrialDetailXfActivity::class.java,
                        "caseId" to selectTrialInfoEntity?.caseId,
                        "trialCode" to selectTrialInfoEntity?.userTrialInfos?.get(0)?.getTrialCode(),
                        "trialId" to selectTrialInfoEntity?.trialId,
                        "trialRole" to selectTrialInfoEntity?.userTrialInfos?.get(0)?.getTrialRole(),
                        "fromPlatTrial" to true
                    )
                } else {

                    IntentHelper.startActivityWithExtras(
                        requireActivity(),
                        LawTrialDetailActivity::class.java,
                        "caseId" to selectTrialInfoEntity?.caseId,
                        "trialId" to selectTrialInfoEntity?.trialId,
                        "trialCode" to selectTrialInfoEntity?.userTrialInfos?.get(0)?.getTrialCode(),
                        "trialRole" to selectTrialInfoEntity?.userTrialInfos?.get(0)?.getTrialRole(),
                        "fromPlatTrial" to true
                    )
                }

            }
        }

        bindUiThreadCallback(trialListViewModel.loading, requireActivity()) {
            // The spinner follows the list request's loading flag only.
            binding?.refreshLayout?.isRefreshing = it
        }
        bindUiThreadCallback(ticketViewModel.loading, requireActivity()) {
            // The blocking dialog is tied to the token exchange, not to list loading.
            if (it) {
                dialog.show()
            } else {
                dialog.dismiss()
            }
        }
    }

    override fun onRefresh() {
        isFirst = true
        var request =
            MyTrialRequest(CloudUtil.aesEncrypt(DataStoreUtils.readValue("loginAccount", "") ?: ""))
        trialListViewModel.requestTrials(request)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_my_select_trial
    }
}
