/*
 * Shows EMPal rows: a round avatar, skin and accessory pictures, a decoded signature, a footer and
 * a name. The name comes from the profile's userName, falling back to userId, and taps on the
 * avatar or name pass it through CopyTextAction to the two constructor callbacks.
 */
package emmo.diary.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import app.AppBootstrap
import app.binding.ListItemBinding
import app.util2.setClickAction
import app.holder.QueryCloser
import app.sdk.ImageSize
import app.net.result.EMPal
import app.diary.media.DiaryUtils
import app.diary.media.ShareUtils
import app.diary.media.UserSessionManager
import emmo.diary.app.R

class UserListAdapter(
    val onAvatarClick: (String) -> Unit,
    val onItemClick: (String) -> Unit
) : ListAdapter<EMPal, OwnedReplyHolder>(DIFF_CALLBACK) {

    override fun onBindViewHolder(holder: OwnedReplyHolder, position: Int) {
        val item = getItem(position)
        val userInfo = item.userInfo

        AppBootstrap.application
        var currentName = UserSessionManager.currentUser.userName
        // A missing session name becomes empty, so the comparison below never compares against
        // null.
        if (currentName == null) {
            currentName = ""
        }

        val name = userInfo?.userName ?: item.userId

        val binding = holder.binding
        val owner = holder.owner

        val iconView = binding.icon
        // The avatar URL is built at SMALL size; one icon serves as both placeholder and error
        // image, and the result is cropped round.
        val iconUrl = QueryCloser.buildAvatarUrl(userInfo?.avatarUrl, ImageSize.SMALL)
        iconView.load(iconUrl) {
            placeholder(R.mipmap.tipping_stats_icon)
            error(R.mipmap.tipping_stats_icon)
            transformations(CircleCropTransformation())
        }

        // --- SKIN ---
        val skinView = binding.itemInfo.secondImageView
        skinView.load(item.skin.imageURL) {
            placeholder(R.mipmap.thumbnail_icon)
            error(R.mipmap.thumbnail_icon)
        }

        // --- ACCESSORY ---
        val accView = binding.itemInfo.firstImageView
        accView.load(item.accessories?.imageURL)

        // --- PLACEHOLDER ---
        val placeholder = binding.itemInfo.thirdImageView
        // Hidden on every bind, so it never shows in this list.
        placeholder.isVisible = false

        // --- SUBTITLE (signature) ---
        val subtitle = ShareUtils.decodeUrlOrDefault(userInfo?.personalSignature)
        binding.subtitleText.text = subtitle

        // --- FOOTER: visit time (as "x minutes ago" if it is a number); if empty, the name is used ---
        val footerValue = if (item.visitTime.isNotEmpty()) {
            val parsed = item.visitTime.toLongOrNull()
            if (parsed != null) {
                DiaryUtils.formatTimeAgo(binding.root.context, parsed)
            } else {
                item.visitTime
            }
        } else {
            item.name
        }
        binding.footerText.text = footerValue

        // --- USER NAME ---
        binding.titleText.text = name
        // The title hides when the name is empty or equals the session user's name, so the user's
        // own row shows no title.
        binding.titleText.isVisible = name.isNotEmpty() && !name.equals(currentName)

        // --- CLICK ACTIONS ---
       binding.icon.setClickAction(CopyTextAction(name, owner, 0))
       // Both taps pass the resolved name, which may be the userId when the profile has no name.
       binding.titleText.setClickAction(CopyTextAction(name, owner, 1))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnedReplyHolder {
        val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return OwnedReplyHolder(this, binding)
    }

    companion object {
        val DIFF_CALLBACK = DiffItemCallback<EMPal>(2)
    }
}
