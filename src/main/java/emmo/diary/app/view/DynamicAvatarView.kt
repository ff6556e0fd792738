package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import emmo.diary.app.R

/**
 * Profile avatar: a round image ([ballImageView]) that shows the user's picture, or one of the
 * app's default avatars ([resIds]) for a user without a name.
 */
class DynamicAvatarView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val ballImageView = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }

    /** The default avatars a nameless profile picks from. */
    val resIds: List<Int> = listOf(R.drawable.emmo1)

    init {
        addView(ballImageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
    }

    fun setBallImage(resId: Int) {
        ballImageView.setImageResource(resId)
    }
}
