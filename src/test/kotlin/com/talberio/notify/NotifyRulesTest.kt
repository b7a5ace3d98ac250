package com.talberio.notify

import com.talberio.idle
import com.talberio.tap
import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.meeting.control.DataStoreUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.exqoo.court.R
import com.talberio.notify.NotifyJobsTest.Companion.click
import com.talberio.notify.NotifyJobsTest.Companion.login
import com.talberio.notify.NotifyJobsTest.Companion.mine
import com.talberio.notify.NotifyJobsTest.Companion.next
import com.talberio.view.ui.activity.BehaviorExceptionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The rules under jobs 29 and 44: the behaviour filter, the version comparison and the forced upgrade. */
@RunWith(RobolectricTestRunner::class)
class NotifyRulesTest {
    private fun update(version: Int, name: String, force: Boolean) =
        """{"android":{"version_name":"$name","version_number":$version,"version_description":"Faster trials.","force_update":$force,"package_url":"https://updates.example/appUpgrade/court.apk","min_version":1,"total_times":3,"interval_times":24}}"""

    /** Dealt/undealt and the behaviour type of the filter sheet narrow the records the server sends. */
    @Test
    @Config(qualifiers = "w392dp-h800dp-xxhdpi") // a phone's screen: the filter sheet lies within it
    fun behaviourFilter() {
        val main = login()
        mine(main, R.id.behavior_exception_tv)
        val records = next(main, BehaviorExceptionActivity::class.java)
        idle(2)
        val rows = (records.findViewById<RecyclerView>(R.id.behavior_recycler_view).adapter as BaseQuickAdapter<*, *>)
        fun filter(type: Int, result: Int): Int {
            tap(records.findViewById<View>(R.id.right_iv))
            idle()
            val sheet = records.supportFragmentManager.findFragmentByTag("BehaviorFragment")!!.requireView()
            sheet.findViewById<RecyclerView>(R.id.tip_classification_recycler_view).click(type)
            tap(sheet.findViewById<RadioButton>(result))
            tap(sheet.findViewById<View>(R.id.confirm_tv))
            idle(2)
            return rows.data.count { !(it as com.talberio.model.BehaviorExceptionEntity).isHeader }
        }
        assertEquals(0, filter(0, R.id.undeal_rb)) // b1 was dealt with
        assertEquals(1, filter(1, R.id.deal_rb)) // b1: using a phone
        assertEquals(0, filter(3, R.id.deal_rb)) // leaving the camera view
        assertTrue(records.findViewById<View>(R.id.right_iv).isSelected)
    }

    /** A higher version number offers the update with a way out; a forced one (code 30001) offers none and forgets the device. */
    @Test
    fun updateOffers() {
        val server = standin.StandInServers.start()
        val before = server.setUpdate(update(2, "1.0.1", false))
        try {
            val main = login()
            val offer = ShadowDialog.getLatestDialog()
            assertTrue(offer.isShowing)
            assertEquals("云庭1.0.1版本更新", offer.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(View.VISIBLE, offer.findViewById<View>(R.id.btn_cacel).visibility)
            offer.dismiss()
            server.setUpdate(update(3, "2.0.0", true))
            DataStoreUtils.saveSyncData("DeviceIdNew", "40-device")
            mine(main, R.id.behavior_exception_tv) // any call of the API now answers 30001
            next(main, BehaviorExceptionActivity::class.java)
            idle(3)
            val forced = ShadowDialog.getLatestDialog()
            assertEquals("云庭2.0.0版本更新", forced.findViewById<TextView>(R.id.title).text.toString())
            assertEquals(View.GONE, forced.findViewById<View>(R.id.btn_cacel).visibility)
            assertEquals("", DataStoreUtils.readValue("DeviceIdNew", ""))
        } finally {
            server.setUpdate(before)
        }
    }
}
