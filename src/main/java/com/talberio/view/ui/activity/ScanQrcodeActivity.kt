/*
 * Scans QR codes with the camera, parses each decoded text as JSON into a QrCodeEntity with Moshi,
 * and routes on its yunting field. A "login" code becomes a QR login request through
 * QrCodeViewModel, but only when a token and base URL are already stored. A "trial" code opens
 * LoginQrcodeActivity for a result, but only when they are not. Image analysis is paused at the
 * start of every scan callback and resumed only by the dialog button or a null login result, so
 * one code is handled at a time. The view model's qrCodeLiveData then either resumes scanning or
 * forwards the stored entity to LoginQrcodeActivity.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.viewModels
import app.binding.ScannerBinding
import com.talberio.model.QrCodeEntity
import com.talberio.model.QrCodeLoginRequest
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import com.squareup.moshi.Moshi
import app.meeting.control.DataStoreUtils
import app.meeting.control.LiveDataObserver
import app.util2.bindUiThreadCallback
import app.util2.startActivityForResultWithExtras
import app.util2.startActivityWithExtras
import javax.inject.Inject
import com.google.zxing.Result
import com.king.zxing.CameraScan
import com.king.zxing.DecodeConfig
import com.king.zxing.DecodeFormatManager
import com.king.zxing.DefaultCameraScan
import com.king.zxing.analyze.QRCodeAnalyzer
import timber.log.Timber
import app.viewmodel.QrCodeViewModel

/**
 * Implements OnScanResultCallback so the DefaultCameraScan built in initView delivers each decoded
 * QR result to onScanResultCallback.
 */
