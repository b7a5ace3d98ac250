/*
 * Shows a file's annotation list and lets the user add a note to it. The input box enables
 * clearBtn only while its text is non-blank, and clearBtn acts as the submit button: it builds an
 * AddNoteRequest from fileId plus signing details read from CloudUtil and passes it to the view
 * model. A successful add clears the box and fetches the list again. The fetched list fills the
 * adapter, sets a count title and scrolls to the top. Leaving by back press or the back icon
 * reports RESULT_OK only when the list holds notes.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.transition.Slide
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.view.postDelayed
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.NoteAdapter
import app.binding.SearchListBinding
import app.util2.observe as observeLiveData
import app.util2.bindUiThreadCallback
import app.util2.disable
import app.util2.enable
import app.viewmodel.AnnotateViewModel
import com.talberio.model.AddNoteRequest
import com.talberio.model.BaseList
import com.talberio.model.FileNoteEntity
import com.talberio.utils.CloudUtil
import com.exqoo.court.R

class AnnotateActivity :
    AnnotateBaseActivity<SearchListBinding>(R.layout.activity_annotate), View.OnClickListener {

    private val viewModel by viewModels<AnnotateViewModel>()
    private val adapter by lazy { NoteAdapter() }
    /**
     * May be null if the extra is absent; it is passed unchanged into every request.
     */
    private val fileId by lazy { intent.getStringExtra("fileId") }
    /**
     * Inflated once with no parent and reused as the adapter's empty view.
     */
    private val emptyView by lazy { layoutInflater.inflate(R.layout.empty_law_list, null) }

    /**
     * 退出界面
     */
    private fun finishWithResult() {
        // 有批注时设置返回结果
        if (adapter.data.size > 0) {
            // Without notes no result is set, so the caller gets the Activity default,
            // RESULT_CANCELED.
            setResult(Activity.RESULT_OK)
        }
        finish()
    }

    override fun initView() {
        // The status bar background is excluded so only the content slides up from the bottom.
        val slide = Slide(Gravity.BOTTOM)
        slide.excludeTarget(android.R.id.statusBarBackground, true)
        window.enterTransition = slide

        binding.actionBar.setChecked(true)
        binding.actionBar.rightIv.visibility = View.VISIBLE
        binding.actionBar.rightIv.setOnClickListener(this)

        binding.clearBtn.disable()
        binding.resultList.adapter = adapter
        binding.resultList.layoutManager = LinearLayoutManager(this)

        emptyView.findViewById<TextView>(R.id.empty_tip_tv)
            .text = getString(R.string.hint_no_annotate)
        adapter.setEmptyView(emptyView)

        binding.searchEt.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Whitespace-only text counts as empty, so a note of just spaces cannot be
                // submitted.
                if (binding.searchEt.text.toString().isNotBlank()) {
                    binding.clearBtn.enable()
                } else {
                    binding.clearBtn.disable()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?, start: Int, before: Int, count: Int
            ) {
            }
        })
        binding.clearBtn.setOnClickListener {
            val remark = binding.searchEt.text.toString()

            val signSaveRequest = CloudUtil.getSignSaveRequest()
            // Submitting needs caseId, trialRole and userName all non-empty; a null request fails
            // every check and the tap does nothing. mainRole may still be null.
            if (!signSaveRequest?.caseId.isNullOrEmpty() && !signSaveRequest?.trialRole.isNullOrEmpty()
                && !signSaveRequest?.userName.isNullOrEmpty()
            ) {
                val request = AddNoteRequest(
                    fileId, signSaveRequest?.caseId, remark,
                    signSaveRequest?.trialRole, signSaveRequest?.userName,
                    signSaveRequest?.mainRole
                )
                viewModel.submitNote(request)
            }
        }

        // The first fetch sends only fileId.
        viewModel.fetchNoteList(AddNoteRequest(fileId))
    }

    override fun initData() {
        // 添加文件批注
        observeLiveData(this, viewModel.addNoteLiveData) {
            // A null add result leaves the typed text in place and skips the refetch.
            if (it != null) {
                // 清空输入框，拉取最新的批注列表
                binding.searchEt.setText("")
                viewModel.fetchNoteList(AddNoteRequest(fileId))
            }
        }
        // 批注列表
        observeLiveData(this, viewModel.getNoteListLiveData) { response: BaseList<FileNoteEntity>? ->
            if (response != null) {
                // For an empty list only the title changes; the adapter is not given new data.
                if (response.list?.isEmpty() == true) {
                    binding.actionBar.titleTv.text = "0条批注"
                } else {
                    adapter.setList(response.list)

                    binding.actionBar.titleTv.text =
                        "${response.list?.size}条批注"
                    // 列表滚动到首条
                    binding.resultList.postDelayed(260) {
                        // Runs 260 ms after setList is called, not at once.
                        binding.resultList.smoothScrollToPosition(0)
                    }
                }
            }
        }
        // 加载状态
        viewModel.loading.bindUiThreadCallback(this) {
            if (it) widget.show() else widget.dismiss()
        }
    }

    /**
     * Back press uses the same result logic as the back icon.
     */
    override fun onBackPressed() = finishWithResult()

    override fun onClick(v: View?) {
        // Only the back_iv id is handled; any other click routed here is ignored.
        when (v?.id) {
            R.id.back_iv -> finishWithResult()
        }
    }
}
