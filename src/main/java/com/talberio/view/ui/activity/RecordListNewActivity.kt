/*
 * Shows the list of witness records for the current trial and keeps it up to date. Records are
 * requested through MeetingRecordNewViewModel and reach the adapter through the live data observed
 * in initData. Each witness, sign, permission or note event from GmsManager reloads the list, and
 * so do onResume and the refresh button. The message listener is added in initView and removed in
 * onDestroy, so the two calls must stay paired.
 */
package com.talberio.view.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import adapter.WitnessRecordAdapter
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import app.binding.RecordBinding
import page.RecordPage
import app.gms2.GmsManager
import app.gms2.WitnessCallback
import app.meeting.control.LiveDataObserver
import app.util2.IntentHelper
import app.viewmodel.MeetingRecordNewViewModel
import com.talberio.model.GMSRecordSign
import com.talberio.model.GMSWitnessSign
import com.talberio.model.GMSWitnessSignChange
import com.talberio.model.RecordPermissionChangeEntity
import com.talberio.model.WitnessRequest
import com.talberio.model.XMSBaseData
import com.talberio.model.SignSaveRequest
import com.talberio.utils.CloudUtil
import com.exqoo.court.R

class RecordListNewActivity :
    RecordListNewBaseActivity<RecordBinding>(R.layout.activity_record_list_new), View.OnClickListener, RecordPage {
    /**
     * Builds up over taps so each animation has a new target angle: 0, then -360, then -720. If it
     * were reset to a fixed value, later taps would animate to the angle the view already has and
     * would not spin.
     */
    private var rotation = 0f
    private val adapter by lazy {
        WitnessRecordAdapter(true)
    }
    private val viewModel by viewModels<MeetingRecordNewViewModel>()
    /**
     * Filled from CloudUtil on the first read. If CloudUtil returns null, the field stays null and
     * the next read asks CloudUtil again.
     */
    private var request: SignSaveRequest? = null
        get() {
            if (field == null) {
                field = CloudUtil.getSignSaveRequest()
            }
            return field
        }
    /**
     * Each override calls super first and then reloads the whole list, whatever the payload is.
     */
    private val witnessListener: WitnessCallback = object : WitnessCallback() {
        override fun onSign(data: XMSBaseData<GMSRecordSign>?) {
            super.onSign(data)
            refreshRecords()
        }

        override fun onWritSignUpdate(data: XMSBaseData<GMSWitnessSignChange>?) {
            super.onWritSignUpdate(data)
            refreshRecords()
        }

        override fun onWritEditPermission(data: XMSBaseData<RecordPermissionChangeEntity>?) {
            super.onWritEditPermission(data)
            refreshRecords()
        }

        override fun onWritDel(data: XMSBaseData<RecordPermissionChangeEntity>?) {
            super.onWritDel(data)
            refreshRecords()
        }

        override fun onNoteUpdate() {
            super.onNoteUpdate()
            refreshRecords()
        }

        override fun onWritSign(data: XMSBaseData<GMSWitnessSign>?) {
            super.onWritSign(data)
            refreshRecords()
        }
    }

    companion object{
        /**
         * Reads the sign-save request fresh from CloudUtil rather than using the cached property.
         * A missing trialId or trialParticipantId becomes an empty string.
         */
        private fun loadRecords(activity: RecordListNewActivity) {
            val request = CloudUtil.getSignSaveRequest()
            activity.viewModel.requestWitnessList(
                WitnessRequest(
                    request?.trialId ?: "",
                    request?.trialParticipantId ?: ""
                )
            )
        }

        private fun openRecordDetail(
            activity: RecordListNewActivity,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            // Passes the item at the clicked position to the detail screen under the key
            // "EnterItem".
            IntentHelper.startActivityWithExtras(
                activity,
                MeetingRecordNewActivity::class.java,
                Pair("EnterItem",activity.adapter.getItem(position))
            )
        }
    }

    override fun initView() {
        // The same role check also decides setForceShowSign below, so the title and the adapter's
        // sign display change together.
        if (request?.trialRole == "800108") {
            binding.titleText.setText(R.string.trial_witness)
        }
        binding.refreshLayout.setOnClickListener(this)
        // The adapter shows this view when its list is empty.
        adapter.setEmptyView(emptyView)
        binding.recordRecyclerView.let {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(this)
        }
        adapter.setForceShowSign(request?.trialRole == "800108")
        adapter.setOnItemClickListener { adapter, view, position ->
            openRecordDetail(
                activity = this,
                adapter = adapter,
                view = view,
                position = position
            )
        }
        // Paired with removeMessageListener in onDestroy. Without that call, events would keep
        // reloading a destroyed activity.
        GmsManager.getInstance().addMessageListener(witnessListener)
    }

    override fun initData() {
        // Each emitted list replaces the adapter's contents. This is where the result of
        // loadRecords arrives.
        LiveDataObserver.observe(this, viewModel.getWitnessListLiveData()) {
            adapter.setList(it?.list)
        }
    }

    override fun refreshRecord() = refreshRecords()

    private fun refreshRecords() {
        // runOnUiThread runs the load at once when already on the main thread and posts it
        // otherwise, so every caller starts the load on the main thread.
        runOnUiThread {
            loadRecords(this)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.refresh_ll -> {
                rotation -= 360f
                binding.rightImage
                    .animate()
                    .rotation(rotation)
                    .setDuration(1000)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // The refresh control stays disabled for the 1000 ms spin and is
                            // enabled again in onAnimationEnd. This keeps repeated taps from
                            // stacking loads.
                            binding.refreshLayout.isEnabled = false
                            refreshRecords()
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            binding.refreshLayout.isEnabled = true
                        }
                    }).start()
            }
        }
    }
    override fun onDestroy() {
        super.onDestroy()
        GmsManager.getInstance().removeMessageListener(witnessListener)
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen comes back into view, for example after returning from the
        // detail screen.
        refreshRecords()
    }

    /**
     * Lazy, so the layout is inflated only once, on first use in initView.
     */
    private val emptyView: View by lazy {
        layoutInflater.inflate(R.layout.empty_law_list, null)
    }
}
