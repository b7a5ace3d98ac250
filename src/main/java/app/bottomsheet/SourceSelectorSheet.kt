/*
 * Sheet with three text options: pick from pictures, pick from the file directory, or cancel. Each
 * choice dismisses the sheet with state loss allowed, then reports to OnSourceSelectedListener.
 */
package app.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.binding.TripleTextBinding
import com.exqoo.court.R

/**
 * 选择文件来源
 */
class SourceSelectorSheet : BaseBottomSheetFragment(), View.OnClickListener {
    interface OnSourceSelectedListener {
        fun onFromPicture()
        fun onFromFileDir()
    }

    private var binding: TripleTextBinding? = null
    private var listener: OnSourceSelectedListener? = null
    override fun initView(view: View) {
        binding?.let {
            it.tertiaryText.setOnClickListener(this)
            it.secondaryText.setOnClickListener(this)
            it.primaryText.setOnClickListener(this)
            // Fully transparent background, so only the layout's own styling shows behind the
            // options.
            it.root.setBackgroundColor(0x00000000)
        }
    }

    fun setListener(listener: OnSourceSelectedListener) {
        this.listener = listener
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.cancel_tv -> {
                dismissAllowingStateLoss()
            }
            R.id.from_picture_tv -> {
                // Dismisses before calling the listener, so anything the listener opens starts
                // with this sheet already closing.
                dismissAllowingStateLoss()
                listener?.onFromPicture()
            }
            R.id.from_file_dir_tv -> {
                dismissAllowingStateLoss()
                listener?.onFromFileDir()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<TripleTextBinding>(
            inflater,
            R.layout.file_bottom_selector_zc, container, false
        )
        return binding?.root
    }


    /**
     * Removes this fragment first, then shows it. Exceptions are swallowed after printing, so a
     * failed show is silent.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            manager.beginTransaction().remove(this).commit()
            super.show(manager, tag)
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

}
