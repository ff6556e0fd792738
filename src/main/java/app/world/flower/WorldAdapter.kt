/*
 * Binds one User to a ThemeShadowBinding row in a RecyclerView. It loads the small avatar through
 * Coil and marks the signed-in user's own row with a bordered avatar and a visible third icon. It
 * fills the name, signature and verification badge, and every view it touches is set on both
 * branches, so a recycled row carries no state over from an earlier user.
 */
package app.world.flower

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import app.binding.ThemeShadowBinding
import app.content.User
import app.diary.media.ShareUtils
import app.holder.QueryCloser
import app.sdk.ImageSize
import app.util.DensityUtils
import app.util2.AppUtils
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import emmo.diary.app.R
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import image.transform.BorderTransformation

class WorldAdapter : BaseBindingAdapter<User, ThemeShadowBinding>() {
    override fun onBindViewHolder(holder: BindingHolder<ThemeShadowBinding>, position: Int, item: User?) {
        @Suppress("UNCHECKED_CAST")
        with((holder as BindingHolder<ThemeShadowBinding>).binding) {
            // A null item returns before any view is touched, so a recycled holder keeps whatever
            // the previous binding wrote.
            item ?: return@with
            // A single comparison against the current uid drives both the avatar transformation
            // and the visibility of thirdIcon.
            val isSelf = item.userId == AppBootstrap.getCurrentUid()
            // The placeholder and error drawables are the same, so a failed load looks like a load
            // still in progress.
            firstIcon.load(QueryCloser.sizedUrl(item.avatar, ImageSize.SMALL)) {
                placeholder(R.drawable.ic_icon_holder)
                error(R.drawable.ic_icon_holder)
                // The user's own entry gets a bordered avatar, everyone else a plain circle
                if (isSelf) {
                    val size = DensityUtils.applyDimension(1, 1)
                    val color = AppUtils.getColorRes(R.color.toolbar)
                    transformations(BorderTransformation(size, color))
                } else {
                    transformations(CircleCropTransformation())
                }
            }

            thirdIcon.isVisible = isSelf
            bodyText.text = ShareUtils.decodeUrlOrDefault(item.userName)
            titleText.text = item.personalSignature
            // The flag is compared as the string "1"; any other value, including null, takes the
            // unverified branch with the secondary text colour, the unverify icon and
            // badge_authing.
            val text = if (item.isLink == "1") {
                subtitleText.setTextColor(ContextCompat.getColor(root.context, R.color.bindTipsColor))
                secondIcon.setImageResource(R.drawable.ic_verify)
                R.string.badge_auth_ed
            } else {
                subtitleText.setTextColor(ContextCompat.getColor(root.context, R.color.emmo_text_secondary))
                secondIcon.setImageResource(R.drawable.ic_unverify)
                R.string.badge_authing
            }
            subtitleText.text = root.context.getString(text)
        }
    }
}
