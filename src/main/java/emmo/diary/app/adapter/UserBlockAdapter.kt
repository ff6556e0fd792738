package emmo.diary.app.adapter

import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.util2.CommonUtils
import app.content.User
import app.binding.ImageTextItemBinding5
import helpers.TextHelper
import app.sdk.ImageSize
import urls.ImageUrls

/**
 * Lists users with a small avatar and name.
 */
class UserBlockAdapter : BaseBindingAdapter<User, ImageTextItemBinding5>() {
    var primaryHandler: ((User) -> Unit)? = null
    var secondaryHandler: ((User) -> Unit)? = null

    override fun onBindViewHolder(holder: BindingHolder<ImageTextItemBinding5>, position: Int, item: User?) {
        val bindingHolder = holder as BindingHolder<*>
        // A null item leaves the holder's previous content in place.
        item ?: return

        val binding = bindingHolder.binding as ImageTextItemBinding5
        binding.titleText.text = TextHelper.toDisplayText(item.displayName)

        val iconImage = binding.iconImage
        val avatarUrl = ImageUrls.getSizedUrl(item.avatarUrl, ImageSize.SMALL)
        val imageLoader = N2.A_2.a(iconImage.context)
        val requestBuilder = b3.e_2(iconImage.context)
        requestBuilder.c = avatarUrl
        b3.k_2.g(requestBuilder, iconImage)
        b3.k_2.f(requestBuilder, 2131755060)
        b3.k_2.b(requestBuilder, 2131755060)
        b3.j.b(requestBuilder, e3.a_2())
        val imageRequest = requestBuilder.a()
        (imageLoader as N2.w_2).a(imageRequest)

        // The trailing 0 and 1 let OptionClickListener tell a tap on the row from a tap on
        // subtitleText.
        CommonUtils.setClickAction(binding.contentLayout, OptionClickListener(this, item, 0))
        CommonUtils.setClickAction(binding.subtitleText, OptionClickListener(this, item, 1))
    }
}
