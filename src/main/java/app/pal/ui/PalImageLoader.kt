/*
 * Loads images from a URL into one ImageView through Coil and skips calls that repeat the same
 * normalized URL. A blank or null URL cancels any pending request and shows defaultRes, or no
 * drawable. isLoaded and currentUrl are shared between load and the error listener, which decides
 * whether a repeat call may run again.
 */
package app.pal.ui

import android.graphics.drawable.Drawable
import android.widget.ImageView
import coil3.asImage
import coil3.imageLoader
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.dispose

/**
 * 按 url 向 ImageView 加载图片；url 为空时取消请求并显示默认资源（或清空）。
 */
class PalImageLoader(
  val imageView: ImageView,
  val defaultRes: Int? = null,
) {
  // 是否已加载过一轮，配合 currentUrl 避免同一 url 重复请求
  var isLoaded = false
  var currentUrl: String? = null

  /**
   * 加载指定尺寸的图片：
   * - 与上次 url 相同时直接返回
   * - 当前已有图片时以其作占位，否则用默认资源作占位
   * - 默认资源同时作为失败图
   */
  fun load(width: Int, height: Int, url: String?) {
    // Null, empty and whitespace-only URLs all become the same null key, so moving between them
    // counts as an unchanged URL and is skipped.
    val key = if (url.isNullOrEmpty() || url.trim().isEmpty()) null else url
    if (isLoaded && currentUrl == key) return

    isLoaded = true
    currentUrl = key
    val defaultRes = this.defaultRes
    val imageView = this.imageView
    if (key == null) {
      imageView.dispose()
      if (defaultRes != null) {
        imageView.setImageResource(defaultRes)
      } else {
        imageView.setImageDrawable(null)
      }
      return
    }

    // Using the drawable already shown as the placeholder keeps the old image visible until the
    // new one arrives, instead of briefly showing the default resource.
    var replacedDrawable: Drawable? = imageView.drawable
    val placeholder = replacedDrawable?.asImage()
    val loader = imageView.context.imageLoader
    val h = ImageRequest.Builder(imageView.context).let {
      it.data(key)
      it.target(imageView)
      it.size(width, height)
      it.allowHardware(false)
      if (placeholder != null) {
        it.placeholder(placeholder)
      } else if (defaultRes != null) {
        it.placeholder(defaultRes)
      }
      if (defaultRes != null) {
        it.error(defaultRes)
      }
      // A failed load of the current url may be asked for again.
      it.listener(onError = { _, _ -> if (currentUrl == key) isLoaded = false })
      it.build()
    }
    loader.enqueue(h)
  }
}
