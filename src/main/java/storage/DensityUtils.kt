/*
 * Converts dp and sp to pixels and reads the screen and status bar sizes. The display metrics come
 * from AppContext's application on every access, so they follow a configuration change. Integer
 * results are rounded to the nearest whole pixel.
 */
package storage

import android.content.Context
import android.util.TypedValue
import com.talberio.utils.blankj.AppContext
import kotlin.math.roundToInt

/** 屏幕尺寸与单位换算，按APP当前的显示参数计算 */
object DensityUtils {

  private val displayMetrics
    get() = AppContext.getApp().resources.displayMetrics

  /** dp 转 px（取整） */
  fun dp2px(dp: Float): Int =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics).roundToInt()

  /**
   * dp, dpToPx and dpToPxInt are the same conversion. For example, 1.5 dp at density 2.625 is
   * 3.94, which rounds to 4.
   */
  fun dp(dp: Float): Int = dp2px(dp)

  fun dpToPx(dp: Float): Int = dp2px(dp)

  fun dpToPxInt(dp: Float): Int = dp2px(dp)

  /** sp 转 px */
  fun sp(sp: Float): Float =
    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, displayMetrics)

  /**
   * sp returns the unrounded float, and this variant rounds it.
   */
  fun sp2px(sp: Float): Int = sp(sp).roundToInt()

  /** 屏幕宽度（px） */
  fun getScreenWidth(): Int = displayMetrics.widthPixels

  /**
   * Reads the given context's metrics instead of the application's.
   */
  fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels

  fun screenWidth(): Int = getScreenWidth()

  /** 屏幕高度（px） */
  fun getScreenHeight(): Int = displayMetrics.heightPixels

  fun screenHeight(): Int = getScreenHeight()

  /** 状态栏高度（px），取系统资源 status_bar_height，没有时为 0 */
  fun getStatusBarHeight(): Int {
    val resources = AppContext.getApp().resources
    val id = resources.getIdentifier("status_bar_height", "dimen", "android")
    // getIdentifier returns 0 when the resource does not exist, so a positive id is required
    // before the size is read.
    return if (id > 0) resources.getDimensionPixelSize(id) else 0
  }

  fun getStatusHeight(): Int = getStatusBarHeight()

  fun statusBarHeight(): Int = getStatusBarHeight()
}
