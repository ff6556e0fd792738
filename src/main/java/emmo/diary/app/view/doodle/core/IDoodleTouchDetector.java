package emmo.diary.app.view.doodle.core;

import android.view.MotionEvent;

/**
 * Handles the touches a doodle view passes on; returns whether the event was used.
 */
public interface IDoodleTouchDetector {
    boolean onTouchEvent(MotionEvent event);
}
