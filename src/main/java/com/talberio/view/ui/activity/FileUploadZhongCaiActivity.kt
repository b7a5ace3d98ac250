/*
 * Lets the user name a case material, pick its type from a grid and choose media files, then
 * submits them for upload. Media comes from the "localMedia" intent extra or from the picture
 * selector. Either way it is held in selectedMedia and shown through updatePreviewSummary. The
 * type grid is filled from the local database, and selectedIndex tracks the chosen row.
 * submitUpload validates the input and calls the view model, while initData's observers close the
 * screen with RESULT_OK on a non-null result and toggle the loading widget.
 */
package com.talberio.view.ui.activity

import adapter.FileTypeAdapter
import android.app.Activity
import android.content.pm.ActivityInfo
import android.text.Html
import android.text.TextUtils
import android.transition.Slide
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.core.view.isVisible
import app.binding.ContentFormBinding
import com.talberio.model.TypeCodeCopyEntity
import com.talberio.model.TypeCodeEntity
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import com.cxm.picture.lib.PictureSelector
import com.cxm.picture.lib.config.PictureConfig
import com.cxm.picture.lib.config.PictureMimeType
import com.cxm.picture.lib.entity.LocalMedia
import com.cxm.picture.lib.listener.OnResultCallbackListener
import com.cxm.picture.lib.style.PictureWindowAnimationStyle
import com.exqoo.court.R
import app.meeting.control.AppDatabaseProvider
import app.util2.observe
import engine.GlideEngine
import app.util2.bindUiThreadCallback
import app.viewmodel.FileUploadViewModel

class FileUploadZhongCaiActivity : FileUploadZhongCaiBase<ContentFormBinding>(R.layout.activity_file_upload_zhongcai), View.OnClickListener {
    @Suppress("UNCHECKED_CAST")
    override fun initView() {
        // The sheet slides in from the bottom, and the status bar background is excluded so it
        // does not move with the content.
        var transition = Slide(Gravity.BOTTOM)
        transition.excludeTarget(android.R.id.statusBarBackground, true)
        window.enterTransition = transition

        // Each parcelable is cast to LocalMedia, and any other element type would throw. A missing
        // extra leaves selectedMedia null, so submitUpload later stops at its media check.
        selectedMedia = intent.getParcelableArrayExtra("localMedia")?.map { it as LocalMedia }?.toTypedArray()


        binding.apply {
            actionBarInclude.backView.isVisible = true
            actionBarInclude.backView.setOnClickListener(this@FileUploadZhongCaiActivity)
            actionBarInclude.titleTv.setText(R.string.upload_case_data)
            submitButton.setOnClickListener(this@FileUploadZhongCaiActivity)
            rightIcon.setOnClickListener(this@FileUploadZhongCaiActivity)

            // This shows the media passed in the intent. With null or empty media the preview
            // views keep their layout defaults.
            updatePreviewSummary()

            titleText.text = Html.fromHtml("<font color='#FF4343'>*</font>请编辑材料名称")
            subtitleText.text = Html.fromHtml("<font color='#FF4343'>*</font>请选择上传材料类型")

            // A null result is treated like an empty list below.
            val fileTypeList: List<TypeCodeEntity>? = AppDatabaseProvider.getInstance(AppContext.getApp()).typeCodeDao().getListByTypeCode("802500")
            listView.layoutManager = androidx.recyclerview.widget.GridLayoutManager(this@FileUploadZhongCaiActivity, 3)
            listView.adapter = adapter

            // Each entity is copied into a TypeCodeCopyEntity, which carries the mutable selected
            // flag the adapter uses.
            val dataList: ArrayList<TypeCodeCopyEntity> = arrayListOf()
            fileTypeList?.forEach { entity ->
                dataList.add(TypeCodeCopyEntity(entity.id, entity.code, entity.hasChild, entity.icon, entity.isValid, entity.name, entity.tagGroup, entity.typeCode))
            }
            // Selecting row 0 matches selectedIndex's initial 0, so a submit without any tap uses
            // the first type.
            if (!dataList.isEmpty()) dataList[0].selected = true
            adapter.setList(dataList)
            // Tapping the current row returns early. Otherwise, for example with selectedIndex 0
            // and a tap on 2, row 0 is cleared, row 2 is set, both rows are redrawn and
            // selectedIndex becomes 2.
            adapter.setOnItemClickListener { baseAdapter, view, position ->
                if (selectedIndex == position) return@setOnItemClickListener
                // 将旧的选中数据取消选中状态
                val item: TypeCodeCopyEntity = adapter.getItem(selectedIndex)
                // 将当前点击的数据设置为选中状态
                val newItem = adapter.getItem(position)
                item.selected = false
                newItem.selected = true
                // 通知 RecyclerView 更新指定位置的项
                adapter.notifyItemChanged(selectedIndex) // 更新之前选中的项
                adapter.notifyItemChanged(position) // 更新当前选中的项
                // 最后更新选中索引
                selectedIndex = position
            }
        }
    }

