/*
 * RecyclerView that stops intercepting touches once a second finger goes down, leaving
 * multi-finger gestures to its child views. pointerDown is set on ACTION_POINTER_DOWN and cleared
 * on ACTION_UP, in both dispatch and intercept.
 */
package emmo.diary.app.view.galretec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

public class PreviewRecyclerView extends RecyclerView {

  public boolean pointerDown;

  public PreviewRecyclerView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet);
  }

  @Override
  public final boolean dispatchTouchEvent(MotionEvent ev) {
    // dispatchTouchEvent sees every event for this view, while onInterceptTouchEvent can be
    // skipped, so the flag is kept in both.
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_POINTER_DOWN:
        pointerDown = true;
        break;
      case MotionEvent.ACTION_UP:
        // Only ACTION_UP, when the last finger lifts, clears the flag; ACTION_POINTER_UP and
        // ACTION_CANCEL leave it set.
        pointerDown = false;
        break;
    }
    return super.dispatchTouchEvent(ev);

  }

  @Override
  public final boolean onInterceptTouchEvent(MotionEvent ev) {
    switch (ev.getActionMasked()) {
      case MotionEvent.ACTION_POINTER_DOWN:
        pointerDown = true;
        break;
      case MotionEvent.ACTION_UP:
        pointerDown = false;
        break;
    }
    // Returning false keeps the gesture with the children, so list scrolling cannot take over
    // during a multi-finger touch.
    if (pointerDown) {
      return false;
    }
    return super.onInterceptTouchEvent(ev);
  }
}
