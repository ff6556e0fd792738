/*
 * Creates and binds one kind of RecyclerView row, chosen by the viewType fixed when the delegate
 * is built, not by the item. Type 0 is a profile row whose tap calls callbacks.itemAction. Any
 * other type is a user card that shows name, avatar and link state, and sends its two taps to the
 * callbacks through ItemClickListener.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardItemBinding
import app.binding.ShadowLayoutBinding2
import app.util2.setClickAction
import app.content.UserItem
import app.diary.media.ShareUtils
import app.holder.QueryCloser
import app.sdk.ImageSize
import coil.load
import coil.transform.CircleCropTransformation
import emmo.diary.app.R
import listener.ItemDelegate

class ItemViewDelegate(
    private val callbacks: ActionItemState,
    private val viewType: Int
) : ItemDelegate {

    override fun createViewHolder(context: Context, parent: ViewGroup): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val binding = ShadowLayoutBinding2.inflate(LayoutInflater.from(context), parent, false)
                ProfileBindingHolder(binding)
            }

            else -> {
                val binding = CardItemBinding.inflate(LayoutInflater.from(context), parent, false)
                StickerBindingHolder(binding)
            }
        }
    }

    /**
     * The position is ignored; only the delegate's own viewType decides which branch binds.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int, item: Any?) {
        when (viewType) {
            0 -> {
                holder as ProfileBindingHolder

                holder.binding.ll.setClickAction {
                    callbacks.itemAction.invoke()
                }
            }

            else -> {
                holder as StickerBindingHolder
                // The unsafe cast requires a non-null UserItem and throws for anything else.
                val userItem = item as UserItem

                holder.binding.apply {
                    val user = userItem.user
                    footerText.text = ShareUtils.decodeUrlOrDefault(user.userName)

                    // Shows the placeholder while loading and the fallback when the built URL is
                    // null, then crops the avatar to a circle.
                    avatarImage.load(QueryCloser.buildUrl(user.avatarUrl, ImageSize.SMALL)) {
                        placeholder(R.drawable.shape_content_page_letter_placeholder)
                        fallback(R.drawable.shape_content_page_letter_placeholder)
                        transformations(CircleCropTransformation())
                    }

                    val handledState = user.isHandled

                    // A handled value of 1 hides the primary action, and any other value shows it;
                    // both cases are set because the holder may carry the previous user's state.
                    if (handledState == 1) primaryAction.isGone = true
                    else primaryAction.isVisible = true

                    // The link flag is compared as the string "1", so any other value, including
                    // null, takes the not-joined branch.
                    val isJoined = user.isLink == "1"

                    // A joined user gets no row background, error-colored "already joined" text
                    // and a chain icon; everyone else gets the rounded error background, an add
                    // icon and invite text in the primary color.
                    if (isJoined) {
                        actionRow.background = null

                        titleText.setTextColor(ContextCompat.getColor(root.context, R.color.error_color))
                        titleText.setText(R.string.explore_already_joined)

                        badgeImage.setImageResource(R.drawable.ic_chain)
                    } else {
                        actionRow.background = callbacks.context.getDrawable(R.drawable.shape_background_error_round)

                        badgeImage.setImageResource(R.drawable.ic_add)
                        titleText.setText(R.string.explore_invite_now)
                        titleText.setTextColor(ContextCompat.getColor(root.context, R.color.textPrimary))
                    }

                    // New listeners are set on each bind so that a reused card acts on its current
                    // user: the primary action maps to index 0 and the action row to index 1.
                    primaryAction.setClickAction(ItemClickListener(callbacks, user, 0))
                    actionRow.setClickAction(ItemClickListener(callbacks, user, 1))
                }
            }
        }
    }
}
