package emmo.diary.app.view.sticker.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;

public final class PointUtils {
    private PointUtils() {}

    /**
     * The bitmap's corners through the matrix, as x,y pairs: top-left, top-right, bottom-left,
     * bottom-right.
     */
    public static float[] getBitmapPoints(Bitmap bitmap, Matrix matrix) {
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        float[] src = {0f, 0f, w, 0f, 0f, h, w, h};
        float[] dst = new float[8];
        matrix.mapPoints(dst, src);
        return dst;
    }
}
