/*
 * A ListAdapter that diffs users by userId and by full equality, so a follow change redraws only
 * the row that changed. Binding reads one user per row; the click hands that row's current state
 * to onSwitchItemListener and leaves any list update to whoever submits the next list.
 */
package emmo.diary.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.content.User
import app.diary.media.UserSessionManager
import app.holder.QueryCloser
import app.sdk.ImageSize
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import emmo.diary.app.R

/**
 * Follow / fans list: avatar, name and a follow button. The button hands (userId, isLink) to
 * [onSwitchItemListener], which follows or unfollows; the user's own row has no button.
 */
class FollowUserAdapter : ListAdapter<User, FollowUserAdapter.Holder>(DIFF) {
    /**
     * Called with the row's userId and its isLink value; whatever it returns is ignored.
     */
    var onSwitchItemListener: ((String, String) -> Any?)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val avatar: ImageView = view.findViewById(R.id.item_fans_img_avatar)
        val name: TextView = view.findViewById(R.id.item_fans_tv_username)
        val follow: TextView = view.findViewById(R.id.item_fans_btn_follow)
    }

    /** The follow actions change a user inside the list they post again: the adapter keeps copies, so the diff sees the change. */
    override fun submitList(list: List<User>?, commitCallback: Runnable?) = super.submitList(list?.map { it.copy() }, commitCallback)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_fans, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val user = getItem(position)
        // Prefers avatarUrl over avatar, shows the default picture while loading or on failure,
        // and crops the image to a circle.
        holder.avatar.load(QueryCloser.buildAvatarUrl(user.avatarUrl ?: user.avatar, ImageSize.SMALL)) {
            placeholder(R.mipmap.default_user)
            error(R.mipmap.default_user)
            transformations(CircleCropTransformation())
        }
        holder.name.text = user.userName ?: ""
        // A missing userId becomes an empty string, which is also what the listener receives.
        val userId = user.userId ?: ""
        // INVISIBLE rather than GONE keeps the row's layout the same on the user's own row.
        holder.follow.visibility = if (userId == UserSessionManager.currentUser.userId) View.INVISIBLE else View.VISIBLE
        // Only "1" counts as followed; null or any other value shows the follow text.
        holder.follow.setText(if (user.isLink == "1") R.string.unfollow else R.string.follow)
        holder.follow.setOnClickListener { onSwitchItemListener?.invoke(userId, user.isLink ?: "0") }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<User>() {
            override fun areItemsTheSame(oldItem: User, newItem: User) = oldItem.userId == newItem.userId
            // Comparing whole users lets a changed isLink rebind the row.
            override fun areContentsTheSame(oldItem: User, newItem: User) = oldItem == newItem
        }
    }
}
