/*
 * Binds redeemed items into rows showing a name label and an image loaded with Coil into imageTwo.
 * imageOne acts as the fallback when there is no URL.
 */
package emmo.diary.app.view.dialog

import android.widget.ImageView
import app.binding.ImageTextBinding3
import app.net.result.RedeemedItem
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder

internal class ThumbnailAdapter : BaseBindingAdapter<RedeemedItem, ImageTextBinding3>() {
    override fun onBindViewHolder(holder: BindingHolder<ImageTextBinding3>, position: Int, item: RedeemedItem?) {
        if (item == null) {
            return
        }
        val binding: ImageTextBinding3 = holder.binding
        binding.label.setText(item.name)
        val view: ImageView = binding.imageTwo
        val imageLoader: ImageLoader = SingletonImageLoader.get(view.getContext())
        val requestBuilder: ImageRequest.Builder = ImageRequest.Builder(view.getContext())
        val imgUrl: String? = item.imageUrl
        // The request is enqueued even when the URL is null or blank. imageTwo is then hidden, so
        // no result is visible.
        requestBuilder.data(imgUrl)
        requestBuilder.target(view)
        imageLoader.enqueue(requestBuilder.build())
        // 8 is View.GONE and 0 is View.VISIBLE, so exactly one image view shows. For a URL of ""
        // imageTwo is gone and imageOne is visible.
        view.setVisibility(if ((imgUrl == null || imgUrl.isBlank())) 8 else 0)
        binding.imageOne.setVisibility(if ((imgUrl == null || imgUrl.isBlank())) 0 else 8)
    }

}
