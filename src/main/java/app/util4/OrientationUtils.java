/*
 * Reads whether an activity's display is turned to a reverse rotation, and releases a locked
 * orientation back to unspecified.
 */
package app.util4;

import android.app.Activity;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

import java.util.HashMap;

public abstract class OrientationUtils {
    public static final HashMap savedOrientations = new HashMap();

    public static boolean isReverseRotation(Activity activity) {
        int rotation;
        Display defaultDisplay;
        // On SDK level R or later the activity's own display is used. Older levels go through the
        // window manager, which may be null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            defaultDisplay = activity.getDisplay();
        } else {
            WindowManager windowManager = activity.getWindowManager();
            defaultDisplay = windowManager != null ? windowManager.getDefaultDisplay() : null;
        }
        // Values 2 and 3 are Surface.ROTATION_180 and ROTATION_270. With no display the result is
        // false.
        return defaultDisplay != null && ((rotation = defaultDisplay.getRotation()) == 2 || rotation == 3);
    }

    public static synchronized void unlockOrientation(Activity activity) {
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so an activity that is not locked is left alone.
        if (activity.getRequestedOrientation() == -1) {
            return;
        }
        // The saved value is looked up by the activity's hash code. With no entry, or an entry of
        // -1, the orientation is not changed.
        Integer num = (Integer) savedOrientations.get(activity.hashCode());
        if (num != null && num.intValue() != -1) {
            activity.setRequestedOrientation(-1);
        }
    }
}
