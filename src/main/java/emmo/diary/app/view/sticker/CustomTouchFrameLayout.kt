/*
 * While canTouch is false, intercepts every touch event so no child receives it, then returns
 * false from onTouchEvent so the gesture is not consumed here either.
 */
package emmo.diary.app.view.sticker

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class CustomTouchFrameLayout(
  context: Context,
  attributeSet: AttributeSet
) : FrameLayout(context, attributeSet) {

  var canTouch = true

  override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
    return if (canTouch) {
      super.onInterceptTouchEvent(ev)
    } else {
      true
    }
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    return if (canTouch) {
      super.onTouchEvent(event)
    } else {
      false
    }
  }
}
