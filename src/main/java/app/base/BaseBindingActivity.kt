/*
 * Base activity that creates its data binding, picks a screen orientation and then calls the
 * subclass hooks. The binding is lazy and is first used from a context-available listener, which
 * runs during onCreate, so the content view is set before initView and initData run. The
 * orientation is chosen from the screen's aspect ratio in onCreate and again on every
 * configuration change. Two subclasses are handled separately: MeetingRecordSignActivity is kept
 * in landscape unless CloudUtil reports a fold screen, and VideoFullActivity is left alone.
 */
package app.base

import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingComponent
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.talberio.utils.CloudUtil
import com.talberio.view.ui.activity.MeetingRecordSignActivity
import com.talberio.view.ui.activity.VideoFullActivity
import com.talberio.view.widget.LoadingDialog
import contract.BaseView
import logging.Logger

abstract class BaseBindingActivity<T : ViewDataBinding>(private val layoutId: Int) : AppCompatActivity(), BaseView {

    protected val widget: LoadingDialog by lazy { LoadingDialog(this) }

    protected var bindingComponent: DataBindingComponent? = DataBindingUtil.getDefaultComponent()
        private set

    /**
     * Calling setContentView happens on first access; NONE is used because the binding is only
     * touched on the main thread.
     */
    val binding: T by lazy(LazyThreadSafetyMode.NONE){ DataBindingUtil.setContentView(this, layoutId, bindingComponent) }

    init {
        addOnContextAvailableListener { onContextAvailable(it) }
    }

    private fun onContextAvailable(context: Context) {
        binding.executePendingBindings()
    }

    //long side/short side 的比值
    private fun adjustOrientation(activity: Activity, configuration: Configuration) {
        val longSide = Math.max(configuration.screenWidthDp, configuration.screenHeightDp).toFloat()
        val shortSide = Math.min(configuration.screenWidthDp, configuration.screenHeightDp).toFloat()

        Logger.info("longSide = $longSide , shortSide = $shortSide")
        // Ratios above 1.5 request portrait: 800x360 dp gives about 2.22, so portrait; 1024x768
        // gives about 1.33, so landscape.
        val verticalScreen = longSide / shortSide > 1.5f

        if (this is MeetingRecordSignActivity && !CloudUtil.isFoldScreen(configuration)) {
            if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
                val decorView = window.decorView
                // Landscape is only requested when the device is not already in it, and the
                // request is posted 200 ms later through the decor view.
                decorView.postDelayed({
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                }, 200)
            }
        } else if (this is VideoFullActivity) {
            // orientation is left to the activity itself
        } else {
            if (verticalScreen) {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            } else {
                activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        }

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        adjustOrientation(this, newConfig)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //directly adjust orientation
        if (this is MeetingRecordSignActivity) {
            val configuration = this.resources.configuration
            if (!CloudUtil.isFoldScreen(configuration)) {
                // At creation the landscape request is made at once, with no delay.
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            }
        } else {
            val configuration = resources.configuration
            adjustOrientation(this, configuration)
        }
        // Both hooks run after the orientation request, in this order.
        initView()
        initData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the binding once the activity is destroyed.
        binding.unbind()
    }

    abstract fun initView()
    abstract fun initData()


}
