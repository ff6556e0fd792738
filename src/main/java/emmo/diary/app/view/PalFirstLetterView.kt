/*
 * Shows a tappable icon-and-text card that hides itself once used: a tap on the icon runs onOpen,
 * then resetState cancels running animations, restores opacity, scale and offset, and sets the
 * view GONE. Detaching from the window resets it the same way.
 */
package emmo.diary.app.view

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.ConstraintImageTextBinding

class PalFirstLetterView
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    val binding = ConstraintImageTextBinding.inflate(LayoutInflater.from(context), this, true)
    // Cancelled and cleared by resetState, together with any view-property animations on the text
    // and icon.
    var animator: ObjectAnimator? = null
    var onOpen: (() -> Unit)? = null

    init {
        isClickable = true
        binding.icon.setOnClickListener {
            onOpen?.invoke()
            // resetState runs after onOpen, so the callback still sees the view visible.
            resetState()
        }
    }

    fun resetState() {
        val views = binding
        views.text.animate().cancel()
        views.icon.animate().cancel()
        animator?.cancel()
        animator = null
        views.text.alpha = 1f
        views.icon.alpha = 1f
        views.icon.scaleX = 1f
        views.icon.scaleY = 1f
        views.icon.translationY = 0f
        visibility = GONE
    }

    override fun onDetachedFromWindow() {
        resetState()
        super.onDetachedFromWindow()
    }
}
