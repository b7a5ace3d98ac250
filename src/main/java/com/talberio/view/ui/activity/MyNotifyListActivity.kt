/*
 * Shows the user's notifications in a pull-to-refresh list. Each refresh reads trial values from
 * DataStoreUtils, builds a PreviewSendAddressRequest and passes it to MyNotifyListViewModel. The
 * view model's list LiveData fills the adapter, and its loading flag drives the refresh spinner. A
 * refresh runs on every resume as well as on a swipe. Tapping a row opens NotifyDetailActivity
 * with the entity under the "MyNotifyEntity" key, which that screen reads back with the same key.
 */
package com.talberio.view.ui.activity

import android.text.TextUtils
import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import app.binding.MyNotifyBinding
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback
import app.viewmodel.MyNotifyListViewModel

import adapter.NotifyMsgAdapter

import com.talberio.model.MyNotifyEntity
import com.talberio.model.PreviewSendAddressRequest
import com.exqoo.court.R

/**
 * 我的通知列表界面
 */
class MyNotifyListActivity :
    HiltMyNotifyListActivity<MyNotifyBinding>(R.layout.activity_my_notify_list),
    SwipeRefreshLayout.OnRefreshListener {

    private val viewModel: MyNotifyListViewModel by viewModels()
    private val adapter: NotifyMsgAdapter by lazy {
        NotifyMsgAdapter()
    }
    private val emptyView: View by lazy {
        layoutInflater.inflate(R.layout.empty_law_list, null)
    }
    /**
     * Read once when the activity is constructed, so a change to the stored role is not seen until
     * the activity is recreated, unlike the trial values that onRefresh reads on each call.
     */
    private val mainRole = DataStoreUtils.readStringData("trial_mainRole", "")

    override fun initView() {
        binding.includeActionBar.apply {
            titleTv.setText(R.string.my_notifycation)
            backIv.visibility = View.VISIBLE
        }

        binding.myNotifySwipeRefresh.apply {
            setOnRefreshListener(this@MyNotifyListActivity)
            setColorSchemeResources(
                android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light
            )
        }

        binding.myNotifyRecyclerView.apply {
            layoutManager = LinearLayoutManager(this@MyNotifyListActivity)
            adapter = this@MyNotifyListActivity.adapter
        }
        adapter.setEmptyView(emptyView)

        // Rows are cast to MyNotifyEntity, and the extra key must match the one
        // NotifyDetailActivity reads.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) as MyNotifyEntity
            IntentHelper.startActivityWithExtras(
                this,
                NotifyDetailActivity::class.java,
                "MyNotifyEntity" to item
            )
        }
    }

    override fun initData() {
        LiveDataObserver.observe(this, viewModel.getNotifyListData()) {
            // A null response or list is passed on as null rather than skipped.
            adapter.setList(it?.list)
        }

        // True turns the spinner on and false turns it off, which also ends a spinner started by a
        // manual swipe.
        viewModel.loading.bindUiThreadCallback(this) {
            binding.myNotifySwipeRefresh.isRefreshing = it
        }
    }

    override fun onRefresh() {
        // An empty mainRole is sent as null rather than as an empty string, while the other three
        // fields keep their empty default.
        viewModel.requestNotifyList(
            PreviewSendAddressRequest(
                trialId = DataStoreUtils.readStringData("trial_trial_id", ""),
                trialCode = DataStoreUtils.readStringData("trial_trial_code", ""),
                trialRole = DataStoreUtils.readStringData("trial_trial_role", ""),
                mainRole = if (TextUtils.isEmpty(mainRole)) null else mainRole
            )
        )
    }

    /**
     * Reloading here means the list is refreshed again after returning from the detail screen.
     */
    override fun onResume() {
        super.onResume()
        onRefresh()
    }
}
