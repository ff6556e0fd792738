/*
 * Thin wrappers around the shared Universal-Image-Loader instance. The file and drawable variants
 * turn a path or resource id into the loader's URI form and then call display.
 */
package emmo.diary.library.util

import android.widget.ImageView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

/** Universal-Image-Loader calls; the loader is set up by ELApplication. */
object ImageLoaderUtil {
    @JvmStatic
    @JvmOverloads
    fun display(url: String?, imageView: ImageView, options: DisplayImageOptions? = null) {
        ImageLoader.getInstance().displayImage(url, imageView, options)
    }

    @JvmStatic
    @JvmOverloads
    fun displayFromSDCard(path: String?, imageView: ImageView, options: DisplayImageOptions? = null) {
        display("file://$path", imageView, options)
    }

    @JvmStatic
    fun displayFromDrawable(resId: Int, imageView: ImageView) {
        display("drawable://$resId", imageView)
    }
}
