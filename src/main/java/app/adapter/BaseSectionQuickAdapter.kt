/*
 * Adds a section-head row type to the multi-item quick adapter and sends head rows to their own
 * bind hooks. The head layout is registered under view type -99 when the adapter is built. At bind
 * time that type is checked before anything else: heads go to convertHeader, or to
 * convertSectionHeadWithPayloads for partial refreshes, and every other row goes to the parent
 * adapter.
 */
package app.adapter

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.SectionEntity

abstract class BaseSectionQuickAdapter<T : SectionEntity, VH : BaseViewHolder>(
    private val sectionHeadResId: Int,
    data: MutableList<T>?
) : BaseMultiItemQuickAdapter<T, VH>(data) {

    constructor(
        sectionHeadResId: Int,
        layoutResId: Int,
        data: MutableList<T>? = null
    ) : this(sectionHeadResId, data) {
        addFooterLayout(layoutResId)
    }

    init {
        addItemType(-99, sectionHeadResId)
    }

    override fun isFixedViewType(type: Int): Boolean {
        // Type -99 is treated as fixed in the same way as the parent's own fixed types.
        return super.isFixedViewType(type) || type == -99
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        if (holder.itemViewType == -99) {
            // Adapter positions include header layouts, so they are subtracted to get the data
            // index; with one header, position 3 binds item 2.
            convertHeader(holder, getItem(position - getHeaderLayoutCount()) as T)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        // With no payloads, the three-argument bind falls back to the full bind above, so heads
        // still reach convertHeader.
        if (payloads.isEmpty()) {
            //full refresh
            onBindViewHolder(holder, position)
        } else {
            //partial refresh
            if (holder.itemViewType == -99) {
                convertSectionHeadWithPayloads(holder, getItem(position - getHeaderLayoutCount()) as T, payloads)
            } else {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    protected fun addFooterLayout(layoutResId: Int) {
        // Registers the given layout under view type -100.
        addItemType(-100, layoutResId)
    }

    /**
     * 如果不使用payload局部刷新，只需实现这个抽象方法即可
     */
    protected abstract fun convertHeader(helper: VH, item: T)

    /**
     * 对于RecyclerView的item中的局部view进行刷新，可以使用notifyItemChanged(position,tag）
     */
    protected open fun convertSectionHeadWithPayloads(helper: VH, item: T, payloads: List<Any>) {
        //可以不用实现
    }
}
