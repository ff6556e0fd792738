/*
 * Animates the shared tab indicator's width. Each animated Int becomes the width of the stored
 * FrameLayout params, which are then reassigned to the indicator so that it is laid out again.
 */
package app.diary.ui

import android.animation.ValueAnimator
import android.widget.FrameLayout
import emmo.diary.app.view.EmmoTabLayout

class IndicatorAnimatorUpdateListener : ValueAnimator.AnimatorUpdateListener {
    val type: Int
    /**
     * Despite the names, indicatorTab holds the layout params and drawable holds the tab layout;
     * both are cast back on each frame.
     */
    val indicatorTab: Any
    val drawable: Any
    constructor(p: FrameLayout.LayoutParams,
           tab: EmmoTabLayout){
        this.indicatorTab = p
        this.drawable = tab
        this.type = TYPE_TAB_INDICATOR
    }

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (type) {
            TYPE_TAB_INDICATOR -> {
                val value = animation.animatedValue as Int
                val current = indicatorTab as FrameLayout.LayoutParams
                current.width = value

                drawable as EmmoTabLayout
                drawable.sharedIndicator.layoutParams = current
            }
        }
    }

    companion object {
        private const val TYPE_TAB_INDICATOR = 0;
        internal const val TYPE_DRAWABLE = 1
    }
}
