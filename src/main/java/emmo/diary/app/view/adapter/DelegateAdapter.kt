/*
 * Supplies view holders for one list row type, chosen by viewType at construction. A value of 0
 * inflates a text page that shows a Section's title, 1 inflates a shadow layout wrapped in Sticker
 * with nothing bound, and any other value inflates an image-and-text row for a UserItem.
 * createViewHolder and bindViewHolder switch on the same fixed viewType, so each cast in binding
 * matches the holder this instance created. The user row shows the name, an avatar loaded through
 * Coil's shared image loader and a badge whose text, colour and icon follow isLink.
 */
package emmo.diary.app.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextItemBinding2
import app.binding.ShadowLayoutBinding2
import app.binding.SingleTextBinding3
import androidx.core.content.ContextCompat
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import app.sdk.ImageSize
import coil3.transform.CircleCropTransformation
import app.holder.QueryCloser
import app.content.Section
import app.content.UserItem
import listener.ItemDelegate
import app.diary.media.ShareUtils
import emmo.diary.app.R

/**
 * viewType picks the layout: 0 is a text page, 1 is a shadow layout with nothing to bind, and any
 * other value is a user item.
 */
class DelegateAdapter(val viewType: Int) : ItemDelegate {

    /**
     * Each branch inflates without attaching to parent and leaves adding the view to RecyclerView.
     */
    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val b = SingleTextBinding3.inflate(
                    LayoutInflater.from(context), parent, false
                )
                DiaryPage(b)
            }

            1 -> {
                val b = ShadowLayoutBinding2.inflate(
                    LayoutInflater.from(context), parent, false
                )
                Sticker(b.root)
            }

            else -> {
                val b = ImageTextItemBinding2.inflate(
                    LayoutInflater.from(context), parent, false
                )
                ImageTextHolder(b)
            }
        }
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        when (viewType) {
            0 -> {
                val h = holder as DiaryPage
                // The cast allows null; a null section leaves the previous title on a recycled
                // row.
                val section = item as Section?
                if (section != null) {
                    h.binding.text.text = section.title
                }
            }

            1 -> {
            }

            else -> {
                val h = holder as ImageTextHolder
                // A null item returns before any binding, so the row keeps what it showed before.
                val userItem = item as UserItem?
                if (userItem == null) return
                val user = userItem.user
                // With no user the method returns before touching any view, so the name,
                // cover and badge stay as they were.
                if (user == null) return
                val binding = h.binding
                binding.tvName.text = ShareUtils.decodeUrlOrDefault(user.userName)
                val ivCover = binding.ivCover
                val imageUrl = QueryCloser.buildUrl(user.avatarUrl, ImageSize.SMALL)
                val imageLoader = SingletonImageLoader.get(ivCover.context)
                // The request loads asynchronously into ivCover and crops the result to a circle.
                // It shows the same mipmap while loading and on failure, so the old avatar of a
                // recycled row is replaced right away.
                val request = ImageRequest.Builder(ivCover.context)
                request.data(imageUrl)
                request.target(ivCover)
                request.placeholder(R.mipmap.recycler_item_delegate)
                request.error(R.mipmap.recycler_item_delegate)
                request.transformations(CircleCropTransformation())
                imageLoader.enqueue(request.build())
                // Only the exact string "1" counts as following. Any other value uses the follow text,
                // colour and icon.
                val isFollowing = user.isLink == "1"
                val ivIcon = binding.ivBadge
                val tvLabel = binding.tvBadge
                val context = binding.root.context
                // Both branches set text, colour and icon, so a recycled row never keeps part of
                // the other state's badge.
                if (isFollowing) {
                    tvLabel.text = context.getString(R.string.follow_state_following)
                    tvLabel.setTextColor(ContextCompat.getColor(context, R.color.diary_notebook_view))
                    ivIcon.setImageResource(R.mipmap.delegate_icon_2)
                } else {
                    tvLabel.text = context.getString(R.string.search_row_follow)
                    tvLabel.setTextColor(ContextCompat.getColor(context, R.color.diary_item_color))
                    ivIcon.setImageResource(R.mipmap.delegate_icon)
                }
            }
        }
    }
}
