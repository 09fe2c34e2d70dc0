package unnamed

import android.content.Context
import android.widget.ImageView
import com.luck.picture.lib.engine.ImageEngine
import com.luck.picture.lib.utils.ActivityCompatHelper

class ImageEngineProvider private constructor() : ImageEngine {

    /**
     * Built once when Holder is first used. The companion getInstance returns the same object.
     */
    object Holder {
        @JvmField
        val instance = ImageEngineProvider()

        fun getInstance(): ImageEngineProvider {
            return instance
        }
    }

    override fun loadAlbumCover(context: Context?, url: String?, imageView: ImageView?) {
        // Returns early when the context fails the check, so context!! below runs only after it
        // passes. A null imageView still throws.
        if (!ActivityCompatHelper.assertValidRequest(context)) return

        val request = qu.t(context!!).b().y0(url)
            .T(180, 180)
            .b0(0.5F)
            .h0(CrossFadeTransition(), RoundedCornersTransform(8))

        request.u0(imageView!!)
    }

    override fun loadGridImage(context: Context?, url: String?, imageView: ImageView?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return

        val request = qu.t(context!!).j(url)
            .T(200, 200)
            .c()

        request.u0(imageView!!)
    }

    override fun loadImage(context: Context?, url: String?, imageView: ImageView?) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return

        val request = qu.t(context!!).j(url)
        request.u0(imageView!!)
    }

    override fun loadImage(context: Context?, imageView: ImageView?, url: String?, maxWidth: Int, maxHeight: Int) {
        if (!ActivityCompatHelper.assertValidRequest(context)) return

        val request = qu.t(context!!).j(url).T(maxWidth, maxHeight)
        request.u0(imageView!!)
    }

    /**
     * No validity check here. A null context throws instead of being skipped.
     */
    override fun pauseRequests(context: Context?) {
        qu.t(context!!).m()
    }

    override fun resumeRequests(context: Context?) {
        qu.t(context!!).n()
    }

    companion object {
        fun getInstance(): ImageEngineProvider {
            return Holder.getInstance()
        }
    }
}
