// Replacement for HappyBubble's Util: the dp conversion its callers use.
package emmo.diary.app.view.happybubble;

import android.content.Context;

public final class Util {
    private Util() {
    }

    /** Rounds to the nearest pixel. */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
