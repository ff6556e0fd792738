package app.sticker2;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.reflect.ActivityNavigator;

public final class StickerImage {
    public Bitmap bitmap;
    public final Matrix matrix;

    public StickerImage(Bitmap bitmap) {
        Paint paint = new Paint();
        this.bitmap = bitmap;
        this.matrix = new Matrix();
        paint.setColor(-16777216);
    }

    /**
     * Distance between pointers 0 and 1, so the event needs at least two pointers. For example,
     * (0,0) and (3,4) give 5.
     */
    public static float spacing(MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float)Math.sqrt(dy * dy + dx * dx);
    }

    public final PointF midpoint(Matrix matrix) {
        PointF pointF = new PointF();
        float[] corners = ActivityNavigator.mapCorners(this.bitmap, matrix);
        // Averages the first and fourth x,y pairs from mapCorners, so the array must hold at least
        // 8 values.
        pointF.set((corners[0] + corners[6]) / 2.0f, (corners[1] + corners[7]) / 2.0f);
        return pointF;
    }

    public final Matrix getMatrix() {
        return this.matrix;
    }
}
