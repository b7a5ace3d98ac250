/*
 * Shows a signature pad where a trial participant draws a signature for a meeting record, and
 * uploads it through MeetingRecordSignViewModel. initView sets up the pad, the buttons and a
 * socket listener, and initData observes the view model's results. Each stroke pushes a snapshot
 * of the pad into signBitmaps, which undo pops back onto the pad. Confirming either uploads at
 * once without a watermark, or first calls startTrialSign and uploads when
 * trialSignSetupInfoLiveData emits. The socket listener added in initView must be removed from the
 * same manager in onDestroy.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.res.ResourcesCompat
import com.talberio.model.GMSRecordSign
import com.talberio.model.GMSWitnessSign
import com.talberio.model.SignInfoRequest
import com.talberio.model.TrialPersonInfo
import com.talberio.model.UploadParentRequest
import com.talberio.model.XMSBaseData
import com.talberio.utils.CloudUtil
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import com.github.gcacace.signaturepad.views.SignaturePad
import app.binding.SignBinding2
import app.meeting.control.LiveDataObserver.observe
import app.gms.GmsManager
import app.util2.bindUiThreadCallback
import app.gms2.GmsManager as SocketManager
import app.gms2.WitnessCallback
import storage.FileStorage
import app.viewmodel.MeetingRecordSignViewModel

/**
 * 这里是根据角色签名的界面。
 */
