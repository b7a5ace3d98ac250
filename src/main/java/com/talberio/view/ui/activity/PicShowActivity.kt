/*
 * Shows one picture whose URL comes in the launching Intent, downloading it to a file with Glide
 * and then choosing a viewer by its pixel size. initView sets up the action bar, shows the overlay
 * when the fileComments extra holds a value other than "0", and starts loadImage when fileUrl is
 * present. loadImage's target shows the loading dialog on start and dismisses it on success or
 * failure. On success it reads only the image bounds, asks computeFitScale for a starting zoom,
 * and puts either a SubsamplingScaleImageView or a PhotoView into photoContainer. A RESULT_OK from
 * AnnotateActivity makes the overlay visible.
 */
package com.talberio.view.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityOptionsCompat
import app.base.BaseBindingActivity
import app.binding.PhotoPreviewBinding
import app.util2.registerActivityResult
import com.talberio.utils.CloudUtil
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.cxm.picture.lib.photoview.PhotoView
import com.cxm.picture.lib.widget.longimage.ImageSource
import com.cxm.picture.lib.widget.longimage.ImageViewState
import com.cxm.picture.lib.widget.longimage.SubsamplingScaleImageView
import com.exqoo.court.R
import storage.DensityUtils
import java.io.File

class PicShowActivity : BaseBindingActivity<PhotoPreviewBinding>(R.layout.activity_pic_show),View.OnClickListener{
    /**
     * Intent extras are read lazily on first access, so they come from the Intent the activity was
     * created with; each is null when its extra is absent.
     */
    private val fileId: String? by lazy {
        intent.getStringExtra("fileId")
    }
    private val fileComments: String? by lazy {
        intent.getStringExtra("fileComments")
    }
    private val fileUrl: String? by lazy {
        intent.getStringExtra("fileUrl")
    }
    /**
     * Created on first use and shared by the start, failure and success callbacks of the single
     * Glide load.
     */
    private val loadingDialog: com.talberio.view.widget.LoadingDialog by lazy {
        com.talberio.view.widget.LoadingDialog(this)
    }
    /**
     * Registered while the activity is being constructed, before it starts, as the result API
     * needs; any result other than RESULT_OK leaves the overlay as it was.
     */
    private val  annotateLauncher = registerActivityResult(this) {
        if (it.resultCode == Activity.RESULT_OK) {
            binding.overlay.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View?) {
        if (v != null) {
            when(v.id){
                R.id.discuss_btn -> {
                    // Forwards the same "fileId" extra this activity received, which may be null.
                    val intent = Intent(this, AnnotateActivity::class.java)
                    intent.putExtra("fileId", fileId)
                    annotateLauncher.launch(intent, ActivityOptionsCompat.makeSceneTransitionAnimation(this))
                }
            }
        }
    }
    /**
     * 计算加载时的缩放比例
     */
    private fun computeFitScale(filePath: String): Float {
        val options = BitmapFactory.Options()
        // inJustDecodeBounds makes decodeFile fill only outWidth and outHeight, without allocating
        // pixel memory.
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(filePath, options)
        val imageOriginalWidth = options.outWidth
        val imageOriginalHeight = options.outHeight
        options.inJustDecodeBounds = false
        val screenHeight: Int = DensityUtils.getScreenHeight()
        val screenWidth: Int = DensityUtils.getScreenWidth()
        // Only width is compared: a 2160 px wide image on a 1080 px wide screen gives 1080 / 2160
        // = 0.5, while a 720 px wide image keeps 1.0.
        val imageScale = 1.0f

        /**
         * 仅当图片宽度大于屏幕宽度时缩小至屏幕宽度, 其他情况保持原始状态加载
         */
        return if (imageOriginalWidth > screenWidth) screenWidth * 1.0f / imageOriginalWidth else imageScale
    }

    private fun loadImage(fileUrl: String){
        // download() delivers the cached file rather than a decoded bitmap, so its path can feed
        // both the bounds decode and the viewers.
        Glide.with(this)
            .download(fileUrl)
            .into(object : CustomTarget<File>() {
                override fun onLoadFailed(placeholder: Drawable?) {
                    super.onLoadFailed(placeholder)
                    loadingDialog.dismiss()
                    CloudUtil.showToast("图片加载失败")
                }
                override fun onLoadStarted(placeholder: Drawable?) {
                    super.onLoadStarted(placeholder)
                    loadingDialog.show()
                }

                override fun onResourceReady(
                    resource: File,
                    transition: Transition<in File>?
                ) {
                    loadingDialog.dismiss()
                    val options = BitmapFactory.Options()
                    options.inJustDecodeBounds = true
                    BitmapFactory.decodeFile(resource.absolutePath, options)
                    val imageOriginalWidth = options.outWidth
                    val imageOriginalHeight = options.outHeight
                    options.inJustDecodeBounds = false
                    val screenHeight: Int = DensityUtils.getScreenHeight()
                    val screenWidth: Int = DensityUtils.getScreenWidth()
                    val defaultScale: Float = computeFitScale(resource.absolutePath)
                    // Cleared first, so a repeated load leaves exactly one viewer in the
                    // container.
                    binding.photoContainer.removeAllViews()
                    // Height / width here is integer division: 1080 x 4000 on a 1920 px high
                    // screen gives 4000 / 1080 = 3 and counts as long. 1080 x 3000 gives 2 and
                    // falls to the second test, which needs both sides larger than the screen.
                    var longImage = false
                    // 长图或宽高都超出屏幕的大图,使用SSIV展示
                    if (imageOriginalHeight >= screenHeight && imageOriginalHeight / imageOriginalWidth >= 3) {
                        longImage = true
                    } else if (imageOriginalWidth > screenWidth && imageOriginalHeight > screenHeight) {
                        longImage = true
                    } else {
                        longImage = false
                    }
                    if (longImage) {
                        val subsamplingScaleImageView = SubsamplingScaleImageView(this@PicShowActivity)
                        subsamplingScaleImageView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        subsamplingScaleImageView.setQuickScaleEnabled(true)
                        subsamplingScaleImageView.setMaxScale(15f)
                        subsamplingScaleImageView.setZoomEnabled(true)
                        subsamplingScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CENTER_CROP)
                        // The starting state applies defaultScale with the top-left corner at (0,
                        // 0), so a long image opens at its top edge; zoom can reach 15x.
                        subsamplingScaleImageView.setImage(
                            ImageSource.uri(Uri.fromFile(resource)),
                            ImageViewState(defaultScale, PointF(0f, 0f), SubsamplingScaleImageView.ORIENTATION_0)
                        )
                        binding.photoContainer.addView(subsamplingScaleImageView)
                    } else {
                        // Images within the screen on at least one side go to a PhotoView, which
                        // loads the whole file through its URI.
                        val photoView = PhotoView(this@PicShowActivity)
                        photoView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                        binding.photoContainer.addView(photoView)
                        photoView.setImageURI(Uri.fromFile(resource))
                    }
                }

                override fun onLoadCleared(placeholder: Drawable?) {

                }
            })
    }

    override fun initView() {
        val binding = binding
        binding.actionBarInclude.backBtn.visibility = View.VISIBLE
        binding.actionButton.setOnClickListener(this)
        // A null, empty or "0" comment value hides the overlay; any other value shows it.
        if (!TextUtils.isEmpty(fileComments) && fileComments != "0"){
            binding.overlay.visibility = View.VISIBLE
        }else{
            binding.overlay.visibility = View.GONE
        }
        // Without a fileUrl extra nothing is loaded and the container stays empty.
        fileUrl?.let { loadImage(it) }
    }

    override fun initData() {
    }
}
