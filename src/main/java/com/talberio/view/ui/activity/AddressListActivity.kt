/*
 * Shows a customer's saved addresses in a swipe-to-refresh list, loaded by the customer phone
 * passed in the intent, and lets the user add, edit, delete, make default or pick one. Setup in
 * initView wires the list and the refresh layout, and initData subscribes to view-model results
 * that update the list or trigger a reload. Any change made in the address editor, or any delete
 * or default change, ends in onRefresh reloading the whole list. When not opened from the personal
 * centre, tapping an address returns it to the caller as the result.
 */
package com.talberio.view.ui.activity

import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import adapter.AddressListAdapter
import app.binding.SwipeListBinding
import app.util2.observe
import app.util2.bindUiThreadCallback
import app.util2.registerActivityResult
import app.viewmodel.AddressListViewModel
import com.talberio.model.DefaultAddressRequest
import com.talberio.view.widget.SweetDialog
import com.exqoo.court.R
import logging.Logger

/**
 * 地址列表
 */
class AddressListActivity : AddressListBaseActivity<SwipeListBinding>(R.layout.activity_address_list),
    View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Both delegates request the same ViewModel class under the default key, so they resolve to
     * one instance; a delete or default change started through selectViewModel is therefore
     * delivered to the observers registered on addressViewModel.
     */
    private val addressViewModel: AddressListViewModel by viewModels()
    private val selectViewModel: AddressListViewModel by viewModels()
    private var adapter: AddressListAdapter? = null
    private var dialog: SweetDialog? = null
    /**
     * True switches the screen into management mode, where tapping a row does not return it as a
     * selection.
     */
    private val fromPerson by lazy {//判断个人中心 跳转到此页面
        intent.getBooleanExtra("FromPerson", false)
    }
    /**
     * Sent to every load, edit, create and default request, so all of them work on the same
     * customer's addresses.
     */
    private val addressPhone by lazy {//顾客电话
        intent.getStringExtra("AddressPhone")
    }

    /**
     * Inflated without a parent and handed to the adapter each time a list arrives.
     */
    private val emptyView by lazy {
        layoutInflater.inflate(R.layout.empty_law_list, null)
    }

    //点击删除的位置
    private var clickedPosition = 0
    /**
     * Any screen started through this launcher that finishes with RESULT_OK causes a full reload,
     * so new or edited addresses appear.
     */
    private val addressLauncher = registerActivityResult { result ->
        if (result.resultCode == RESULT_OK) {
            onRefresh()
        }
    }

    override fun initView() {
        with(binding) {
            actionBar.run {
                itemLayout.setBackgroundColor(ContextCompat.getColor(this@AddressListActivity, R.color.color_F5F7FA))
                setChecked(true)
                itemTitleTv.visibility = View.VISIBLE
                itemTitleTv.setOnClickListener { onBackButtonClick(it) }
                // The subtitle text depends on the mode, management versus selection.
                itemSubtitleTv.setText(if (fromPerson) R.string.send_address_manage else R.string.select_address)
            }
            adapter = AddressListAdapter(fromPerson)
            refreshLayout.setOnRefreshListener(this@AddressListActivity)
            refreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light,
                android.R.color.holo_orange_light, android.R.color.holo_green_light)
            // The first load is posted to run 150 ms after setup, not called directly during it.
            refreshLayout.postDelayed({ onRefresh() }, 150L)
            actionButton.setOnClickListener(this@AddressListActivity)
            menuRecyclerView.layoutManager = LinearLayoutManager(this@AddressListActivity)
            menuRecyclerView.adapter = adapter
            adapter?.setOnItemChildClickListener { _, view, position ->
                onItemChildClick(view, position)
            }
        }
    }

    /**
     * Each successful default change or delete closes any open swipe menus and reloads, so the
     * list never keeps stale flags or rows.
     */
    override fun initData() {
        addressViewModel.run {
            observe(addressListLiveData) {
                adapter?.setEmptyView(emptyView)
                adapter?.setList(it?.list)
            }
            observe(defaultAddressLiveData) {
                if (it != null) {
                    binding.menuRecyclerView.closeAllMenus()
                    onRefresh()
                }
            }
            observe(deleteAddressLiveData) {
                if (it != null) {
                    binding.menuRecyclerView.closeAllMenus()
                    // clickedPosition was stored when the delete button was tapped; the row is
                    // removed at once and then the reload replaces the whole list.
                    adapter?.removeAt(clickedPosition)
                    onRefresh()
                }
            }
            loading.bindUiThreadCallback(this@AddressListActivity) {
                binding.refreshLayout.isRefreshing = it
            }
        }

        selectViewModel.run {
            loading.bindUiThreadCallback(this@AddressListActivity) {
                binding.refreshLayout.isRefreshing = it
            }
        }
    }

    /**
     * Back always finishes with RESULT_OK but no data, so callers cannot tell it apart from a save
     * without checking for the AddressEntity extra.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    override fun onRefresh() {
        addressViewModel.loadAddressList(addressPhone)
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.address_create_btn) {
            val intent = Intent(this, SendAddressNewActivity::class.java)
            intent.putExtra("AddressPhone", addressPhone)
            addressLauncher.launch(intent)
        }
    }

    private fun onItemChildClick(view: View, position: Int) {
        val item = adapter?.getItem(position)
        when (view.id) {
            // In selection mode the tapped address is returned to the caller under AddressEntity
            // and the screen closes.
            R.id.item_content -> {
                Logger.debug("item_content ---- ")
                if (fromPerson) return
                val intent = Intent()
                intent.putExtra("AddressEntity", item)
                setResult(RESULT_OK, intent)
                finish()
            }
            // Opens the editor with the existing address, so it edits instead of creating.
            R.id.item_modify_iv -> {
                Logger.debug("item_modify_iv ---- ")
                val intent = Intent(this, SendAddressNewActivity::class.java)
                intent.putExtra("AddressPhone", addressPhone)
                intent.putExtra("AddressEntity", item)
                addressLauncher.launch(intent)
            }
            R.id.delete_tv -> {
                // The position must be saved before the dialog opens, because the delete result
                // arrives later and uses it to remove the row.
                clickedPosition = position
                Logger.debug("delete_tv ---- ")
                showDeleteDialog(item?.id)
            }
            R.id.default_tv -> {
                Logger.debug("default_tv ---- ")
                selectViewModel.setDefaultAddress(DefaultAddressRequest(item?.id, addressPhone))
            }
        }
    }


    private fun showDeleteDialog(addressId: String?) {
        // One dialog is created lazily and reused; each call replaces its listeners so they
        // capture the current address id.
        if (dialog == null) dialog = SweetDialog(this)
        dialog?.run {
            setTitle("\u662f\u5426\u5220\u9664\u8be5\u9001\u8fbe\u5730\u5740")
            setButtonClickListener { onDeleteConfirmed(addressId, it) }
            setConfirmListener(object : SweetDialog.ConfirmListener {
                override fun onClick() {
                    dialog?.dismiss()
                }
            })
            show()
        }
    }

    private fun onDeleteConfirmed(addressId: String?, it: View) {
        dialog?.dismiss()
        selectViewModel.deleteAddress(addressId)
    }

    private fun finishWithResult() {
        setResult(RESULT_OK)
        finish()
    }

    private fun onBackButtonClick(v: View) {
        finishWithResult()
    }

    companion object

}
