/*
 * Shows upload progress in a bottom sheet whose state the caller sets: showUploading spins the
 * icon, showUploadFailed shows the failure icon and message, and showUploadSuccess shows the
 * success icon and then closes itself after one second. Every state method writes through the
 * binding made in onCreateView, so it only has an effect once the view exists. Clicks on the
 * cancel and retry ids either dismiss the sheet or go to the RetryListener set by the caller.
 */
package app.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.lifecycleScope
import app.binding.AbstractItemBinding
import com.exqoo.court.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FileUploadStatusBottomFragment : BaseBottomSheetFragment(), View.OnClickListener {
    /**
     * Turns the icon once per second around its own centre; repeatCount -1 repeats without end and
     * the linear interpolator keeps the speed even, so it runs until clearAnimation is called.
     */
    private val spinAnimation = RotateAnimation(0f,359f, RotateAnimation.RELATIVE_TO_SELF,0.5f, RotateAnimation.RELATIVE_TO_SELF,0.5f).apply {
        fillAfter = false
        repeatCount = -1
        duration = 1000
        interpolator = LinearInterpolator()
    }
    /**
     * Null until onCreateView inflates the layout; the state methods use safe calls, so calling
     * them earlier does nothing.
     */
    private var binding : AbstractItemBinding? = null
    private var dismissCount = 0
    override fun initView(view: View) {
        binding?.apply {
            titleTv.setOnClickListener(this@FileUploadStatusBottomFragment)
            subTitleTv.setOnClickListener(this@FileUploadStatusBottomFragment)
        }
    }
    private var retryListener : RetryListener? = null
    fun setRetryListener(listener: RetryListener) {
        retryListener = listener
    }
    override fun onClick(v : View) {
        when (v.id) {
            R.id.cancel_tv -> {
                dismissAllowingStateLoss()
            }
            // Does nothing when no listener has been set.
            R.id.retry_tv -> {
                retryListener?.onRetry()
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.bottom_file_upload_status,
            container,
            false
        )
        return binding?.root
    }
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissCount = 0
        // Hides the message so that the next time this instance is shown, it opens without the
        // previous text.
        binding?.contentLayout?.visibility = View.INVISIBLE
    }
    fun showUploadFailed() {
        binding?.iconIv?.clearAnimation()
        binding?.iconIv?.setImageResource(R.drawable.file_upload_status_fail)
        binding?.valueTv?.setText(R.string.upload_fail)
        // Only the failed state makes the content layout visible; the uploading and success states
        // hide it.
        binding?.contentLayout?.visibility = View.VISIBLE
    }
    fun showUploadSuccess() {
        binding?.iconIv?.clearAnimation()
        binding?.iconIv?.setImageResource(R.drawable.file_upload_status_sucess)
        binding?.valueTv?.setText(R.string.upload_success)
        binding?.contentLayout?.visibility = View.INVISIBLE
        // Runs in the activity's lifecycle scope, so the delayed dismiss is cancelled if the
        // activity is destroyed within that second.
        activity?.lifecycleScope?.launch {
            delay(1000)
            dismissAllowingStateLoss()
        }
    }
    fun showUploading() {
        binding?.iconIv?.setImageResource(R.drawable.file_upload_status_ing)
        binding?.iconIv?.startAnimation(spinAnimation)
        binding?.valueTv?.setText(R.string.uploading)
        binding?.contentLayout?.visibility = View.INVISIBLE
    }
    interface RetryListener{
        fun onRetry()
    }
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            // Remove this fragment first so that showing it again does not fail as already added
            val ft = manager.beginTransaction()
            // Removing first lets the same instance be shown again without failing because it is
            // already added.
            ft.remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            // Any failure is only printed, so the sheet does not appear and the caller is not
            // told.
            e.printStackTrace()
        }
    }
}
