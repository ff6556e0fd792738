package viewmodel

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/** Shrinks the view while it is pressed and springs it back on release, over [duration] ms; clicks still go through. */
@SuppressLint("ClickableViewAccessibility")
fun View.clickWithShapeAnimation(duration: Long) {
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.animate().scaleX(0.92f).scaleY(0.92f).setDuration(duration / 2).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.animate().scaleX(1f).scaleY(1f).setDuration(duration / 2).start()
        }
        false
    }
}
