/*
 * Lets the user rename upload files passed in through the intent, one at a time or several at
 * once, and sends only the changed ones to the view model. Tapping a row either toggles its
 * selection or opens an edit sheet, whose re-edit action opens the rename dialog. The dialog
 * checks selectMode to decide which rows to rename. updateSelectionUi switches the toolbar buttons
 * and clears every row's select flag, so changing mode drops any selection. A submit with no
 * changes finishes at once; otherwise the view model's result leads to dismissAndFinish.
 */
package com.talberio.view.ui.activity

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import adapter.UploadFileAdapter
import app.binding.FileSelectBaseBinding
import app.component.HiltBindingActivity
import app.bottomsheet.FileEditSheet
import app.meeting.control.LiveDataObserver
import app.util2.bindUiThreadCallback
import app.viewmodel.FileEditViewModel
import com.talberio.model.FileEditParentRequest
import com.talberio.model.FileEditRequest
import com.talberio.model.UploadFileInfoEntity
import com.talberio.utils.blankj.ToastUtils
import com.talberio.view.widget.ReNameDialog
import com.exqoo.court.R

class FileUploadEditActivity :
    HiltBindingActivity<FileSelectBaseBinding>(R.layout.activity_file_upload_edit),
    View.OnClickListener {

    private val viewModel: FileEditViewModel by viewModels()
    private val editDialog: FileEditSheet by lazy { FileEditSheet() }
    /**
     * Index of the row whose single-edit icon was last tapped. The rename dialog in single mode
     * writes to this row, so it must be set before the dialog opens.
     */
    private var selectedPosition = 0
    private val adapter: UploadFileAdapter by lazy { UploadFileAdapter() }

    // true while single files are edited, false while several are being selected
    private var selectMode = true

    private val renameDialog: ReNameDialog by lazy {
        ReNameDialog(this)
    }

    override fun initView() {
        val list = intent.getParcelableArrayListExtra<UploadFileInfoEntity>("list")
        with(binding.actionBar) {
            root.visibility = View.VISIBLE
            titleText.text = getString(R.string.file_edit_title)
        }
        binding.apply {
            fileSelectRecyclerView.layoutManager = LinearLayoutManager(this@FileUploadEditActivity)
            fileSelectRecyclerView.adapter = adapter

            adapter.setList(list)

            selectCancelText.setOnClickListener(this@FileUploadEditActivity)
            selectText.setOnClickListener(this@FileUploadEditActivity)
            selectAllText.setOnClickListener(this@FileUploadEditActivity)
            fileEditNameLayout.setOnClickListener(this@FileUploadEditActivity)
            submitBtn.setOnClickListener(this@FileUploadEditActivity)
            renameDialog.setListener(object : ReNameDialog.OnNameConfirmListener {
                override fun onNameConfirmed(name: String) {
                    // In single mode only the row at selectedPosition is renamed, and changed
                    // marks it so submitEdits will include it.
                    if (selectMode) {
                        val data = adapter.getItem(selectedPosition)
                        data.fileName = name
                        data.changed = true
                        adapter.notifyItemChanged(selectedPosition)
                    } else {
                        // The counter grows only for selected rows. With the name "a" and rows 0
                        // and 2 selected, row 0 becomes "a_1" and row 2 becomes "a_2".
                        var i = 1
                        adapter.data.forEachIndexed { index, uploadFileInfo ->
                            if (uploadFileInfo.select) {
                                uploadFileInfo.fileName = name + "_" + i
                                i++
                                uploadFileInfo.changed = true
                                adapter.notifyItemChanged(index)
                            }
                        }
                        // After a batch rename the screen returns to single mode. This clears
                        // every select flag but keeps the new names and the changed flags.
                        selectMode = true
                        updateSelectionUi()
                    }
                }
            })
            adapter.setOnItemChildClickListener { _, view, position ->
                onItemClick(view, position)
            }
            // Re-edit opens the rename dialog for the row stored in selectedPosition and closes
            // the sheet.
            editDialog.setReEditListener(object :FileEditSheet.OnReEditListener{
                override fun onReEdit() {
                    renameDialog.show()
                    editDialog.dismiss()
                }
            })
        }
    }

    private fun onItemClick(
        view: View,
        position: Int,
    ) {
        when (view.id) {
            R.id.file_select_more_iv -> {
                // Flips the row's select flag and redraws only that row.
                val item = adapter.getItem(position)
                item.select = !item.select
                adapter.notifyItemChanged(position)
            }

            R.id.file_single_iv -> {
                // Stores the row before showing the sheet, so a later rename targets it.
                selectedPosition = position
                editDialog.show(supportFragmentManager, "FileEdit")
            }
        }
    }

    override fun initData() {
        LiveDataObserver.observe(
            this,
            viewModel.fileEditLiveData
        ) { result ->
            result?.let {
                runOnUiThread {
                    dismissAndFinish()
                }
            }
        }
        // While loading is true, widget is shown; it is dismissed when loading becomes false.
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
            R.id.select_text -> {
                selectMode = false
                updateSelectionUi()
            }

            R.id.select_cancel_text -> {
                selectMode = true
                updateSelectionUi()
            }

            R.id.file_edit_name_layout -> {
                // A batch rename needs at least one selected row. Without one, a toast is shown
                // and the dialog stays closed.
                if (!adapter.data.any { it.select }) {
                    ToastUtils.showShort("请选择重命名材料")
                    return
                } else {
                    renameDialog.show()
                }
            }

            R.id.submit_btn -> {
                submitEdits()
            }

            R.id.select_all_text -> {
                // Selects every row and redraws the whole list.
                adapter.data.forEach { it.select = true }
                adapter.notifyDataSetChanged()
            }
        }
    }


    private fun submitEdits() {
        val list = arrayListOf<FileEditRequest>()
        // Builds one request per row with changed set, carrying its caseId, new fileName and id.
        adapter.data.filter { it.changed }
            .forEach {
                val request = FileEditRequest(it.caseId, it.fileName, it.id)
                list.add(request)
            }
        // With nothing changed, no request is sent and the caller gets RESULT_OK right away.
        if (list.isEmpty()){
            setResult(RESULT_OK)
            finish()
            return
        }
        val parent = FileEditParentRequest(list)
        viewModel.fileEdit(parent)
    }

    private fun updateSelectionUi() {
        // Single mode shows select and submit and hides cancel and select-all. It also clears
        // showMoreSelect and select on every row.
        if (selectMode) {
            binding.selectCancelText.visibility = View.INVISIBLE
            binding.selectText.visibility = View.VISIBLE
            binding.selectAllText.visibility = View.INVISIBLE
            binding.submitBtn.visibility = View.VISIBLE
            adapter.data.forEach {
                it.showMoreSelect = false
                it.select = false
            }
            adapter.notifyDataSetChanged()
        } else {
            binding.selectCancelText.visibility = View.VISIBLE
            binding.selectText.visibility = View.INVISIBLE
            binding.selectAllText.visibility = View.VISIBLE
            adapter.data.forEach {
                it.showMoreSelect = true
                it.select = false
            }
            adapter.notifyDataSetChanged()
            binding.submitBtn.visibility = View.GONE
        }
    }

    /**
     * Runs once the edit result arrives. It closes the rename dialog, resets to single mode, shows
     * a toast and returns RESULT_OK to the caller.
     */
    private fun dismissAndFinish(){
        renameDialog.dismiss()
        selectMode = true
        updateSelectionUi()
        ToastUtils.showShort("修改成功")
        setResult(RESULT_OK)
        finish()
    }
}
