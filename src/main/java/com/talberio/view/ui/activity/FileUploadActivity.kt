package com.talberio.view.ui.activity

import android.app.Activity
import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import com.talberio.utils.CloudUtil
import com.cxm.picture.lib.PictureSelector
import com.cxm.picture.lib.config.PictureMimeType
import com.cxm.picture.lib.entity.LocalMedia
import com.cxm.picture.lib.listener.OnResultCallbackListener
import com.cxm.picture.lib.style.PictureWindowAnimationStyle
import com.exqoo.court.R
import app.binding.ActionBarBinding
import app.binding.FormBaseBinding
import engine.GlideEngine
import app.util2.bindUiThreadCallback
import app.util2.observe
import app.viewmodel.FileUploadViewModel

class FileUploadActivity : HiltFileUploadActivity<FormBaseBinding>(R.layout.activity_file_upload),
    View.OnClickListener {

    private var selectedMedia: Array<LocalMedia>? = null
    private val viewModel: FileUploadViewModel by viewModels()
    override fun initView() {
        val slide = Slide(Gravity.BOTTOM)
        // Keeps the status bar background from sliding in with the content.
        slide.excludeTarget(android.R.id.statusBarBackground, true)
        window.enterTransition = slide

        val mediaArray = intent.getParcelableArrayExtra("localMedia")
        // Each element is cast to LocalMedia, so an element of any other type throws; a missing
        // extra leaves selectedMedia null.
        selectedMedia = mediaArray?.map { it as LocalMedia }?.toTypedArray()
        (binding.actionBar as ActionBarBinding).backView.visibility = View.VISIBLE
        (binding.actionBar as ActionBarBinding).backView.setOnClickListener(this@FileUploadActivity)

        (binding.actionBar as ActionBarBinding).rightText.setOnClickListener(this@FileUploadActivity)
        (binding.actionBar as ActionBarBinding).rightText.visibility = View.VISIBLE
        (binding.actionBar as ActionBarBinding).rightText.setText(R.string.submit)
        binding.rightIcon.setOnClickListener(this@FileUploadActivity)

        updatePreview()
    }

    override fun initData() {
        // Only a non-null result finishes with RESULT_OK.
        observe(this, viewModel.uploadResult) { result ->
            result?.let {
                CloudUtil.showToast("上传成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        viewModel.loading.bindUiThreadCallback(this) {
            if (it) {
                widget.show()
            } else {
                widget.dismiss()
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.back_iv -> {
                finish()
            }

            R.id.right_text -> {
                val currentText = binding.inputField.text.toString()
                if (TextUtils.isEmpty(currentText)) {
                    CloudUtil.showToast("请填写材料名称")
                } else {
                    // Copied to a local val so the null check holds even if the picker callback
                    // replaces selectedMedia.
                    val localMedia = selectedMedia
                    if (localMedia.isNullOrEmpty()) {
                        CloudUtil.showToast("选择图片路径为空")
                    } else {
                        val signSaveRequest = CloudUtil.getSignSaveRequest()
                        // The upload starts only when all four fields are non-empty; otherwise the
                        // tap does nothing and shows no toast.
                        if (!TextUtils.isEmpty(signSaveRequest?.trialCode)
                            && !TextUtils.isEmpty(signSaveRequest?.caseId)
                            && !TextUtils.isEmpty(signSaveRequest?.trialRole)
                            && !TextUtils.isEmpty(signSaveRequest?.userName)
                        ) {
                            // An empty mainRole is sent as null rather than as an empty string.
                            viewModel.startUpload(
                                signSaveRequest?.trialCode,
                                localMedia,
                                currentText,
                                signSaveRequest?.caseId,
                                CloudUtil.mapCaseCode(signSaveRequest?.trialRole),
                                signSaveRequest?.trialRole,
                                signSaveRequest?.userName,
                                if (TextUtils.isEmpty(signSaveRequest?.mainRole)) null else signSaveRequest?.mainRole,
                            )
                        }
                    }
                }
            }

            R.id.select_picture_iv -> {
                openGallery2()
            }
        }

    }

    private fun openGallery2() {
        // Allows up to 9 items with at most 1 video, excludes GIF, WebP and BMP, offers no camera,
        // and pre-checks the current selection.
        val builder = PictureSelector.create(this@FileUploadActivity)
            .openGallery(PictureMimeType.ofAll())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .selectionMode(2)
            .isAndroidQTransform(true)
            .isCamera(false)
            .isGif(false)
            .isWebp(false)
            .isBmp(false)
            .isMaxSelectEnabledMask(true)
            .maxSelectNum(9)
            .selectionData(selectedMedia?.toList())
            .maxVideoSelectNum(1)
            .imageEngine(GlideEngine.createGlideEngine())
            .queryMaxFileSize(60f)
            .setPictureWindowAnimationStyle(
                PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(
                    R.anim.picture_anim_up_in, R.anim.picture_anim_down_out
                )
            )
        builder.forResult(object : OnResultCallbackListener<LocalMedia> {
            override fun onResult(result: MutableList<LocalMedia>?) {
                // The result replaces the whole selection. A null result clears it, but
                // updatePreview then leaves the old preview on screen.
                selectedMedia = result?.toTypedArray()
                updatePreview()
            }

            override fun onCancel() {

            }
        })
    }

    private fun updatePreview() {
        // 根据多媒体类型显示不同预览
        selectedMedia?.let {
            // Several items always show the picture icon and a count, for example 3 items give "共
            // 3 张", whatever their types. An empty array changes nothing.
            if (it.size > 1) {
                binding.leftIcon.setImageResource(R.drawable.preview_picture)
                val sb = StringBuilder()
                sb.append("共 ")
                sb.append(it.size)
                sb.append(" 张")
                binding.subtitleText.text = sb
            } else if (it.size == 1) {
                showMediaPreview(it[0])
            }
        }
    }

    /**
     * Only the picture branch sets the subtitle, so audio or video keeps the previous text.
     */
    private fun showMediaPreview(media: LocalMedia) {
        val mimeType = media.getMimeType()
        when {
            // Audio is tested before video. A null MIME type falls through to the picture branch.
            mimeType?.contains("audio", ignoreCase = true) == true -> {
                // 音频预览逻辑
                binding.leftIcon.setImageResource(R.drawable.preview_mp3)
            }

            mimeType?.contains("video", ignoreCase = true) == true -> {
                // 视频预览逻辑
                binding.leftIcon.setImageResource(R.drawable.preview_mp4)
            }

            else -> {
                // 图片预览逻辑
                binding.leftIcon.setImageResource(R.drawable.preview_picture)
                binding.subtitleText.text = "共 1 张"
            }
        }
    }

    companion object
}
