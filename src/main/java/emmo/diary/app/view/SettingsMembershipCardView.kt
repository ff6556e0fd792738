/*
 * A clickable membership card for the settings screen that inflates its own layout into itself and
 * binds it as DetailBinding3. It is set up as one focusable, accessible unit clipped to its
 * outline, and it offers dp-to-pixel and rounded-background helpers.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.DetailBinding3
import app.ui.EditTextStyler
import app.diary.ui.EmojiListState
import emmo.diary.app.R

class SettingsMembershipCardView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    val binding: DetailBinding3

    /**
     * This defaults to PLANS until a caller assigns another state.
     */
    var destination: EmojiListState = EmojiListState.PLANS

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_settings_membership_card_view, this)
        binding = DetailBinding3.bind(this)

        clipToOutline = true
        isClickable = true
        isFocusable = true
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        // Children cannot take focus, so focus and accessibility land on the card as a whole.
        descendantFocusability = FOCUS_BLOCK_DESCENDANTS

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EditTextStyler.applyTo(this)
        }
    }

    /**
     * The result is truncated, not rounded. For example, 3 dp at density 2.625 gives 7.875, which
     * becomes 7 px.
     */
    fun dpToPx(dp: Int): Int {
        val density = resources.displayMetrics.density
        return (dp.toFloat() * density).toInt()
    }

    fun createRoundedBackground(color: Int, cornerRadius: Int): GradientDrawable {
        val drawable = GradientDrawable()
        drawable.setColor(color)
        // The corner radius is taken in dp and converted here, so callers pass dp.
        drawable.setCornerRadius(dpToPx(cornerRadius).toFloat())
        return drawable
    }
}
