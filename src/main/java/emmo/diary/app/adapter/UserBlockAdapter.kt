/*
 * Binds user rows with a decoded user name and a round avatar loaded through Coil's singleton
 * loader, which shows the same fallback icon while loading and on error. Each bind attaches two
 * OptionClickListener actions carrying this adapter and the row's user.
 */
package emmo.diary.app.adapter

import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.util2.CommonUtils
import app.content.User
import app.binding.ImageTextItemBinding5
import app.diary.media.ShareUtils
import app.holder.QueryCloser
import app.sdk.ImageSize
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import emmo.diary.app.R

class UserBlockAdapter : BaseBindingAdapter<User, ImageTextItemBinding5>() {
    /**
     * Not called in this adapter; OptionClickListener receives the adapter and can reach both
     * handlers through it.
     */
    var primaryHandler: ((User) -> Unit)? = null
    var secondaryHandler: ((User) -> Unit)? = null

    override fun onBindViewHolder(holder: BindingHolder<ImageTextItemBinding5>, position: Int, item: User?) {
        item ?: return

        val binding = holder.binding
        binding.titleText.text = ShareUtils.decodeUrlOrDefault(item.userName)

        val iconImage = binding.iconImage
        val avatarUrl = QueryCloser.buildUrl(item.avatarUrl, ImageSize.SMALL)
        val imageLoader = SingletonImageLoader.get(iconImage.context)
        val requestBuilder = ImageRequest.Builder(iconImage.context)
        requestBuilder.data(avatarUrl)
        // Targeting the ImageView lets Coil replace the earlier request for the same view when the
        // row is rebound.
        requestBuilder.target(iconImage)
        requestBuilder.placeholder(R.mipmap.tipping_stats_icon)
        requestBuilder.error(R.mipmap.tipping_stats_icon)
        requestBuilder.transformations(CircleCropTransformation())
        val imageRequest = requestBuilder.build()
        // enqueue returns at once and the image arrives later, so the placeholder shows first.
        imageLoader.enqueue(imageRequest)

        // The trailing 0 and 1 let OptionClickListener tell a tap on the row from a tap on
        // subtitleText.
        CommonUtils.setClickAction(binding.contentLayout, OptionClickListener(this, item, 0))
        CommonUtils.setClickAction(binding.subtitleText, OptionClickListener(this, item, 1))
    }
}
