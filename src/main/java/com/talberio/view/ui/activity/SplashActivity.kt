/*
 * Acts as the launch screen and waits 1.5 seconds before routing. Without stored consent it sends
 * the user to the privacy screen. With consent it initialises the face, crash-reporting and
 * startup SDKs, then routes to whichever screen the stored login state allows. Every path starts
 * one activity and then finishes this one, and each path that leads to login also clears the
 * stored logged-in flag.
 */
package com.talberio.view.ui.activity

import android.text.TextUtils
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import app.binding.ItemSummaryBinding
import com.alipay.face.api.ZIMFacade
import com.exqoo.court.R
import com.tencent.bugly.Bugly
import app.meeting.control.DataStoreUtils
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.repository.MainRepository
import startup.SdkInitializer
import app.util2.IntentHelper.startActivityWithExtras
import app.viewmodel.SplashViewModel

class SplashActivity : BaseSplashActivity<ItemSummaryBinding>(R.layout.activity_splash) {

    private val viewModel: SplashViewModel by viewModels()
    @Inject
    lateinit var settings: MainRepository

    override fun initView() {
        // Consent is read once, before the delay, and a missing value counts as not agreed.
        val showPrivate = DataStoreUtils.readValue("PrivateAgree", false) ?: false
        this.binding.lifecycleOwner = this
        viewModel.viewModelScope.launch {
            // This single-item flow's map suspends for 1500 ms, so collect runs exactly once after
            // the pause.
            flowOf(1)
                .map {
                    delay(1500)
                }
                .collect {
                    if (showPrivate) {
                        // These SDKs are initialised only on the consent branch, so none of them
                        // start before the user has agreed.
                        ZIMFacade.install(application)
                        Bugly.init(application, "YOUR_BUGLY_APP_ID", false)
                        SdkInitializer.initialize(application, false)
                        val hasLogin = DataStoreUtils.readValue("accountHasLogin", false)

                        // Comparing with true treats a null read the same as false.
                        if (hasLogin == true) {
                            val deviceId = DataStoreUtils.readValue("DeviceIdNew", "")
                            if (TextUtils.isEmpty(deviceId)) {
                                // A stored login without a device id is reset and the user is sent
                                // back to login.
                                DataStoreUtils.saveSyncBoolean("accountHasLogin", false)
                                startActivityWithExtras(this@SplashActivity, LoginCodeNewActivity::class.java)
                            } else {
                                val token = DataStoreUtils.readValue("token", "")
                                // This branch needs both token and finalBaseUrl to be non-empty.
                                // For example, a stored token with an empty base URL falls through
                                // to the ticket check.
                                if (!(TextUtils.isEmpty(token) || TextUtils.isEmpty(DataStoreUtils.readValue("finalBaseUrl", "")))) {
                                    startActivityWithExtras(this@SplashActivity, CaseTrialActivity::class.java)
                                } else {
                                    val ticket = DataStoreUtils.readValue("ticket", "")
                                    if (!TextUtils.isEmpty(ticket)) {
                                       // When no usable token is stored but a ticket is, the
                                       // platform screen opens with hasMoreData set to true.
                                       startActivityWithExtras(this@SplashActivity, TrialPlatformActivity::class.java, "hasMoreData" to true)
                                    } else {
                                        DataStoreUtils.saveSyncBoolean("accountHasLogin", false)
                                        startActivityWithExtras(this@SplashActivity, LoginCodeNewActivity::class.java)
                                    }
                                }
                            }
                        } else {
                            // 账号未登录过，跳转到登录界面
                            DataStoreUtils.saveSyncBoolean("accountHasLogin", false)
                            startActivityWithExtras(this@SplashActivity, LoginCodeNewActivity::class.java)
                        }

                        // This finish runs after whichever login-state branch was taken, closing
                        // the splash once its target activity has been started.
                        finish()
                    } else navigateToPrivateActivity()
                }
        }
    }

    override fun initData() {

    }

    private fun navigateToPrivateActivity() {
        startActivityWithExtras(this@SplashActivity, PrivateActivity::class.java) //隐私政策弹框
        // 移出这个栈
        this@SplashActivity.finish()
    }


}
