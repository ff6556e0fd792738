/*
 * Binds one User row: the decoded user name goes into the second text, a small circle-cropped
 * avatar is loaded with Coil, and the first text becomes a read/unread label. That label's string,
 * text color and compound-drawable tint are switched together. Only this label forwards taps,
 * through onItemClick.
 */
package emmo.diary.app.adapter

import android.view.View
import androidx.core.content.ContextCompat
import app.binding.ImageTextsBinding
import app.content.User
import androidx.core.widget.TextViewCompat
import app.holder.QueryCloser
import app.sdk.ImageSize
import app.diary.media.ShareUtils
import coil.load
import coil.transform.CircleCropTransformation
import emmo.diary.app.R
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder

class FeedItemBinder() : BaseBindingAdapter<User, ImageTextsBinding>() {
    /**
     * Set by the owner before rows are tapped; while it is null, taps on the status label do
     * nothing.
     */
    var onItemClick: ((View, User) -> Unit)? = null
    override fun onBindViewHolder(holder: BindingHolder<ImageTextsBinding>,
                   position: Int,
                   item: User?) {
        // A null item binds nothing, so a recycled row keeps whatever it showed before.
        item?.let {
            val binding = holder.binding

            binding.secondText.text = ShareUtils.decodeUrlOrDefault(it.userName)

            val  url = QueryCloser.buildUrl(it.avatarUrl, ImageSize.SMALL)
            binding.imageView.load(url) {
                placeholder(R.mipmap.recycler_item_delegate)
                // The same drawable is used while loading and on failure, so a missing avatar
                // looks the same as one still loading.
                error(R.mipmap.recycler_item_delegate)
                transformations(CircleCropTransformation())
            }
            // Only the exact string "1" counts as read; any other value, including null, gives the
            // unread look.
            val isStatusRead = it.isLink == "1"

            // Colors and texts are resolved from the root view's context
            val context = binding.root.context
            binding.firstText.apply {
                if (isStatusRead) {
                    text = context.getString(R.string.label_viewed)
                    setTextColor(ContextCompat.getColor(context, R.color.view_bg))
                    TextViewCompat.setCompoundDrawableTintList(this, ContextCompat.getColorStateList(context, R.color.view_bg))
                } else {
                    text = context.getString(R.string.s_not_read)
                    setTextColor(ContextCompat.getColor(context, R.color.view_txt_icon))
                    TextViewCompat.setCompoundDrawableTintList(this, ContextCompat.getColorStateList(context, R.color.view_txt_icon))
                }
            }

            // Passes the tapped view and the user bound to this row.
            binding.firstText.setOnClickListener { v ->
                onItemClick?.invoke(v, item)
            }
        }
    }
}
