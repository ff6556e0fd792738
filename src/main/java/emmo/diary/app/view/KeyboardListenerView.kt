package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout

/**
 * Content layout that reports the soft keyboard: a height that shrinks by more than a quarter of
 * the screen means it came up (1), growing back means it went down (2).
 */
class KeyboardListenerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : RelativeLayout(context, attrs) {

    interface KeyboardStateChangedListener {
        fun onKeyboardStateChanged(state: Int)
    }

    private var listener: KeyboardStateChangedListener? = null

    fun setKeyboardStateChangedListener(listener: KeyboardStateChangedListener?) {
        this.listener = listener
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (oldh == 0 || w != oldw) return
        val threshold = resources.displayMetrics.heightPixels / 4
        when {
            oldh - h > threshold -> listener?.onKeyboardStateChanged(KEYBOARD_STATE_SHOW)
            h - oldh > threshold -> listener?.onKeyboardStateChanged(KEYBOARD_STATE_HIDE)
        }
    }

    companion object {
        const val KEYBOARD_STATE_SHOW = 1
        const val KEYBOARD_STATE_HIDE = 2
    }
}
