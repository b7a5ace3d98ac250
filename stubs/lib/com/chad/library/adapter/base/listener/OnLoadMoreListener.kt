// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), not served by any registry:
// called when a list with a load-more module reaches its end.
package com.chad.library.adapter.base.listener

fun interface OnLoadMoreListener {
    fun onLoadMore()
}
