// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), not served by any registry:
// the load-more footer of a BaseQuickAdapter: when the footer is bound (the list scrolled to its end)
// the listener is asked for the next page; loadMoreComplete/End report the result.
package com.chad.library.adapter.base.module

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener

/**
 * Unlike the library's load-more view, an inflated layout with a progress bar and status text,
 * this footer is a bare TextView; nothing here sets Fail, which the library's loadMoreFail does.
 */
open class BaseLoadMoreModule(private val adapter: BaseQuickAdapter<*, *>) {

    enum class LoadMoreStatus { Complete, Loading, Fail, End }

    private var listener: OnLoadMoreListener? = null
    private var endGone = false

    var loadMoreStatus = LoadMoreStatus.Complete
        private set

    var isEnableLoadMore = false
        set(value) {
            val had = hasLoadMoreView()
            field = value
            val has = hasLoadMoreView()
            if (had && !has) adapter.notifyItemRemoved(loadMoreViewPosition)
            else if (!had && has) {
                loadMoreStatus = LoadMoreStatus.Complete
                adapter.notifyItemInserted(loadMoreViewPosition)
            }
        }

    var isAutoLoadMore = true
    var isEnableLoadMoreIfNotFullPage = true

    fun setOnLoadMoreListener(listener: OnLoadMoreListener?) {
        this.listener = listener
        isEnableLoadMore = listener != null || isEnableLoadMore
    }

    fun hasLoadMoreView(): Boolean {
        if (listener == null || !isEnableLoadMore) return false
        if (loadMoreStatus == LoadMoreStatus.End && endGone) return false
        return adapter.data.isNotEmpty()
    }

    val loadMoreViewPosition: Int
        get() = adapter.getHeaderLayoutCount() + adapter.data.size

    fun isLoading(): Boolean = loadMoreStatus == LoadMoreStatus.Loading

    fun loadMoreComplete() {
        if (!hasLoadMoreView()) return
        loadMoreStatus = LoadMoreStatus.Complete
        adapter.notifyItemChanged(loadMoreViewPosition)
    }

    fun loadMoreEnd(gone: Boolean = false) {
        if (!hasLoadMoreView()) return
        endGone = gone
        loadMoreStatus = LoadMoreStatus.End
        if (gone) adapter.notifyItemRemoved(loadMoreViewPosition)
        else adapter.notifyItemChanged(loadMoreViewPosition)
    }

    /** A new list was set: start over from a fresh footer. */
    internal fun reset() {
        endGone = false
        loadMoreStatus = LoadMoreStatus.Complete
    }

    internal fun createView(parent: ViewGroup): View = TextView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER
        val pad = (12 * parent.resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
    }

    internal fun bind(view: View, position: Int) {
        (view as TextView).text = when (loadMoreStatus) {
            LoadMoreStatus.Complete, LoadMoreStatus.Loading -> "…"
            LoadMoreStatus.Fail -> "↻"
            LoadMoreStatus.End -> ""
        }
        view.setOnClickListener {
            if (loadMoreStatus == LoadMoreStatus.Fail || (!isAutoLoadMore && loadMoreStatus == LoadMoreStatus.Complete)) invokeLoadMore()
        }
        // Only binding the footer row itself starts an automatic load here, unlike the library,
        // which checks on every bound row and can ask for the next page before the footer shows.
        if (isAutoLoadMore && loadMoreStatus == LoadMoreStatus.Complete && position >= loadMoreViewPosition) {
            view.post {
                // a first page that does not fill the list (nothing to scroll back to) asks for no more unless allowed
                val list = adapter.recyclerView
                if (isEnableLoadMoreIfNotFullPage || list == null || list.canScrollVertically(-1)) invokeLoadMore()
            }
        }
    }

    private fun invokeLoadMore() {
        if (loadMoreStatus == LoadMoreStatus.Loading) return
        loadMoreStatus = LoadMoreStatus.Loading
        listener?.onLoadMore()
    }
}
