package app.holder

import android.content.res.ColorStateList
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import app.sdk.ImageSize

/** Closing of streams and queries, sized image URLs, and tints of a text view's icons. */
object QueryCloser {

    /** Closes [resource] after a block that ended with [cause] (null when it succeeded). */
    @JvmStatic
    fun closeFinally(resource: AutoCloseable?, cause: Throwable?) {
        if (resource == null) return
        if (cause == null) {
            resource.close()
        } else {
            try {
                resource.close()
            } catch (closeError: Throwable) {
                cause.addSuppressed(closeError)
            }
        }
    }

    /**
     * [url] asking the image service for a thumbnail at [size] ("?imageMogr2/thumbnail/!30p", or with
     * "&" when the URL has a query); LARGE and blank URLs are returned unchanged.
     */
    @JvmStatic
    fun buildUrl(url: String?, size: ImageSize): String? {
        if (url.isNullOrBlank() || size.percent >= 100) return url
        val separator = if (url.contains('?')) '&' else '?'
        return "$url${separator}imageMogr2/thumbnail/!${size.percent}p"
    }

    @JvmStatic
    fun sizedUrl(url: String?, size: ImageSize): String? = buildUrl(url, size)

    @JvmStatic
    fun getImageUrl(url: String?, size: ImageSize): String? = buildUrl(url, size)

    @JvmStatic
    fun buildImageUrl(url: String?, size: ImageSize): String? = buildUrl(url, size)

    @JvmStatic
    fun buildAvatarUrl(url: String?, size: ImageSize): String? = buildUrl(url, size)

    @JvmStatic
    fun withSize(url: String?, size: ImageSize): String? = buildUrl(url, size)

    /** Tints the compound drawables of [view]; null removes the tint. */
    @JvmStatic
    fun applyTint(view: TextView, tint: ColorStateList?) = TextViewCompat.setCompoundDrawableTintList(view, tint)

    @JvmStatic
    fun resetTypeface(view: TextView, tint: ColorStateList?) = applyTint(view, tint)
}
