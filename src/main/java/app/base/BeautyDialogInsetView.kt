package app.base

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding

/**
 * A [BeautyDialogView] whose panel spans the bottom of the screen and keeps clear of the navigation
 * bar and the keyboard.
 */
abstract class BeautyDialogInsetView<VB : ViewBinding>(context: Context?, attrs: AttributeSet?) :
    BeautyDialogView<VB>(context, attrs) {

    init {
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
            val bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            insets
        }
    }

    override fun contentLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
}