    override fun initData() {
        // Only a non-null result counts as success, and null emissions are ignored.
        observe(this, viewModel.uploadResult) {
            if (it != null) {
                CloudUtil.showToast("上传成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }

        viewModel.loading.bindUiThreadCallback(this) { isLoading ->
            if (isLoading) widget.show() else widget.dismiss()
        }
    }

    override fun onClick(view: View?) {
        // A null view matches no branch, so nothing happens.
        when (view?.id) {
            R.id.back_view -> finish()
            R.id.file_upload_btn_zhong_cai -> submitUpload()
            R.id.select_picture_iv_zhong_cai -> openGallery3()
        }
    }

    private var selectedMedia: Array<LocalMedia>? = null
    /**
     * This is the adapter position of the chosen type, and submitUpload reads its code.
     */
    private var selectedIndex = 0

    private val viewModel: FileUploadViewModel by viewModels()
    private val adapter: FileTypeAdapter by lazy { FileTypeAdapter() }

    /**
     * The type is chosen by a case-insensitive mime prefix. Any other mime, including null, shows
     * the picture icon and a count of one.
     */
    private fun showMediaPreview(media: LocalMedia) {
        when {
            media.mimeType?.startsWith("audio", ignoreCase = true) == true -> {
                binding.leftIcon.setImageResource(R.drawable.preview_mp3)
            }
            media.mimeType?.startsWith("video", ignoreCase = true) == true -> {
                binding.leftIcon.setImageResource(R.drawable.preview_mp4)
            }
            else -> {
                binding.leftIcon.setImageResource(R.drawable.preview_picture)
                binding.hintText.text = "共 1 张"
            }
        }
    }

    /**
     * More than one item shows the picture icon and the count regardless of media types, so 3
     * items give "共 3 张". Exactly one item defers to showMediaPreview, and zero items leave the
     * views unchanged.
     */
    private fun updatePreviewSummary() {
        selectedMedia?.let { media ->
            when {
                media.size > 1 -> {
                    binding.leftIcon.setImageResource(R.drawable.preview_picture)
                    binding.hintText.text = "共 ${media.size} 张"
                }
                media.size == 1 -> showMediaPreview(media[0])
            }
        }
    }

    /**
     * 提交上传
     */
    private fun submitUpload() {
        // The checks run in order: name, then media, then type list. The first failure shows a
        // toast and returns.
        val name = binding.inputField.text.toString()
        if (TextUtils.isEmpty(name)) {
            CloudUtil.showToast("请填写材料名称")
            return
        }
        if (selectedMedia.isNullOrEmpty()) {
            CloudUtil.showToast("选择图片路径为空")
            return
        }
        if (adapter.data.isEmpty()) {
            CloudUtil.showToast("请选择上传材料类型")
            return
        }
        // This returns without any toast if info is null or any of the four fields is empty.
        val info = CloudUtil.getSignSaveRequest()
        if (TextUtils.isEmpty(info?.trialCode) ||
            TextUtils.isEmpty(info?.caseId) ||
            TextUtils.isEmpty(info?.trialRole) ||
            TextUtils.isEmpty(info?.userName)
        ) return
        info?.apply {
            // selectedMedia was checked non-empty above. An empty mainRole is sent as null.
            viewModel.startUpload(
                trialCode,
                selectedMedia!!,
                name,
                caseId,
                adapter.getItem(selectedIndex).code,
                trialRole,
                userName,
                if (!TextUtils.isEmpty(mainRole)) mainRole else null
            )
        }
    }

    /**
     * The selector allows multiple selection of up to 9 items, with at most one video. The camera,
     * GIF, WebP and BMP options are hidden, and files over 60 MB are not listed. The current
     * selection is passed in as preselected.
     */
    private fun openGallery3() {
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofAll())
            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            .selectionMode(PictureConfig.MULTIPLE)
            .isAndroidQTransform(true) // 开启Android Q版本SelectionMedia适配
            .isCamera(false) // 是否显示拍照按钮
            .isGif(false) // 是否显示Gif
            .isWebp(false) // 是否显示WebP
            .isBmp(false) // 是否显示Bmp
            .isMaxSelectEnabledMask(true) // 达到最大数量时禁止再次点击
            .maxSelectNum(9) // 最大图片选择数量
            .selectionData(selectedMedia?.toList()) // 是否传入已选图片
            .maxVideoSelectNum(1) // 视频最大选择数量
            .imageEngine(GlideEngine.createGlideEngine())
            .queryMaxFileSize((60).toFloat()) // 只查多少M以内的图片、视频、音频 单位M
            .setPictureWindowAnimationStyle(
                PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(
                    R.anim.picture_anim_up_in,
                    R.anim.picture_anim_down_out
                )
            )
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: MutableList<LocalMedia>?) {
                    // The result replaces the whole selection, and a null result clears it.
                    selectedMedia = result?.toTypedArray()
                    updatePreviewSummary()
                }

                // Cancelling keeps the previous selection and preview.
                override fun onCancel() {
                    // 用户取消选择
                }
            })
    }

    companion object
}
