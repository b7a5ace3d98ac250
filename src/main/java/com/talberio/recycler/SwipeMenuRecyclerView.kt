/*
 * Extends RecyclerView so that rows containing a SwipeLayout act as swipe menus under touch.
 * dispatchTouchEvent records each finger's down position in arrays indexed by pointer id, with a
 * bitmask of live ids. On a fresh press it closes open menus outside the touched row, and it picks
 * the first finger moving mainly sideways over a swipe-enabled row as the swiping one. The shared
 * flag shouldCancelClick decides whether the final up reaches the children as a cancel.
 */
package com.talberio.recycler

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class SwipeMenuRecyclerView constructor(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    private var shouldCancelClick = false

    // 多指操作状态跟踪
    private var activePointers = 0 // 标记活跃手指的位掩码
    /**
     * Down coordinates are stored at the index equal to the pointer id, not the pointer index, and
     * both arrays grow on demand in ensureCapacity.
     */
    private var downX = FloatArray(1)
    private var downY = FloatArray(1)
    private var swipingPointerId = MotionEvent.INVALID_POINTER_ID // 当前正在滑动的手指ID

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    // 清除所有手指状态
    private fun clearAllPointers() {
        if (downX.isEmpty()) return
        downX.fill(0f)
        downY.fill(0f)
        activePointers = 0
    }

    // 添加或更新手指状态
    private fun addPointer(id: Int, x: Float, y: Float) {
        ensureCapacity(id)
        downX[id] = x
        downY[id] = y
        activePointers = activePointers or (1 shl id)
    }

    // 移除手指状态
    private fun removePointer(id: Int) {
        // Only live ids are touched, so an up for an id that was never added leaves the arrays and
        // the mask unchanged.
        if (downX.isNotEmpty() && isPointerActive(id)) {
            downX[id] = 0f
            downY[id] = 0f
            activePointers = activePointers and (1 shl id).inv()
        }
    }

    // 检查手指是否活跃
    private fun isPointerActive(id: Int): Boolean {
        return (activePointers and (1 shl id)) != 0
    }

    // 检查手指是否被跟踪
    private fun isPointerTracked(id: Int): Boolean {
        return isPointerActive(id)
    }

    // 确保数组容量足够
    private fun ensureCapacity(id: Int) {
        // Growth copies the old values into a larger zeroed array; id 3 against size 1 yields size
        // 4, with entries 1 to 3 at 0f.
        if (downX.size <= id) {
            val newSize = id + 1
            downX = downX.copyInto(FloatArray(newSize))
            downY = downY.copyInto(FloatArray(newSize))
        }
    }

    private val hitRect = Rect()
    private fun findSwipeLayout(view: View): SwipeLayout? {
        if (view is SwipeLayout) {
            return view
        }

        // Follows only the first child at each level, so a SwipeLayout nested in any later child
        // is not found.
        return if (view is ViewGroup && view.childCount > 0) findSwipeLayout(view.getChildAt(0))
        else null
    }

    /**
     * Returns the first visible child, in child order, whose hit rectangle holds the point, or
     * null between rows.
     */
    private fun findViewAt(x: Int, y: Int): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                child.getHitRect(hitRect) // exclude margins of the child
                if (hitRect.contains(x, y)) return child
            }
        }
        return null
    }

    // 获取所有打开的菜单项
    private fun getOpenLayoutViews(): List<View> {
        val list = ArrayList<View>()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val swipeLayout = findSwipeLayout(child)
            if (swipeLayout != null && swipeLayout.onScreen > 0) {
                list.add(child)
            }
        }
        return list
    }

    // 关闭所有打开的菜单
    fun closeAllMenus() {
        getOpenLayoutViews().forEach { view ->
            findSwipeLayout(view)?.closeMenu(true)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            // 第一个手指按下
            MotionEvent.ACTION_DOWN -> {
                // 重置正在滑动的手指ID
                swipingPointerId = MotionEvent.INVALID_POINTER_ID

                // 记录第一个手指信息
                val pointerId = ev.getPointerId(0)
                addPointer(pointerId, ev.x, ev.y)

                // 处理菜单项关闭逻辑
                val undershootView = findViewAt(ev.x.toInt(), ev.y.toInt())
                // Every open menu except the one under the finger is closed, and any such closure
                // sets the flag that turns the later release into a cancel.
                getOpenLayoutViews().forEach {
                    if (it != undershootView) {
                        findSwipeLayout(it)?.closeMenu(true)
                        shouldCancelClick = true
                    }
                }
            }

            // 第二个手指按下（多指触摸开始）
            MotionEvent.ACTION_POINTER_DOWN -> {
                // 记录新手指信息
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                // The position is recorded first; then, while any menu is open, this down returns
                // false without calling super, so children never see the second pointer go down.
                addPointer(pointerId, ev.getX(pointerIndex), ev.getY(pointerIndex))

                // 有打开的菜单时不分发多指事件
                if (getOpenLayoutViews().isNotEmpty()) {
                    // 阻止事件继续向下传递给菜单项
                    return false
                }
            }

            // 手指移动（支持多指同时移动）
            MotionEvent.ACTION_MOVE -> {
                if (downX.isNotEmpty()) {
                    // 遍历每个移动的手指
                    for (i in 0 until ev.pointerCount) {
                        // Each pointer is checked in turn; once a swiping finger is chosen it
                        // stays chosen until the next ACTION_DOWN, and another tracked finger
                        // moving sets the whole event, not just that finger, to ACTION_CANCEL.
                        val pointerId = ev.getPointerId(i)

                        // 只处理已记录的手指
                        if (isPointerTracked(pointerId)) {
                            val currentX = ev.getX(i)
                            val currentY = ev.getY(i)

                            // 计算当前手指的移动距离
                            val deltaX = currentX - downX[pointerId]
                            val deltaY = currentY - downY[pointerId]

                            // 检查是否超过点击阈值
                            if (deltaX * deltaX + deltaY * deltaY > touchSlop * touchSlop) {
                                // Squared distances are compared to avoid a square root: with
                                // touchSlop 8 the limit is 64, and a move of 6 by 6 gives 72,
                                // which clears the flag.
                                shouldCancelClick = false
                            }

                            // 只处理水平滑动为主的手势
                            if (swipingPointerId == MotionEvent.INVALID_POINTER_ID) {
                                // 尚未确定正在滑动的手指，检查当前手指
                                val swipeLayout = findViewAt(currentX.toInt(), currentY.toInt())?.let {
                                    findSwipeLayout(it)
                                }

                                // Qualifies only when the row has swipe enabled and horizontal
                                // travel beats both the slop and the vertical travel, e.g. deltaX
                                // 12 and deltaY 5 with slop 8.
                                if (swipeLayout?.swipeEnable == true &&
                                    abs(deltaX) > touchSlop && abs(deltaX) > abs(deltaY)
                                ) {
                                    // 找到可滑动的项，记录为当前滑动手指
                                    swipingPointerId = pointerId
                                }
                            }
                            else if (swipingPointerId != MotionEvent.INVALID_POINTER_ID &&
                                swipingPointerId != pointerId
                            ) {
                                // 有其他手指正在滑动，取消当前手指事件传递
                                ev.action = MotionEvent.ACTION_CANCEL
                            }
                        }
                    }
                }
            }

            // 手指抬起（支持多指时单个手指抬起）
            MotionEvent.ACTION_POINTER_UP -> {
                // 获取抬起的手指ID并移除
                val pointerIndex = ev.actionIndex
                val pointerId = ev.getPointerId(pointerIndex)
                removePointer(pointerId)
            }

            // 最后一个手指抬起或取消
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                clearAllPointers()

                // 如果需要，取消所有事件传递
                if (shouldCancelClick) {
                    // Rewriting the action makes children receive a cancel instead of an up, so a
                    // press that closed another menu does not also click a row.
                    ev.action = MotionEvent.ACTION_CANCEL
                    shouldCancelClick = false
                }
            }
        }

        return super.dispatchTouchEvent(ev)
    }
}
