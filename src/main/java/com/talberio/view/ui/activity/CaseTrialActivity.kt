/*
 * Hosts a five-page ViewPager that is switched only from the bottom navigation bar or the
 * NavigationListener show*Tab callbacks, and keeps the two in step. On start it may ask for module
 * route versions and stores the delivery-address route version under "AddressVersion". On every
 * resume it checks for an app update, either forcing the update screen or offering a dialog. It
 * also shows a one-time camera hint per tab before requesting the camera permission for the
 * scanner, and tears down RTC and all activities on exit.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import adapter.CaseTabAdapter
import app.binding.MainTabBinding
import app.meeting.control.DataStoreUtils
import app.meeting.control.RtcChannelFactory
import app.util2.observe
import com.squareup.moshi.Moshi
import app.repository.MainRepository
import app.util2.IntentHelper
import app.util2.bindUiThreadCallback
import app.util2.registerActivityResult
import app.viewmodel.LawCaseListViewModel
import app.viewmodel.LawDetailViewModel
import app.viewmodel.LoginViewModel
import app.viewmodel.SplashViewModel
import cn.priratra.rtc.RtcEngine
import com.talberio.model.MatchVersionRequest
import com.talberio.utils.CloudUtil
import com.exqoo.court.R
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import listener.NavigationListener
import tracker.ActivityTracker

class CaseTrialActivity : HiltCaseTrialActivity<MainTabBinding>(R.layout.activity_case_trial), NavigationListener {

    /**
     * Only its viewModelScope is used here, as the scope for the type-code request in initData.
     */
    private val mainViewModel: LawCaseListViewModel by viewModels()

    /**
     * Must be assigned before initData runs, since initData reads it and an unassigned lateinit
     * property throws.
     */
    lateinit var mainRepository: MainRepository

    lateinit var commonRepository: Moshi

    private val updateViewModel: SplashViewModel by viewModels()

    private val progressViewModel: LoginViewModel by viewModels()

    private val matchViewModel: LawDetailViewModel by viewModels()

    /**
     * Registered when the activity is constructed. When UpdatingActivity returns RESULT_OK, the
     * update check runs again.
     */
    private val resultLauncher = registerActivityResult {
        if (it.resultCode == RESULT_OK){
            checkAppUpdate()
        }
    }

    /** viewPager适配器 */
    private lateinit var mAdapter: CaseTabAdapter

    /** 摄像头权限标识 */
    private var cameraPermissionShown = false

    override fun initData() {
        // An empty or missing version triggers a module query with null arguments. initView's
        // observer then stores the result, so the query repeats on later starts until a version
        // has been saved.
        val sp = DataStoreUtils.readValue("AddressVersion", "")
        if (TextUtils.isEmpty(sp)) {
            matchViewModel.requestMatchModule(MatchVersionRequest(null, null))
        }
        binding.apply {
            //vp设置
            mAdapter = CaseTabAdapter(this@CaseTrialActivity)
            // Swiping is off, so pages change only through setCurrentItem calls.
            viewPager.isUserInputEnabled = false
            viewPager.setAdapter(mAdapter)
            viewPager.offscreenPageLimit = 1

            //导航设置
            bottomNavigation.itemIconTintList = null
            bottomNavigation
                .setOnNavigationItemSelectedListener { item ->
                    val itemId = item.itemId
                    // Tab ids map to pages 0 to 4 and must match CaseTabAdapter's page order. An
                    // unknown id leaves the page unchanged but is still checked and accepted
                    // (true).
                    if (itemId == R.id.tab_home) {
                        viewPager.setCurrentItem(0, false)
                    } else if (itemId == R.id.tab_case) {
                        viewPager.setCurrentItem(1, false)
                    } else if (itemId == R.id.tab_trial) {
                        viewPager.setCurrentItem(2, false)
                    } else if (itemId == R.id.tab_evidence) {
                        viewPager.setCurrentItem(3, false)
                    } else if (itemId == R.id.tab_mine) {
                        viewPager.setCurrentItem(4, false)
                    }
                    item.isChecked = true
                    true
                }
        }
        //获取类型代码列表
        mainViewModel.viewModelScope.launch {
            mainRepository.getTypeCodeList { }
        }

    }

    override fun initView() {
        //请求联系地址路由版本号
        observe(matchViewModel.matchModuleData) {
            if (it != null) {
                // The old value is cleared first. If no DELIVERYADDRESS module has a non-null
                // routeVersion, the key stays empty and initData asks again next time.
                DataStoreUtils.remove("AddressVersion")
                it.modulesInfos?.forEach { module ->
                    //联系地址模块，对应的routeVersion路由版本号
                    if ("DELIVERYADDRESS" == module.modulesMark) {
                        module.routeVersion?.let { version ->
                            DataStoreUtils.saveSyncData("AddressVersion", version)
                        }
                    }
                }
            }
        }
        // The loading flag shows widget while true and dismisses it while false.
        progressViewModel.loading.bindUiThreadCallback(this) {
            widget.apply {
                if (it) show() else dismiss()
            }
        }
    }

    //打开扫一扫界面
    fun openScanQrcode() {
        // The camera hint from showPermissionTip is hidden before the scanner opens.
        binding.includeBinding.permissionLayout.visibility = View.GONE
        IntentHelper.startActivityWithExtras(this, ScanQrcodeActivity::class.java)
    }

    override fun openSystemSelect() {
        val intent = Intent(this, SystemSelectActivity::class.java)
        intent.putExtra("fromMain", true)
        // Request code 3 is the one onActivityResult checks.
        startActivityForResult(intent, 3)
    }

    override fun showTrialTab() {
        // Setting selectedItemId also fires the navigation listener, which selects the same page
        // again, so the bar highlight and the page stay in step.
        binding.viewPager.setCurrentItem(2, false)
        binding.bottomNavigation.selectedItemId = R.id.tab_trial
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for request 3 finishes this screen. Other results, including the update
        // flow's, are ignored here.
        if (resultCode == RESULT_OK) {
            if (requestCode == 3) {
                //系统选择成功，结束当前页面
                finish()
            }
        }
    }

    override fun onBackPressed() {
        // Passes 1000 and two callbacks. show displays the press-again toast. exit clears trial
        // info in a GlobalScope coroutine that is not awaited, then releases the engine, resets
        // and closes the channel factory, and finishes every tracked activity.
        CloudUtil.doubleClickToExit(
            1000,
            exit = {
                GlobalScope.launch { CloudUtil.clearTrialInfo() }
                RtcEngine.release(false)
                RtcChannelFactory.reset()
                RtcChannelFactory.close()
                ActivityTracker.getInstance().finishAll()
            },
            show = {
                CloudUtil.showToast("再点一次退出应用")
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from UpdatingActivity, when resultLauncher
        // may trigger a second check.
        checkAppUpdate()
    }

    /**
     * 检查App版本信息，前台检查
     */
    private fun checkAppUpdate() {
        updateViewModel.checkAppUpdate(
            "https://updates.example/appUpgrade/update_info.json",
            {
                // A forced update opens UpdatingActivity for a result. Otherwise the remote
                // versionNumber is compared with the local code: 12 against 11 shows the dialog,
                // while 11 against 11 shows nothing. The empty failure callback drops check
                // errors.
                if (it.updating) {
                    //直接检查到强制更新
                    resultLauncher.launch(Intent(this, UpdatingActivity::class.java))
                } else {
                    val versionCode = CloudUtil.getVersionCode()
                    if (it.android.versionNumber > versionCode) {
                        CloudUtil.showUpdateDialogOnUi(this, it)
                    }
                }
            },
            {}
        )
    }

    override fun showEvidenceTab() {
        binding.viewPager.setCurrentItem(3, false)
        binding.bottomNavigation.selectedItemId = R.id.tab_evidence
    }

    /**
     * Index 0 uses the home key and any other index uses the mine key, so each hint appears at
     * most once while the camera is ungranted. Both branches show the same texts.
     */
    override fun showPermissionTip(index: Int) {
        if (index == 0) {
            //首页tab，读取提示摄像头权限的SP值
            cameraPermissionShown =
                DataStoreUtils.readValue("PermissionPCHomeLoginCodeNewShow", false) ?: false
            if (ContextCompat.checkSelfPermission(
                    this,
                    android.Manifest.permission.CAMERA
                ) != PackageManager.PERMISSION_GRANTED && !cameraPermissionShown
            ) {
                // The flag is saved before the hint is shown, so it counts as shown even if the
                // user never acts on it.
                DataStoreUtils.saveSyncData("PermissionPCHomeLoginCodeNewShow", true)
                binding.includeBinding.permissionTitle.setText(R.string.permission_camera_title)
                binding.includeBinding.permissionContent.setText(R.string.permission_camera_scan_home_content)
                binding.includeBinding.permissionLayout.visibility = View.VISIBLE
            }
        } else {
            //我的tab，读取提示摄像头权限的SP值
            cameraPermissionShown =
                DataStoreUtils.readValue("PermissionPCMineLoginCodeNewShow", false) ?: false
            if (ContextCompat
                    .checkSelfPermission(this, android.Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED && !cameraPermissionShown
            ) {
                DataStoreUtils
                    .saveSyncData("PermissionPCMineLoginCodeNewShow", true)
                binding.includeBinding.permissionTitle.setText(R.string.permission_camera_title)
                binding.includeBinding.permissionContent.setText(R.string.permission_camera_scan_home_content)
                binding.includeBinding.permissionLayout.visibility = View.VISIBLE
            }
        }

        // Runs whether or not the hint was shown, so every call asks for the camera permission.
        requestCameraPermission()
    }

    override fun showMineTab() {
        // Page 4 matches tab_mine in the listener mapping.
        binding.viewPager.setCurrentItem(4, false)
        binding.bottomNavigation.selectedItemId = R.id.tab_mine
    }

    override fun showCaseTab() {
        // Page 1 matches tab_case in the listener mapping.
        binding.viewPager.setCurrentItem(1, false)
        binding.bottomNavigation.selectedItemId = R.id.tab_case
    }

    //请求摄像头权限
    private fun requestCameraPermission() {
        XXPermissions.with(this)
            .permission(android.Manifest.permission.CAMERA)
            .request(object : OnPermissionCallback {
                // Only a full grant opens the scanner. A partial grant shows a toast asking the
                // user to enable the camera.
                override fun onGranted(permissions: List<String>, allGranted: Boolean) {
                    if (allGranted) {
                        openScanQrcode()
                    } else {
                        CloudUtil.showToast("为确保正常使用，请打开相机权限", true)
                    }
                }

                override fun onDenied(permissions: List<String>, neverAskAgain: Boolean) {
                    super.onDenied(permissions, neverAskAgain)
                    // When the user has chosen never to be asked again, the permission settings
                    // page opens. A plain denial only runs the default handler.
                    if (neverAskAgain) {
                        XXPermissions.startPermissionActivity(this@CaseTrialActivity, permissions)
                    }
                }
            })
    }



}
