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

    private var hideNavPaddingWithIme = false
    private var keyboardPadding = 0f

    init {
        ViewCompat.setOnApplyWindowInsetsListener(contentView) { view, insets ->
            val ime = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            val bottom = if (ime > 0) {
                // With the keyboard up, the panel sits on it plus keyboardPadding, and optionally
                // without the navigation bar's share.
                (if (hideNavPaddingWithIme) ime
                else insets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime()).bottom) +
                    keyboardPadding.toInt()
            } else {
                insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            }
            view.setPadding(view.paddingLeft, view.paddingTop, view.paddingRight, bottom)
            insets
        }
    }

    /** Whether the navigation bar's inset is left out of the bottom padding while the keyboard shows. */
    fun setHideNavigationBarPaddingWhenImeVisible(hide: Boolean) {
        hideNavPaddingWithIme = hide
        ViewCompat.requestApplyInsets(contentView)
    }

    /** Extra space, in px, between the keyboard and the panel. */
    fun setKeyboardPadding(padding: Float) {
        keyboardPadding = padding
        ViewCompat.requestApplyInsets(contentView)
    }

    override fun contentLayoutParams(): LayoutParams =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
}
