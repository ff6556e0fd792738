/*
 * Positions the tab layout's shared indicator under a tab's text view on the next layout change of
 * the view it is registered on, then removes itself so it runs once per registration. Width is the
 * text width plus indicatorExtraWidth. The x position is the text's left minus half the extra plus
 * targetChild's left, and top is the text's bottom minus overlapOffset. The first placement, or
 * any call with animate false, jumps straight there; later calls animate translationX and width
 * over animationDuration.
 */
package app.diary.ui

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.View
import android.widget.FrameLayout
import emmo.diary.app.view.EmmoTabLayout
import emmo.diary.app.view.EmmoTextView

class IndicatorLayoutChangeListener : View.OnLayoutChangeListener{
    val tab: EmmoTabLayout
    val view: EmmoTextView
    val animate:  Boolean
    val targetChild: View

    constructor(view: EmmoTextView, tab: EmmoTabLayout, targetChild: View, animate: Boolean) {
        this.view = view
        this.tab = tab
        this.targetChild = targetChild
        this.animate = animate
    }

    override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
    ) {
        v.removeOnLayoutChangeListener(this)

        val width = view.width + tab.indicatorExtraWidth
        // For example, with left 100, extra 21 and targetChild left 16, integer halving gives 10,
        // so x is 106.
        val translationX =
                (view.left - tab.indicatorExtraWidth / 2) + targetChild.left
        val top = view.bottom - tab.overlapOffset

        val params = tab.sharedIndicator.layoutParams as FrameLayout.LayoutParams
        params.topMargin = top
        params.width = width
        tab.sharedIndicator.layoutParams = params

        if (!tab.indicatorInitialized || !animate) {
            tab.sharedIndicator.translationX = translationX.toFloat()
            tab.sharedIndicator.layoutParams = params
            tab.sharedIndicator.visibility = View.VISIBLE
            tab.indicatorInitialized = true
        } else {
            ObjectAnimator.ofFloat(
                    tab.sharedIndicator,
                    "translationX",
                    tab.sharedIndicator.translationX,
                    translationX.toFloat()
            ).apply {
                duration = tab.animationDuration
                start()
            }

            // Width animates from the indicator's current width and writes into the same params
            // object through IndicatorAnimatorUpdateListener.
            ValueAnimator.ofInt(tab.sharedIndicator.width, width)
                    .apply {
                        duration = tab.animationDuration
                        addUpdateListener(
                                IndicatorAnimatorUpdateListener(params, tab)
                        )
                        start()
                    }
        }
    }
}
