// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), not served by any registry:
// an adapter implementing LoadMoreModule gets a BaseLoadMoreModule (a footer row that asks for the next page).
package com.chad.library.adapter.base.module

interface LoadMoreModule
