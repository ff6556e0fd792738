/*
 * Binds each User row to a card that shows the user's name, passed through decodeUrlOrDefault, and
 * a circle-cropped small avatar, and routes taps on two of its views to two replaceable callbacks.
 * Hosts set onPrimaryClick and onSecondaryClick directly or through the untyped primaryAction and
 * secondaryAction properties. Each bind creates an ItemClickListener3 that reads the callback only
 * when tapped, so replacing a callback later also changes what rows that are already bound do.
 */
package emmo.diary.app.adapter

import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.content.User
import app.binding.CardItemBinding
import emmo.diary.app.R
import app.util2.setClickAction
import app.holder.QueryCloser
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import app.sdk.ImageSize
import coil3.transform.CircleCropTransformation
import app.diary.media.ShareUtils

class AvatarListAdapter : BaseBindingAdapter<User, CardItemBinding>() {

    /**
     * Both callbacks default to a no-op, so taps that come before a host assigns a handler do
     * nothing.
     */
    var onPrimaryClick: (User) -> Unit = {}
    var onSecondaryClick: (User) -> Unit = {}

    /** [onPrimaryClick] / [onSecondaryClick] set from a host's untyped callbacks; null keeps the no-op. */
    @Suppress("UNCHECKED_CAST")
    var primaryAction: Function1<*, *>?
        get() = onPrimaryClick
        set(value) { onPrimaryClick = (value as ((User) -> Unit)?) ?: {} }

    @Suppress("UNCHECKED_CAST")
    var secondaryAction: Function1<*, *>?
        get() = onSecondaryClick
        set(value) { onSecondaryClick = (value as ((User) -> Unit)?) ?: {} }

    /**
     * Forwards to the base adapter's setItems; commitCallback may be null.
     */
    fun submitList(list: List<User>, commitCallback: Runnable?) = setItems(list, commitCallback)

    override fun onBindViewHolder(holder: BindingHolder<CardItemBinding>, position: Int, item: User?) {
        val binding = holder.binding
        if (item == null) return

        binding.footerText.text = ShareUtils.decodeUrlOrDefault(item.userName)

        // Requests the SMALL variant of the avatar URL; Coil shows rate_border2 both while loading
        // and on failure, then crops the result to a circle.
        val avatarUrl = QueryCloser.buildUrl(item.avatar, ImageSize.SMALL)
        val imageLoader = SingletonImageLoader.get(binding.badgeImage.context)
        val request = ImageRequest.Builder(binding.badgeImage.context)
            .data(avatarUrl)
            .target(binding.badgeImage)
            .placeholder(R.mipmap.rate_border2)
            .error(R.mipmap.rate_border2)
            .transformations(CircleCropTransformation())
            .build()
        imageLoader.enqueue(request)

        // Kind 0 sends taps on subtitleText to onPrimaryClick, and kind 1 sends taps on actionRow
        // to onSecondaryClick.
        binding.subtitleText.setClickAction(ItemClickListener3(this, item, 0))

        binding.actionRow.setClickAction(ItemClickListener3(this, item, 1))
    }
}
