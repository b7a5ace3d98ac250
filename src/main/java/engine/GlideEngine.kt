package engine

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.cxm.picture.lib.engine.ImageEngine

/**
 * The picture selector's image loader, on Glide. One instance serves every gallery.
 */
class GlideEngine private constructor() : ImageEngine {

    override fun loadImage(context: Context, url: String, imageView: ImageView) {
        Glide.with(context).load(url).into(imageView)
    }

    companion object {
        private val instance by lazy { GlideEngine() }

        fun createGlideEngine(): GlideEngine = instance
    }
}
