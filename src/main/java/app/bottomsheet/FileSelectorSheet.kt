/*
 * Sheet for choosing an evidence file type and source and for confirming an upload. A ViewFlipper
 * holds the screens: page 0 is the start, page 1 the detail for the proof type, and page 2 the
 * upload confirmation. selectedType records which of pages 0 and 1 to return to when an upload
 * confirmation is cancelled. Dismissing the sheet resets everything to page 0, so each showing
 * starts from the start screen.
 */
package app.bottomsheet

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import app.binding.BannerHomeBinding
import com.exqoo.court.R

/**
 * 选择证据文件并确认上传
 */
class FileSelectorSheet : BaseBottomSheetFragment(), View.OnClickListener {

    interface OnFileSourceListener {
        fun onFromPicture()
        fun onConfirm()
        fun onTypeSelected(type: Int)
    }

    /**
     * Flipper page to go back to from the confirmation page: 1 after the proof type is chosen,
     * otherwise 0.
     */
    private var selectedType = 0

    private var binding: BannerHomeBinding? = null
    private var listener: OnFileSourceListener? = null
    @SuppressLint("SetTextI18n")
    private fun resetPreview() {
        binding?.bannerFlipper?.displayedChild = selectedType
        binding?.footerLayout?.visibility = View.VISIBLE
        binding?.thirdText?.visibility = View.GONE
    }
    override fun initView(view: View) {
        binding?.let {
            it.bottomLayout.setOnClickListener(this)
            it.cardLayout.setOnClickListener(this)
            it.footerSubtitle.setOnClickListener(this)
            it.footerTitle.setOnClickListener(this)
            it.thumbImage.setOnClickListener(this)
            it.arrowImage.setOnClickListener(this)
            it.nameText.setOnClickListener(this)
            it.priceText.setOnClickListener(this)
        }
    }

    fun setListener(listener: OnFileSourceListener) {
        this.listener = listener
    }

    @SuppressLint("SetTextI18n")
    fun showUploadConfirm(count:Int){
        // Switches to the confirmation page. It hides the footer and shows thirdText, and puts
        // count in moreText and in the prompt text. Example: count 3 puts "3" in moreText and 3
        // into the %d of the message.
        binding?.bannerFlipper?.displayedChild = 2
        binding?.footerLayout?.visibility = View.GONE
        binding?.thirdText?.visibility = View.VISIBLE
        binding?.moreText?.text = "$count"
        val msg = String.format("本次上传%d条证据材料，是否确定上传？", count)
        binding?.secondText?.text = msg
    }

    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.proof_type_layout -> {
                selectedType = 1
                binding?.bannerFlipper?.displayedChild = 1
                binding?.thumbImage?.visibility = View.VISIBLE
                binding?.firstText?.setText(R.string.file_flipper_next)
            }
            // Resets selectedType to 0 and reports type 1 to the listener. From-file-dir reports
            // type 0.
            R.id.assist_type_layout -> {
                selectedType = 0
                listener?.onTypeSelected(1)
            }
            R.id.dismiss_iv -> {
                // Allowing state loss lets this dismissal go through even after the host has saved
                // its state.
                dismissAllowingStateLoss()
            }
            R.id.back_iv -> {
                binding?.bannerFlipper?.displayedChild = 0
                binding?.thumbImage?.visibility = View.GONE
                binding?.firstText?.setText(R.string.file_flipper_preview)
            }
            R.id.from_picture_tv -> {
                listener?.onFromPicture()
            }
            R.id.from_file_dir_tv -> {
                listener?.onTypeSelected(0)
            }
            R.id.confirm_tv -> {
                listener?.onConfirm()
            }
            R.id.cancel_tv -> {
                resetPreview()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<BannerHomeBinding>(
            inflater,
            R.layout.bottom_file_selector, container, false
        )
        return binding?.root
    }

    /**
     * Restores page 0, hides the thumbnail and resets the first text, so a later show does not
     * open on a page left over from before.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        selectedType = 0
        binding?.bannerFlipper?.displayedChild = 0
        binding?.thumbImage?.visibility = View.GONE
        binding?.firstText?.setText(R.string.file_flipper_preview)
    }

    /**
     * Removes this fragment from the manager before showing it again. Any exception is caught and
     * only printed, so a failed show gives the caller no signal.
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
