/*
 * Lets the user upload the media items passed in through the "selectMedias" intent extra under one
 * material type, and reports success back to the caller. initView lists the media and loads the
 * type codes stored under "802500" into a three-column grid with exactly one selected type.
 * selectedIndex tracks that selection between the grid's click handler and the upload button. On
 * upload, onClick checks its inputs, reads fields from CloudUtil's sign-save request and calls the
 * view model. initData observes the view model's result and loading state.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.app.Application
import android.text.Html
import android.text.TextUtils
import android.transition.Slide
import android.transition.Transition
import android.view.Gravity
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.FileMoreAdapter
import adapter.FileTypeAdapter
import app.binding.ActionBarBinding
import app.binding.FileUploadBaseBinding
import app.meeting.control.AppDatabaseProvider
import app.util2.observe as observeLiveData
import app.util2.bindUiThreadCallback
import app.viewmodel.LawCaseFileListViewModel
import upload.UploadFile
import com.talberio.model.TypeCodeCopyEntity
import com.talberio.utils.CloudUtil
import com.talberio.utils.blankj.AppContext
import com.exqoo.court.R

class FileUploadMoreActivity : FileUploadMoreBase<FileUploadBaseBinding>(R.layout.activity_file_upload_more),View.OnClickListener {
    override fun initView() {
        // Excluding the status bar background keeps it from sliding in with the content.
        val transition: Transition = Slide(Gravity.BOTTOM)
        transition.excludeTarget(android.R.id.statusBarBackground, true)
        window.enterTransition = transition
        with(binding){
            with(includeActionBar as ActionBarBinding) {
                backBtn.visibility=View.VISIBLE
                backBtn.setOnClickListener(this@FileUploadMoreActivity)
                titleText.setText(R.string.upload_case_data)
            }
            fileUploadButton.setOnClickListener(this@FileUploadMoreActivity)
            with(fileMoreRecycler){
                layoutManager=LinearLayoutManager(this@FileUploadMoreActivity)
                adapter=mediaAdapter
                // selectedMedias is null when the intent carries no "selectMedias" extra, and that
                // null is passed to the adapter as is.
                mediaAdapter.setList(selectedMedias)
            }
            fileTypeTipText.text=Html.fromHtml("<font color='#FF4343'>*</font>\u8bf7\u9009\u62e9\u4e0a\u4f20\u6750\u6599\u7c7b\u578b")
            val application: Application = AppContext.getApp()
            val cases=
                AppDatabaseProvider.getInstance(application).typeCodeDao().getListByTypeCode("802500")

            with(fileUploadTypeRecycler){
                layoutManager= GridLayoutManager(this@FileUploadMoreActivity,3)
                adapter=typeAdapter
                val list = mutableListOf<TypeCodeCopyEntity>().apply {
                    // The DAO result may be null, in which case the list stays empty and no type
                    // is selected.
                    cases?.forEach {
                        // Each row is copied into a TypeCodeCopyEntity, which carries the selected
                        // flag the adapter draws.
                        this.add(
                            TypeCodeCopyEntity(
                                it.id,
                                it.code,
                                it.hasChild,
                                it.icon,
                                it.isValid,
                                it.name,
                                it.tagGroup,
                                it.typeCode
                            )
                        )
                    }
                }
                // the first type is selected by default
                if(list.isNotEmpty()){
                    // This matches selectedIndex's starting value of 0, so the upload code reads a
                    // selected type without any tap.
                    list[0].selected=true
                }
                typeAdapter.setList(list)
            }
            // move the single selection to the tapped type
            typeAdapter.setOnItemClickListener{
                    _, _, position ->
                if (selectedIndex==position){
                    return@setOnItemClickListener
                }
                // The old item is cleared before selectedIndex is overwritten, and only the two
                // changed rows are redrawn.
                typeAdapter.getItem(selectedIndex).selected=false
                typeAdapter.getItem(position).selected=true
                typeAdapter.notifyItemChanged(selectedIndex)
                typeAdapter.notifyItemChanged(position)
                selectedIndex=position
            }
        }
    }
    companion object
    /**
     * Position in typeAdapter of the single selected type, read by onClick to pick the type code.
     */
    private var selectedIndex = 0
    private val viewModel by viewModels<LawCaseFileListViewModel>()
    private val selectedMedias by lazy {
        intent.getParcelableArrayListExtra<UploadFile>("selectMedias")
    }

    //图片列表
    private val mediaAdapter by lazy {
        FileMoreAdapter()
    }
    private val typeAdapter by lazy {
        FileTypeAdapter()
    }

    override fun initData() {
        // A non-null upload result shows a toast, returns RESULT_OK to the caller and closes the
        // screen.
        observeLiveData(this, viewModel.uploadLiveData){
            it?.run {
                CloudUtil.showToast("上传成功")
                setResult(Activity.RESULT_OK)
                finish()
            }
        }
        with(viewModel){
            // The loading flag shows or dismisses widget while an upload runs.
            bindUiThreadCallback(loading, this@FileUploadMoreActivity){
                if (it){
                    widget.show()
                }else{
                    widget.dismiss()
                }
            }

        }
    }


    override fun onClick(v: View?) {
        when(v?.id){
            R.id.back_btn->{
                finish()
            }
            R.id.file_upload_btn->{
                if(selectedMedias.isNullOrEmpty()){
                    CloudUtil.showToast("选择图片路径为空")
                    return
                }
                // Only an empty type list is rejected here, because a non-empty list always has a
                // selected item, starting at index 0.
                if(typeAdapter.data.isEmpty()){
                    CloudUtil.showToast("请选择上传材料类型")
                    return
                }
                // If there is no sign-save request, or any of the four fields checked below is
                // empty, the tap does nothing and shows no message.
                CloudUtil.getSignSaveRequest()?.run {
                    if (TextUtils.isEmpty(trialCode)||
                        TextUtils.isEmpty(caseId)||
                        TextUtils.isEmpty(trialRole)||TextUtils.isEmpty(userName)){
                        return
                    }
                    // The isEmpty check above also rejects null, so the !! on caseId and trialRole
                    // cannot throw, and an empty mainRole is sent as null.
                    viewModel.uploadFiles(
                        trialCode,
                        selectedMedias?.toTypedArray(),
                        caseId!!,
                        typeAdapter.getItem(selectedIndex).code,
                        trialRole!!,
                        userName,
                        if (TextUtils.isEmpty(mainRole)) null else mainRole
                    )
                }
            }
        }
    }

}
