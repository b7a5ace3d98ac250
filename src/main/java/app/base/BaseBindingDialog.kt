/*
 * Full-screen dialog base that inflates a layout and runs the subclass hooks. Only the
 * three-argument constructor sets the content view, sizes the window to the display and calls
 * initListener, initView and initData, in that order. The one-argument constructor only applies
 * the Base_Dialog style.
 */
package app.base

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.view.Display
import android.view.WindowManager
import com.exqoo.court.R

abstract class BaseBindingDialog : Dialog {

    constructor(context: Context) :
            super(context, R.style.Base_Dialog)

    constructor(context: Context, layoutId: Int, theme: Int) :
            super(context, theme) {
        initDialog(layoutId)
    }

    private fun initDialog(layoutId: Int) {
        // The content view is set before the window is resized and before the hooks run, so the
        // hooks can find their views.
        setContentView(layoutId)
        setFullScreenSize()
        initListener()
        initView()
        initData()
    }

    protected fun setFullScreenSize() {
        // Requires the dialog to have a window; the window's width and height are set to the
        // display size read below.
        val layoutParams = window!!.attributes
        val wm: WindowManager = window!!.windowManager
        val display: Display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        layoutParams.height = (size.y * 1)
        layoutParams.width = (size.x * 1)
        window!!.attributes = layoutParams
    }

    /**
     * 初始化初图
     */
    abstract fun initView()

    /**
     * 初始化数据
     */
    abstract fun initData()

    /**
     * 初始监听
     */
    abstract fun initListener()
}