class ScanQrcodeActivity : BaseNavigatorActivity<ScannerBinding>(R.layout.activity_scan_qrcode),
    CameraScan.OnScanResultCallback {
    /**
     * Created in initView and released in onDestroy; every use is a safe call, so a call made
     * while it is still null does nothing.
     */
    private var scanner: CameraScan? = null

    /**
     * Used to build a QrCodeEntity adapter on each scan.
     */
    @Inject
    lateinit var moshi: Moshi
    /**
     * Created lazily on first use with this activity as context; one instance serves every
     * rejection, and only its top text changes between uses.
     */
    private val dialog by lazy { SweetDialog(this) }
    /**
     * Holds the entity from the latest scan. The qrCodeLiveData observer reads it after the login
     * request returns, so it must stay set until then; analysis stays paused meanwhile, so no new
     * scan clears it.
     */
    private var qrCodeEntity: QrCodeEntity? = null

    /**
     * Scoped to this activity, so the login request and its LiveData share one instance with the
     * observer registered in initData.
     */
    private val viewModel: QrCodeViewModel by viewModels()

    // Trial roles that count as a party to the case
    private val allowedCodes by lazy {
        arrayListOf("800101", "800103", "800102", "800110", "800115", "802002", "800175", "800176")
    }

    override fun initView() {
        dialog.setTitle("提示")
        dialog.setTopText("仅支持云庭客户端的二维码")
        dialog.hideBottomText()
        dialog.setButtonText("好的")
        // Every rejection in onScanResultCallback ends at this dialog, and its button is the only place here that
        // calls setAnalyzeImage(true) after a failed scan.
        dialog.setButtonClickListener(View.OnClickListener {
            dialog.dismiss()
            scanner?.setAnalyzeImage(true)
        })
        binding.backIv.setOnClickListener { finish() }
        // Restricts decoding to QR hints and to a centered region sized by ratio 0.8 with zero
        // offsets. Vertical codes and luminance-inverted codes are also accepted.
        val options = DecodeConfig()
        options.setHints(DecodeFormatManager.QR_CODE_HINTS).setFullAreaScan(false).setAreaRectRatio(0.8f)
            .setAreaRectVerticalOffset(0).setAreaRectHorizontalOffset(0).setSupportVerticalCode(true).setSupportLuminanceInvert(true)
        // The callback, vibration and analyzer are all set before startCamera, so the first
        // analyzed frame already uses QRCodeAnalyzer with these options.
        scanner = DefaultCameraScan(this, binding.previewView)
        scanner?.setOnScanResultCallback(this)?.setVibrate(true)?.setAnalyzer(QRCodeAnalyzer(options))
            ?.startCamera()
    }

    override fun initData() {
        LiveDataObserver.observe(
            this,
            viewModel.qrCodeLiveData
        ) {
            // Logs every emitted login result, including null.
            Timber.d("-----------$it")
            if (it == null) {
                // A null login result calls setAnalyzeImage(true) again after 1000 ms, posted through backIv.
                // Any other result hands the last scanned entity to LoginQrcodeActivity and closes
                // this screen.
                binding.backIv.postDelayed({
                    scanner?.setAnalyzeImage(true)
                }, 1000)
            } else startActivityWithExtras(LoginQrcodeActivity::class.java, "entity" to qrCodeEntity)
                .also { finish() }
        }
        // Shows the loading widget while the view model reports loading and dismisses it
        // otherwise, on the UI thread.
        viewModel.loading.bindUiThreadCallback(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1, the trial login started from onScanResultCallback, is passed back. Its OK data goes to
        // this activity's caller unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the camera scan when the activity is destroyed so the camera is not held
        // afterwards.
        scanner?.release()
    }

    /**
     * Clears the previous entity and calls setAnalyzeImage(false) before any check, so a rejected or unparsable
     * scan never reuses an older qrCodeEntity. Always returns true.
     */
    override fun onScanResultCallback(result: Result?): Boolean {
        qrCodeEntity = null
        scanner?.setAnalyzeImage(false)
        // A null Result also lands here, because its text is read with a safe call and is then
        // null.
        if (TextUtils.isEmpty(result?.text)) {
            dialog.setTopText("仅支持扫描云庭客户端的登录或庭审二维码")
            dialog.show()
        } else {
            try {
                // fromJson throws on malformed or mismatched JSON, which is caught below. A JSON
                // literal null instead returns null, which leaves yunting empty and takes the
                // first rejection branch.
                val response = moshi.adapter(QrCodeEntity::class.java)
                    .fromJson(result?.text ?: "")
                qrCodeEntity = response
                Timber.d("qrcode = $response")
                if (TextUtils.isEmpty(qrCodeEntity?.yunting)) {
                    dialog.setTopText("仅支持扫描云庭客户端的登录或庭审二维码")
                    dialog.show()
                } else if (qrCodeEntity?.yunting == "login") {
                    // Login codes need both the stored token and finalBaseUrl to be non-empty; if
                    // either is missing, the user is told to log in or scan a trial code first.
                    if (DataStoreUtils.readValue("token", "")
                            .isNullOrEmpty() || DataStoreUtils.readValue(
                            "finalBaseUrl",
                            ""
                        ).isNullOrEmpty()
                    ) {
                        dialog.setTopText("请先在App上登录或者扫描庭审二维码")
                        dialog.show()
                    } else {
                        // A null stored flag is treated as false, so the flag counts as set only
                        // when it reads true.
                        if (!(DataStoreUtils.readValue("accountHasLogin", false) ?: false)) {
                            // Without accountHasLogin, clientType "1" codes require a party role
                            // from allowedCodes, and any other client type refuses those roles.
                            // Both accepted cases send loginType "1".
                            val flag = allowedCodes.contains(CloudUtil.getSignSaveRequest()?.trialRole)
                            if (qrCodeEntity?.clientType == "1") {
                                if (flag) {
                                    // Example: accountHasLogin false, clientType "1" and a saved
                                    // trialRole of "800101" make flag true, so this request is
                                    // sent with loginType "1".
                                    viewModel.requestQrCodeLogin(
                                        QrCodeLoginRequest(
                                            qrId = qrCodeEntity?.qrId,
                                            action = "1",
                                            loginType = "1",
                                            trialCode = DataStoreUtils.readValue("loginCode", ""),
                                            userId = DataStoreUtils.readValue("userId", ""),
                                            platformId = DataStoreUtils.readValue("platFormId", "")
                                        )
                                    )
                                } else {
                                    dialog.setTopText("登录失败，您仅可扫码登录当事人电脑客户端")
                                    dialog.show()
                                }
                            } else {
                                if (flag) {
                                    dialog.setTopText("您的庭审码不能用于登录当事人电脑客户端")
                                    dialog.show()
                                } else viewModel.requestQrCodeLogin(
                                    QrCodeLoginRequest(
                                        qrId = qrCodeEntity?.qrId,
                                        action = "1",
                                        loginType = "1",
                                        trialCode = DataStoreUtils.readValue("loginCode", ""),
                                        userId = DataStoreUtils.readValue("userId", ""),
                                        platformId = DataStoreUtils.readValue("platFormId", "")
                                    )
                                )
                            }
                        } else {
                            // With accountHasLogin set, clientType "1" codes are always refused,
                            // and every other client type logs in with loginType "0".
                            if (qrCodeEntity?.clientType == "1") {
                                dialog.setTopText("登录失败，您仅可扫码登录当事人客户端")
                                dialog.show()
                            } else {
                                viewModel.requestQrCodeLogin(
                                    QrCodeLoginRequest(
                                        qrId = qrCodeEntity?.qrId,
                                        action = "1",
                                        loginType = "0",
                                        trialCode = DataStoreUtils.readValue("loginCode", ""),
                                        userId = DataStoreUtils.readValue("userId", ""),
                                        platformId = DataStoreUtils.readValue("platFormId", "")
                                    )
                                )
                            }
                        }
                    }
                } else if (qrCodeEntity?.yunting == "trial") {
                    // The condition is the reverse of the login branch. Trial codes proceed only
                    // when no token or base URL is stored.
                    if (DataStoreUtils.readValue("token", "")
                            .isNullOrEmpty() || DataStoreUtils.readValue(
                            "finalBaseUrl",
                            ""
                        ).isNullOrEmpty()
                    ) {
                        // Request code 1 matches the check in onActivityResult. Analysis stays
                        // paused while LoginQrcodeActivity is open.
                        startActivityForResultWithExtras(LoginQrcodeActivity::class.java, requestCode = 1, "entity" to qrCodeEntity)
                    } else {
                        dialog.setTopText("您已登录App，请扫描云庭客户端登录页二维码")
                        dialog.show()
                    }
                } else {
                    // Any yunting value other than "login" or "trial" is rejected with the generic
                    // message.
                    dialog.setTopText("仅支持扫描云庭客户端的登录或庭审二维码")
                    dialog.show()
                }
            } catch (ex: Exception) {
                // Any exception thrown during parsing or routing shows the generic message, and
                // the button then resumes analysis.
                dialog.setTopText("仅支持扫描云庭客户端的登录或庭审二维码")
                dialog.show()
            }
        }
        return true
    }
}
