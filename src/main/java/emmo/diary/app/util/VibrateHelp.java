package emmo.diary.app.util;

import android.content.Context;
import android.os.Vibrator;

public class VibrateHelp {

    /** Vibrator */
    private static Vibrator vibrator;

    public static void vSimple(Context context, int resid) {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Needs the VIBRATE permission. The int is widened to a millisecond duration.
        vibrator.vibrate(resid); // Vibrate for the given number of milliseconds.
    }

}
