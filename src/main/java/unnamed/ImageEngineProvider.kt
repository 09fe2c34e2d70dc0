/*
 * Adapts Glide to the picture library's ImageEngine interface as one shared instance, reached
 * through Holder or the companion getInstance. Each load method first checks the context with
 * assertValidRequest and skips loading when that returns false. Otherwise it builds a Glide
 * request sized for its use and loads it into the view. Pause and resume go straight to Glide's
 * request manager for that context.
 */
package unnamed

import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

class ImageEngineProvider private constructor() : ImageEngine {

    object Holder {
        @JvmField
        val instance = ImageEngineProvider()

        fun getInstance(): ImageEngineProvider {
            return instance
        }
    }

    override fun loadAlbumCover(context: Context?, url: String?, imageView: ImageView?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return

        // Album covers are decoded as bitmaps at 180x180 and scaled by 0.5, so about 90x90 pixels,
        // then center-cropped and given 8-pixel rounded corners.
        val request = Glide.with(context!!).asBitmap().load(url)
            .override(180, 180)
            .sizeMultiplier(0.5F)
            .transform(CenterCrop(), RoundedCorners(8))

        request.into(imageView!!)
    }

    override fun loadGridImage(context: Context?, url: String?, imageView: ImageView?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return

        // Grid thumbnails are decoded at 200x200 and center-cropped.
        val request = Glide.with(context!!).load(url)
            .override(200, 200)
            .centerCrop()

        request.into(imageView!!)
    }

    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return

        val request = Glide.with(context!!).load(url)
        request.into(imageView!!)
    }

    override fun loadImage(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return

        val request = Glide.with(context!!).load(url).override(maxWidth, maxHeight)
        request.into(imageView!!)
    }

    override fun pauseRequests(context: Context?) {
        Glide.with(context!!).pauseRequests()
    }

    override fun resumeRequests(context: Context?) {
        Glide.with(context!!).resumeRequests()
    }

    companion object {
        fun getInstance(): ImageEngineProvider {
            return Holder.getInstance()
        }
    }
}
