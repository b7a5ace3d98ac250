// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), not served by any registry:
// an item of a sectioned list is either a section head or a normal row.
package com.chad.library.adapter.base.entity

interface SectionEntity : MultiItemEntity {
    val isHeader: Boolean

    override val itemType: Int
        get() = if (isHeader) HEADER_TYPE else NORMAL_TYPE

    companion object {
        const val HEADER_TYPE = -99
        const val NORMAL_TYPE = -100
    }
}
