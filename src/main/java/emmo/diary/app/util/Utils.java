package emmo.diary.app.util;

import android.content.Context;
import android.graphics.BitmapFactory;

public final class Utils {
    private Utils() {}

    /**
     * Scale at which the image file fills the screen's width (1 when its size cannot be read), so a
     * long image opens at full width from its top.
     */
    public static float getImageScale(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0) return 1f;
        return (float) context.getResources().getDisplayMetrics().widthPixels / options.outWidth;
    }
}
