/*
 * Binds a User into a world-list row: an avatar with a VIP badge, the decoded nickname, a
 * mutual-follow marker, the follow-button state and a cover image. titleText is hidden and
 * disabled, and a spinner shows in its place, while the user's id is in selectedIds. The bottom
 * frame is hidden on the signed-in user's own row. Clicks go to ClickDispatcher and
 * ProfileClickListener objects created on each bind.
 */
package emmo.diary.app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.WorldListItemBinding
import coil.load
import app.util2.CommonUtils
import app.content.User
import app.diary.media.DiaryUtils
import app.diary.media.ShareUtils
import app.diary.ui.ClickDispatcher
import app.world.UserListActionHandler
import emmo.diary.app.R

class FeedItemAdapter2 : BaseBindingAdapter<User, WorldListItemBinding>() {

    /**
     * Ids whose rows show progressBar instead of an enabled titleText. The check uses contains
     * against userId, so the element type must match userId's type.
     */
    var selectedIds: Set<*> = emptySet<Any>()
    var callback: UserListActionHandler? = null

    override fun onBindViewHolder(holder: BindingHolder<WorldListItemBinding>, position: Int, item: User?) {
        val user = item ?: return
        val binding = holder.binding

        binding.avatar.loadAvatar(user.avatarUrl, user.isVip == "1", binding.imageRight)

        val decodedNickname = ShareUtils.decodeUrlOrDefault(user.userName)
        binding.subtitleText.text = decodedNickname

        // The marker appears only when isLink and heLinkMe are both the string "1"; any other
        // value, null included, hides it.
        val mutualFollowVisibility = if (user.isLink == "1" && user.heLinkMe == "1") View.VISIBLE else View.GONE
        binding.imageLeft.visibility = mutualFollowVisibility

        DiaryUtils.bindFollowState(binding.root.context, binding.titleText, binding.titleText, user.isLink, user.heLinkMe)

        val isSelected = selectedIds.contains(user.userId)
        val app = AppBootstrap.application
        val isSelf = user.userId == AppBootstrap.getCurrentUserId()
        binding.frameBottom.visibility = if (isSelf) View.GONE else View.VISIBLE
        // Alpha 0 instead of GONE keeps titleText's space, so the row does not shift while
        // progressBar shows.
        binding.titleText.alpha = if (isSelected) 0f else 1f
        binding.progressBar.visibility = if (isSelected) View.VISIBLE else View.GONE
        binding.titleText.isEnabled = !isSelected

        binding.titleText.setOnClickListener(ClickDispatcher(13, this, user))

        val coverImage = binding.coverImage
        // The profile page's placeholder, so a user who set no background still shows a cover to tap.
        coverImage.load(user.backgroundUrl) {
            placeholder(R.mipmap.tipping_stats_icon)
            error(R.mipmap.tipping_stats_icon)
        }

        CommonUtils.setClickAction(binding.infoLayout, ProfileClickListener(binding, user, 0))
        CommonUtils.setClickAction(binding.root, ProfileClickListener(binding, user, 1))
    }

    companion object {
        const val DEFAULT_TYPE = 0
    }
}
