package app.util2

import android.animation.ObjectAnimator
import android.widget.EditText

object ViewUtils {
    /** Points the user at a required field left empty: focus moves to it and it shakes sideways. */
    @JvmStatic
    fun flagEmptyInput(input: EditText) {
        input.requestFocus()
        ObjectAnimator.ofFloat(input, "translationX", -20f, 20f, -20f, 0f).setDuration(300L).start()
    }
}
