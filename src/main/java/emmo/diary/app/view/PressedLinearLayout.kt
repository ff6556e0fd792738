package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * A row that dims while it is pressed, as touch feedback for the whole item.
 */
class PressedLinearLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    override fun dispatchSetPressed(pressed: Boolean) {
        super.dispatchSetPressed(pressed)
        alpha = if (pressed) 0.6f else 1f
    }
}
