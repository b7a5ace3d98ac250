// Stand-in for BaseRecyclerViewAdapterHelper 3.x (com.chad.library), not served by any registry:
// a RecyclerView adapter over a list of items, one layout per row (convert() fills it), with an
// empty view shown while the list is empty, item and child click listeners, and a load-more footer
// for adapters that implement LoadMoreModule.
package com.chad.library.adapter.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.module.BaseLoadMoreModule
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.lang.reflect.ParameterizedType

/**
 * Unlike BaseRecyclerViewAdapterHelper 3.x, this stub has no item animation, no footer views and
 * no up-fetch, drag or swipe modules; only the empty view and the load-more row are added around
 * the data rows.
 */
abstract class BaseQuickAdapter<T, VH : BaseViewHolder> @JvmOverloads constructor(
    @LayoutRes private val layoutResId: Int,
    data: MutableList<T>? = null
) : RecyclerView.Adapter<VH>() {

    companion object {
        const val LOAD_MORE_VIEW = 0x10000222
        const val EMPTY_VIEW = 0x10000555
    }

    var data: MutableList<T> = data ?: arrayListOf()
        internal set

    lateinit var context: Context
        private set

    var recyclerView: RecyclerView? = null
        private set

    private var emptyLayout: FrameLayout? = null
    private var onItemClickListener: OnItemClickListener? = null
    private var onItemChildClickListener: OnItemChildClickListener? = null
    private val childClickViewIds = LinkedHashSet<Int>()

    private var mLoadMoreModule: BaseLoadMoreModule? = null

    init {
        if (this is LoadMoreModule) mLoadMoreModule = BaseLoadMoreModule(this)
    }

    val loadMoreModule: BaseLoadMoreModule
        get() = mLoadMoreModule ?: throw IllegalStateException("Please implement the LoadMoreModule interface first")

    protected abstract fun convert(holder: VH, item: T)

    protected open fun convert(holder: VH, item: T, payloads: List<Any>) {}

    // ---- data ----

    fun getItem(position: Int): T = data[position]

    /**
     * Fixed at 0 in this stub, which has no addHeaderView, so every offset below subtracts
     * nothing; in the library, header rows shift data positions by their count.
     */
    fun getHeaderLayoutCount(): Int = 0

    /** The view [viewId] of the row bound at [position], while that row is on screen. */
    fun getViewByPosition(position: Int, @IdRes viewId: Int): View? =
        (recyclerView?.findViewHolderForLayoutPosition(position) as? BaseViewHolder)?.getViewOrNull<View>(viewId)

    open fun setList(list: Collection<T>?) {
        if (list !== data) {
            data.clear()
            if (!list.isNullOrEmpty()) data.addAll(list)
        } else if (list.isNullOrEmpty()) {
            data = arrayListOf()
        }
        mLoadMoreModule?.reset()
        notifyDataSetChanged()
    }

    open fun setNewInstance(list: MutableList<T>?) {
        if (list === data) return
        data = list ?: arrayListOf()
        mLoadMoreModule?.reset()
        notifyDataSetChanged()
    }

    open fun addData(newData: T) {
        data.add(newData)
        notifyItemInserted(data.size + getHeaderLayoutCount())
        compatibilityDataSizeChanged(1)
    }

    open fun addData(newData: Collection<T>) {
        data.addAll(newData)
        notifyItemRangeInserted(data.size - newData.size + getHeaderLayoutCount(), newData.size)
        compatibilityDataSizeChanged(newData.size)
    }

    open fun removeAt(position: Int) {
        if (position >= data.size) return
        data.removeAt(position)
        val internalPosition = position + getHeaderLayoutCount()
        notifyItemRemoved(internalPosition)
        compatibilityDataSizeChanged(0)
        notifyItemRangeChanged(internalPosition, data.size - internalPosition)
    }

    open fun remove(item: T) {
        val index = data.indexOf(item)
        if (index != -1) removeAt(index)
    }

    private fun compatibilityDataSizeChanged(size: Int) {
        if (data.size == size) notifyDataSetChanged()
    }

    // ---- empty view ----

    fun setEmptyView(emptyView: View) {
        val insert: Boolean
        val layout = emptyLayout
        if (layout == null) {
            emptyLayout = FrameLayout(emptyView.context).apply {
                layoutParams = emptyView.layoutParams?.let { ViewGroup.LayoutParams(it.width, it.height) }
                    ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            }
            insert = true
        } else {
            insert = false
        }
        (emptyView.parent as? ViewGroup)?.removeView(emptyView)
        emptyLayout!!.removeAllViews()
        emptyLayout!!.addView(emptyView)
        if (hasEmptyView()) {
            if (insert) notifyItemInserted(0) else notifyDataSetChanged()
        }
    }

    fun setEmptyView(@LayoutRes layoutResId: Int) {
        recyclerView?.let {
            setEmptyView(LayoutInflater.from(it.context).inflate(layoutResId, it, false))
        }
    }

    fun hasEmptyView(): Boolean = emptyLayout?.childCount ?: 0 > 0 && data.isEmpty()

    // ---- listeners ----

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        onItemClickListener = listener
    }

    fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        onItemChildClickListener = listener
    }

    fun addChildClickViewIds(@IdRes vararg viewIds: Int) {
        viewIds.forEach { childClickViewIds.add(it) }
    }

    // ---- RecyclerView.Adapter ----

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // Unlike the library, which sets a span size lookup on a GridLayoutManager so the empty
        // and load-more rows fill the whole width, no lookup is set here, so in a grid those rows
        // take one cell.
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        this.context = recyclerView.context
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        this.recyclerView = null
    }

    override fun getItemCount(): Int {
        if (hasEmptyView()) return 1
        val loadMore = if (mLoadMoreModule?.hasLoadMoreView() == true) 1 else 0
        return getHeaderLayoutCount() + data.size + loadMore
    }

    override fun getItemViewType(position: Int): Int {
        if (hasEmptyView()) return EMPTY_VIEW
        val dataPosition = position - getHeaderLayoutCount()
        return if (dataPosition < data.size) getDefItemViewType(dataPosition) else LOAD_MORE_VIEW
    }

    protected open fun getDefItemViewType(position: Int): Int = super.getItemViewType(position)

    protected open fun isFixedViewType(type: Int): Boolean =
        type == EMPTY_VIEW || type == LOAD_MORE_VIEW

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        if (!::context.isInitialized) context = parent.context
        return when (viewType) {
            LOAD_MORE_VIEW -> createBaseViewHolder(mLoadMoreModule!!.createView(parent))
            EMPTY_VIEW -> {
                val layout = emptyLayout!!
                (layout.parent as? ViewGroup)?.removeView(layout)
                createBaseViewHolder(layout)
            }
            else -> {
                val holder = onCreateDefViewHolder(parent, viewType)
                bindViewClickListener(holder)
                onItemViewHolderCreated(holder, viewType)
                holder
            }
        }
    }

    protected open fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH =
        createBaseViewHolder(parent, layoutResId)

    protected open fun onItemViewHolderCreated(viewHolder: VH, viewType: Int) {}

    protected open fun createBaseViewHolder(parent: ViewGroup, @LayoutRes layoutResId: Int): VH =
        createBaseViewHolder(LayoutInflater.from(parent.context).inflate(layoutResId, parent, false))

    /** Builds the holder class the subclass names (its VH type argument), else a plain BaseViewHolder. */
    @Suppress("UNCHECKED_CAST")
    protected open fun createBaseViewHolder(view: View): VH {
        var type: Class<*>? = javaClass
        var holderClass: Class<*>? = null
        while (holderClass == null && type != null) {
            (type.genericSuperclass as? ParameterizedType)?.actualTypeArguments?.forEach { arg ->
                val raw = (arg as? Class<*>) ?: ((arg as? ParameterizedType)?.rawType as? Class<*>)
                if (raw != null && BaseViewHolder::class.java.isAssignableFrom(raw)) holderClass = raw
            }
            type = type.superclass
        }
        val cls = holderClass
        if (cls != null && cls != BaseViewHolder::class.java) {
            try {
                val ctor = cls.getDeclaredConstructor(View::class.java)
                ctor.isAccessible = true
                return ctor.newInstance(view) as VH
            } catch (_: ReflectiveOperationException) {
            }
        }
        return BaseViewHolder(view) as VH
    }

    protected open fun bindViewClickListener(viewHolder: VH) {
        // Unlike the library, which attaches these handlers only when a listener is already set as
        // the holder is created, every row and listed child view gets one here, so a listener set
        // later still reaches existing rows and rows are clickable even with no listener.
        viewHolder.itemView.setOnClickListener { v ->
            val position = viewHolder.bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemClickListener?.onItemClick(this, v, position - getHeaderLayoutCount())
        }
        for (id in childClickViewIds) {
            viewHolder.itemView.findViewById<View>(id)?.setOnClickListener { v ->
                val position = viewHolder.bindingAdapterPosition
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                onItemChildClickListener?.onItemChildClick(this, v, position - getHeaderLayoutCount())
            }
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        when (holder.itemViewType) {
            LOAD_MORE_VIEW -> mLoadMoreModule?.bind(holder.itemView, position)
            EMPTY_VIEW -> {}
            else -> convert(holder, getItem(position - getHeaderLayoutCount()))
        }
    }

    override fun onBindViewHolder(holder: VH, position: Int, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }
        when (holder.itemViewType) {
            LOAD_MORE_VIEW -> mLoadMoreModule?.bind(holder.itemView, position)
            EMPTY_VIEW -> {}
            else -> convert(holder, getItem(position - getHeaderLayoutCount()), payloads)
        }
    }
}
