/*
 * Two-choice sheet: cancel dismisses it, and re-edit calls OnReEditListener.onReEdit. Click
 * handling is registered in initView on the inflated TwoTextBinding views.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.binding.TwoTextBinding
import com.exqoo.court.R

class FileEditSheet : BaseBottomSheetFragment(), View.OnClickListener {
    interface OnReEditListener {
        fun onReEdit()
    }

    private var binding: TwoTextBinding? = null
    private var listener: OnReEditListener? = null
    override fun initView(view: View) {
        binding?.apply {
            contentText.setOnClickListener(this@FileEditSheet)
            titleText.setOnClickListener(this@FileEditSheet)
        }
    }

    fun setReEditListener(listener: OnReEditListener) {
        this.listener = listener
    }

    /**
     * Clicks are routed by view id. Any other id is ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel_tv -> {
                dismiss()
            }
            R.id.re_edit_tv -> {
                // The sheet stays open; dismissing it is up to the listener.
                listener?.onReEdit()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<TwoTextBinding>(
            inflater,
            R.layout.bottom_file_edit, container, false
        )
        return binding?.root
    }

}
