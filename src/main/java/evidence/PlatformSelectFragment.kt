/*
 * Lets the user pick a platform from a list grouped by region, then exchanges the stored ticket
 * for a token at that platform's interface address. initView sets up the list, pull-to-refresh and
 * a confirm dialog, and starts the first load. observeViewModel turns the view model's platform
 * list into header-plus-item rows; when a token result arrives, it saves the chosen platform and
 * opens CaseTrialActivity. The needReload flag is set by onRefresh and cleared by the confirm
 * button, and it decides whether loading shows as the refresh spinner or as the loading dialog.
 */
package evidence

import adapter.PlatformSelectAdapter
import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.binding.AbstractRefreshListBinding
import app.meeting.control.DataStoreUtils
import app.util2.observe
import app.util2.bindUiThreadCallback
import app.viewmodel.LoginViewModel
import com.talberio.model.PlatformEntity
import com.talberio.model.TicketToTokenRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.CaseTrialActivity
import com.talberio.view.ui.activity.SystemSelectActivity
import com.talberio.view.widget.LoadingDialog
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import com.squareup.moshi.Moshi
import javax.inject.Inject

class PlatformSelectFragment : BaseBindingFragment2<AbstractRefreshListBinding>(), SwipeRefreshLayout.OnRefreshListener {

    @Inject
    lateinit var moshi: Moshi

    private var baseUrl: String? = null
    private val viewModel by viewModels<LoginViewModel>()
    private val loadingDialog by lazy { LoadingDialog(requireActivity()) }
    private val platformAdapter by lazy { PlatformSelectAdapter() }
    private val confirmDialog by lazy { SweetDialog(requireActivity()) }
    /**
     * Set by a click on a non-header row and read both when confirming and when saving after the
     * token exchange; it stays null until a row is clicked.
     */
    private var selectedPlatform: PlatformEntity? = null
    /**
     * True while a list refresh is the active request; false once a token exchange has started.
     */
    private var needReload = true
    private var loggedIn = false

    override fun getLayoutId() = R.layout.fragment_my_select_platform

    override fun initView() {
        baseUrl = DataStoreUtils.readValue("finalBaseUrl", "")
        binding?.let { binding ->
            binding.refreshLayout.setOnRefreshListener(this@PlatformSelectFragment)
            binding.listView.layoutManager = LinearLayoutManager(requireContext())
            binding.listView.adapter = platformAdapter
            // The first load goes through onRefresh 300 ms after posting, so needReload is true
            // and progress appears on the refresh spinner.
            binding.listView.postDelayed({
                onRefresh()
            }, 300L)
        }
        platformAdapter.setOnItemClickListener { _, _, position ->
            val item = platformAdapter.getItem(position)
            // Header rows only label a region, so clicking one opens no dialog.
            if (!item.isHeader) {
                selectedPlatform = item
                confirmDialog.setTitle("即将进入${item.name}")
                confirmDialog.show()
            }
        }
        confirmDialog.setButtonClickListener {
            confirmDialog.dismiss()
            // Clearing the flag sends the loading state for the token request to the loading
            // dialog instead of the spinner.
            needReload = false
            var deviceId = DataStoreUtils.readValue("DeviceIdNew", "")
            val deviceType = DataStoreUtils.readValue("finalBaseUrlType", "")
            // With no stored device id, one is generated from the stored type, falling back to
            // "40" when that type is empty; the generated id is not saved here.
            if (TextUtils.isEmpty(deviceId)) {
                deviceId = CloudUtil.generateDeviceId(if (TextUtils.isEmpty(deviceType)) "40" else deviceType)
            }
            val userToken = DataStoreUtils.readValue("ticket", "")
            // If nothing is selected, an empty address is passed.
            viewModel.ticketToToken(selectedPlatform?.interfaceAddress ?: "", TicketToTokenRequest(deviceId, userToken))
        }
    }

    override fun observeViewModel() {
        observe(viewModel.platformLiveData) { pagingEntity ->
            val finalSystem = DataStoreUtils.readValue("finalSelectSystem", "")
            // The previously chosen platform, stored as JSON, is parsed only to mark its row as
            // selected.
            val platformEntity = if (!finalSystem.isNullOrEmpty() && !TextUtils.isEmpty(finalSystem)) {
                moshi.adapter(PlatformEntity::class.java).fromJson(finalSystem)
            } else {
                null
            }
            val items = mutableListOf<PlatformEntity>()
            // Regions are kept in first-seen order without duplicates, and a null region is also a
            // group. For example, rows with regions A, B, A become header A, rows 1 and 3, header
            // B, row 2.
            val regionList = mutableListOf<String?>()
            if (pagingEntity != null) {
                (pagingEntity.list)?.let { rawList ->
                    // Group platforms by region, each group preceded by a header entry
                    rawList.forEach { pItem ->
                        if (!regionList.contains(pItem.region)) {
                            regionList.add(pItem.region)
                        }
                    }
                    regionList.forEach { region ->
                        items.add(PlatformEntity(region = region, isHeader = true))
                        rawList.forEach { pItem ->
                            if (pItem.region == region) {
                                // A row is marked only when both id and interface address match
                                // and the host is SystemSelectActivity.
                                if (platformEntity?.id == pItem.id && platformEntity?.interfaceAddress == pItem.interfaceAddress && requireActivity() is SystemSelectActivity
                                ) {
                                    pItem.selected = true
                                }
                                items.add(pItem)
                            }
                        }
                    }
                    // A null paging entity or null list leaves the adapter's previous rows in
                    // place.
                    platformAdapter.setNewInstance(items)
                }
            }
        }
        observe(viewModel.ticketToTokenLiveData) { data ->
            data?.let {
                // These values are saved before the activity finishes with RESULT_OK and
                // loginSuccess, and CaseTrialActivity is then started.
                DataStoreUtils.saveSyncData("finalBaseUrl", selectedPlatform?.interfaceAddress)
                loggedIn = true
                DataStoreUtils.saveSyncData("platFormId", selectedPlatform?.id)
                DataStoreUtils.saveSyncData("accountHasLogin", true)
                DataStoreUtils.saveSyncData("finalSelectSystem", moshi.adapter(PlatformEntity::class.java).toJson(selectedPlatform))
                val intent = Intent().apply {
                    putExtra("loginSuccess", true)
                }
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
                startActivity(Intent(requireActivity(), CaseTrialActivity::class.java))
            }
        }
        viewModel.loading.bindUiThreadCallback(requireActivity()) {
            if (needReload) {
                binding?.refreshLayout?.isRefreshing = it
            } else {
                if (it) loadingDialog.show() else loadingDialog.dismiss()
            }
        }
    }

    /**
     * Setting needReload first makes this load show on the refresh spinner.
     */
    override fun onRefresh() {
        needReload = true
        viewModel.refreshPlatforms()
    }
}
