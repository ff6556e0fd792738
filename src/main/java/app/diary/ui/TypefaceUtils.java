/*
 * Shared medium sans-serif typeface created once when the class loads, plus a dp-to-pixel helper
 * that scales by display density without rounding.
 */
package app.diary.ui;

import android.content.Context;
import android.graphics.Typeface;

public abstract class TypefaceUtils {
    public static final Typeface mediumTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    public static final float dpToPx(Context context, float dp) {
        return context.getResources().getDisplayMetrics().density * dp;
    }
}
