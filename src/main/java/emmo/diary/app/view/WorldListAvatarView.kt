package emmo.diary.app.view

import android.content.Context
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import coil.load
import emmo.diary.app.R

/** Round avatar in the world list: the picture is clipped to a circle. */
class WorldListAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    init {
        scaleType = ScaleType.CENTER_CROP
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) = outline.setOval(0, 0, view.width, view.height)
        }
        clipToOutline = true
    }

    /** Shows the avatar at [url] (the default one while loading or when none), and [vipBadge] only for VIP users. */
    fun loadAvatar(url: String?, isVip: Boolean, vipBadge: ImageView) {
        load(url?.takeIf { it.isNotBlank() }) {
            placeholder(R.mipmap.default_avatar)
            error(R.mipmap.default_avatar)
            fallback(R.mipmap.default_avatar)
        }
        vipBadge.visibility = if (isVip) View.VISIBLE else View.GONE
    }
}
