package app.diary.ui

import android.animation.ValueAnimator
import android.widget.FrameLayout
import emmo.diary.app.view.EmmoTabLayout

/**
 * The two fields hold different kinds of object depending on the constructor, and type tells
 * onAnimationUpdate how to cast them.
 */
class IndicatorAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
    val type: Int
    val indicatorTab: Any
    val drawable: Any
    constructor(p: FrameLayout.LayoutParams,
           tab: EmmoTabLayout){
        this.indicatorTab = p
        this.drawable = tab
        this.type = TYPE_TAB_INDICATOR
    }
    constructor(
           drawable: q2.d_2,
            state: q2.c_2
    ) {
        this.indicatorTab = state
        this.drawable = drawable
        this.type = TYPE_DRAWABLE
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            TYPE_TAB_INDICATOR -> {
                // This branch expects an Int animator, such as ValueAnimator.ofInt.
                val value = animation.animatedValue as Int
                val current = indicatorTab as FrameLayout.LayoutParams
                current.width = value

                drawable as EmmoTabLayout
                // The params are assigned again on every frame so the new width takes effect.
                drawable.sharedIndicator.layoutParams = current
            }

            TYPE_DRAWABLE -> {
                // This branch expects a Float animator. An Int animator here throws
                // ClassCastException.
                val fraction = animation.animatedValue as Float
                val drawable = drawable as q2.d_2
                val state = indicatorTab as q2.c_2

                q2.d_2.d(fraction, state)
                drawable.a(fraction, state, false)
                drawable.invalidateSelf()
            }
        }
    }

    companion object {
        private const val TYPE_TAB_INDICATOR = 0;
        private const val TYPE_DRAWABLE = 1
    }
}