class MeetingRecordSignActivity : HiltMeetingRecordSignActivity<SignBinding2>(R.layout.activity_meeting_record_sign),
    View.OnClickListener {

    private val viewModel: MeetingRecordSignViewModel by viewModels()

    /**
     * 签名类型
     */
    private val signType by lazy { intent.getIntExtra("signType", 1) }

    /**
     * Record id sent with the upload; revoke messages are matched against it to decide whether
     * this page closes.
     */
    private val trialRecordId by lazy {
        intent.getStringExtra("trialParticipantRecordId")
    }

    /**
     * When present, this participant's id, role, trial code and name go into the upload; when
     * null, the global sign save request supplies them.
     */
    private val nowPerson: TrialPersonInfo? by lazy {
        intent.getParcelableExtra("nowPerson")
    }

    /**
     * Snapshots taken just before each stroke, oldest first; undo pops from the end and clear
     * empties the list.
     */
    private val signBitmaps: ArrayList<Bitmap> by lazy { ArrayList() }


    /**
     * this dialog's button is for sign server failed, so we should close now page.
     */
    private val sweetDialog: SweetDialog by lazy {
        SweetDialog(this)
    }

    /**
     * Both handlers do the same thing for plain record signs and witness signs, showing a blocking
     * dialog whenever the message carries a non-null isSign.
     */
    private val signStatusCallback = object : WitnessCallback() {
        override fun onSign(data: XMSBaseData<GMSRecordSign>?) {
            super.onSign(data)
            // Dialog work runs on the main thread whatever thread delivers the message.
            runOnUiThread {
                data?.extra?.let { sign ->
                    val isSign = sign.isSign
                    if (isSign != null) {
                        val dialog = SweetDialog(this@MeetingRecordSignActivity)
                        dialog.setTitle(data.message ?: "审判员已撤销本次签名")
                        if (!isSign) {
                            dialog.hideBottomText()
                        }
                        dialog.setButtonClickListener {
                            dialog.dismiss()
                            // Any other message only closes the dialog; the page stays open.
                            if (!isSign && sign.trialParticipantRecordId == trialRecordId) {//撤销了当前记录的签名
                                finish()
                            }
                        }
                        // Not cancelable, so only the button can close the dialog.
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                }
            }
        }

        // Same handling as onSign, for the witness sign message type.
        override fun onWritSign(data: XMSBaseData<GMSWitnessSign>?) {
            super.onWritSign(data)
            runOnUiThread {
                data?.extra?.let { sign ->
                    val isSign = sign.isSign
                    if (isSign != null) {
                        val dialog = SweetDialog(this@MeetingRecordSignActivity)
                        dialog.setTitle(data.message ?: "审判员已撤销本次签名")
                        if (!isSign) {
                            dialog.hideBottomText()
                        }
                        dialog.setButtonClickListener {
                            dialog.dismiss()
                            if (!isSign && sign.trialParticipantRecordId == trialRecordId) {//撤销了当前记录的签名
                                finish()
                            }
                        }
                        dialog.setCancelable(false)
                        dialog.show()
                    }
                }
            }
        }
    }


    override fun initView() {
        sweetDialog.setTitle("签名失败，请重新进入庭审再试")
        sweetDialog.hideBottomText()
        sweetDialog.setCancelable(false)
        sweetDialog.setButtonClickListener {
            // Result code 6 tells the caller that the upload failed, as opposed to RESULT_OK on
            // success.
            setResult(6)
            finish()
        }

        val signPad = binding.signPad
        binding.backIv.setOnClickListener {
            finish()
        }
        signPad.setPenColor(ResourcesCompat.getColor(resources, R.color.color_303030, null))
        // Weight given to earlier velocity when smoothing stroke width.
        signPad.setVelocityFilterWeight(0.8f)
        signPad.setOnSignedListener(object : SignaturePad.OnSignedListener {
            //有笔画后启用按钮
            override fun onStartSigning() {
                binding.clearBtn.isEnabled = true
                binding.undoBtn.isEnabled = true
                binding.confirmBtn.isEnabled = true
                binding.hintTv.visibility = View.GONE
                // 记录落笔前的签名，供撤销使用. Capped at 40 bitmaps to bound memory. When the
                // list is full, the oldest snapshot is dropped before the new one is added.
                if (signBitmaps.size >= 40) {
                    signBitmaps.removeAt(0)
                }
                signBitmaps.add(signPad.signatureBitmap)
            }

            // Also called on every move of a stroke and when undo draws a snapshot back, so no
            // snapshot is taken here.
            override fun onSigned() {
            }

            override fun onClear() {
            }

        })

        binding.clearBtn.setOnClickListener(this)
        binding.confirmBtn.setOnClickListener(this)
        binding.undoBtn.setOnClickListener(this)
        // The listener is added to GmsManager when socket version 2 is on, otherwise to the
        // app.gms2 manager; onDestroy must use the same check to remove it.
        if (CloudUtil.isSocketVersionV2()) {
            GmsManager.getInstance().addMessageListener(signStatusCallback)
        } else {
            SocketManager.getInstance().addMessageListener(signStatusCallback)
        }
    }

    override fun initData() {
        // A null upload result counts as a failure and shows the blocking dialog, which closes the
        // page with result 6.
        observe(this@MeetingRecordSignActivity, viewModel.uploadLiveData) {
            if (it == null) {
                runOnUiThread {
                    sweetDialog.show()
                }
                FileStorage.writeLog("SignUploadResult -> Fail 签名上传失败了")
            } else {
                FileStorage.writeLog("SignUploadResult -> Success 签名上传成功了")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        observe(this, viewModel.trialSignSetupInfoLiveData) {
            if (it == null) {
                // With no setup info the upload still happens, with the watermark on.
                uploadSignature(true)
            } else {
                // The watermark is on only for manualDateWatermark == 1; e.g. 0 or 2 upload
                // without it.
                uploadSignature(it.manualDateWatermark == 1)
            }
        }
        // Shows or hides the loading widget on the UI thread as the view model's loading flag
        // changes.
        bindUiThreadCallback(viewModel.loading, this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }


    private fun uploadSignature(needWater: Boolean) {
        // Nothing is uploaded when the pad gives no bitmap.
        val bitmap = binding.signPad.transparentSignatureBitmap
        if (bitmap != null) {
            val signSaveRequest = CloudUtil.getSignSaveRequest()
            FileStorage.writeLog("signConfirmClick -> getTrailInfo() = $signSaveRequest")
            // Participant fields come from nowPerson, while trial and case ids come from the sign
            // save request and may be null; if both nowPerson and the request are null, nothing is
            // uploaded.
            this.nowPerson?.let {
                // signType is sent as text, e.g. 5 becomes "5".
                viewModel.startUpload(
                    UploadParentRequest(
                        needWater,
                        SignInfoRequest(
                            "",
                            signSaveRequest?.trialId,
                            it.trialParticipantId,
                            it.trialRole,
                            signSaveRequest?.caseCode,
                            signSaveRequest?.caseId,
                            "",
                            signType.toString(),
                            "",
                            it.trialCode,
                            trialRecordId,
                            it.participantName
                        ), bitmap
                    )
                )
            }
                ?: signSaveRequest?.let {
                    // Fallback path: the participant id, role, trial code and user name all come
                    // from the sign save request.
                    viewModel.startUpload(
                        UploadParentRequest(
                            needWater,
                            SignInfoRequest(
                                "",
                                it.trialId,
                                it.trialParticipantId,
                                it.trialRole,
                                signSaveRequest.caseCode,
                                signSaveRequest.caseId,
                                "",
                                signType.toString(),
                                "",
                                signSaveRequest.trialCode,
                                trialRecordId,
                                signSaveRequest.userName
                            ), bitmap
                        )
                    )
                }
        }
    }

    /**
     * Rolls the pad back one stroke using the snapshots taken in onStartSigning.
     */
    private fun undoSignature() {
        // With fewer than two snapshots the latest stroke is the first one, so undo acts like the
        // clear button and disables the buttons again.
        if (signBitmaps.size < 2) {
            binding.hintTv.visibility = View.VISIBLE
            binding.signPad.clear()
            signBitmaps.clear()
            binding.clearBtn.isEnabled = false
            binding.undoBtn.isEnabled = false
            binding.confirmBtn.isEnabled = false
        } else {
            if (binding.hintTv.visibility == View.VISIBLE) {
                binding.hintTv.visibility = View.GONE
            }
            // The latest snapshot, the drawing before the latest stroke, is removed from the list
            // and drawn back onto the pad.
            binding.signPad.setSignatureBitmap(signBitmaps.removeAt(signBitmaps.size - 1))
        }
    }


    override fun onClick(view: View?) {
        val viewId = view?.id
        when (viewId) {
            // Resets the pad, the snapshots, the hint and the buttons to the state before any
            // stroke.
            R.id.sign_clear_btn -> {
                binding.hintTv.visibility = View.VISIBLE
                binding.signPad.clear()
                signBitmaps.clear()
                binding.clearBtn.isEnabled = false
                binding.undoBtn.isEnabled = false
                binding.confirmBtn.isEnabled = false
            }
            R.id.sign_undo_btn -> {
                undoSignature()
            }
            R.id.sign_confirm_btn -> {
                // An empty pad is rejected with a toast before any request is made.
                if (binding.signPad.isEmpty) {
                    CloudUtil.showToast("请签名")
                    return
                }
                // Types 1, 5 and 4 upload only after trialSignSetupInfoLiveData emits, and the
                // observer in initData picks the watermark. Any other type uploads at once without
                // a watermark.
                if (signType == 1
                    || signType == 5
                    || signType == 4
                ) {//先请求服务器确认接口
                    val signSaveRequest = CloudUtil.getSignSaveRequest()
                    signSaveRequest?.let { it ->
                        it.trialId?.let {
                            viewModel.startTrialSign(it)
                        }
                    }
                } else {//直接进入上传阶段。
                    uploadSignature(false)
                }
            }
        }
    }


    /**
     * Removes the socket listener so revoke messages no longer reach a destroyed page.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (CloudUtil.isSocketVersionV2()) {
            GmsManager.getInstance().removeMessageListener(signStatusCallback)
        } else {
            SocketManager.getInstance().removeMessageListener(signStatusCallback)
        }
    }
}
