/*
 * Holds a sticker bitmap and the matrix that places it, and draws the bitmap through that matrix.
 * It also provides touch geometry helpers: the distance between two pointers, the distance and
 * angle of pointer 0 from a centre, and a centre point taken from mapped corners. The get-prefixed
 * methods delegate to these helpers or return the fields directly.
 */
package app.sticker2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.view.MotionEvent;

import app.reflect.ActivityNavigator;

public final class StickerImage {
    public Bitmap bitmap;
    /**
     * The same Matrix object is returned by getMatrix and used by draw, so changes made through
     * getMatrix move the drawn sticker.
     */
    public final Matrix matrix;

    public StickerImage(Bitmap bitmap) {
        Paint paint = new Paint();
        this.bitmap = bitmap;
        this.matrix = new Matrix();
        paint.setColor(-16777216);
    }

    /**
     * Needs at least two pointers in the event. Example: pointers at (0,0) and (3,4) are 5 apart.
     */
    public static float spacing(MotionEvent motionEvent) {
        float dx = motionEvent.getX(0) - motionEvent.getX(1);
        float dy = motionEvent.getY(0) - motionEvent.getY(1);
        return (float)Math.sqrt(dy * dy + dx * dx);
    }

    public final PointF midpoint(Matrix matrix) {
        PointF pointF = new PointF();
        float[] corners = ActivityNavigator.mapCorners(this.bitmap, matrix);
        // Averages the first and fourth x/y pairs from mapCorners, so the array must hold at least
        // 8 values. Example: (0,0) and (100,50) give (50,25).
        pointF.set((corners[0] + corners[6]) / 2.0f, (corners[1] + corners[7]) / 2.0f);
        return pointF;
    }

    public final Matrix getMatrix() {
        return this.matrix;
    }

    public final Bitmap getSrcImage() {
        return this.bitmap;
    }

    public final void draw(Canvas canvas) {
        // A null bitmap draws nothing.
        if (this.bitmap != null) {
            canvas.drawBitmap(this.bitmap, this.matrix, null);
        }
    }

    public final PointF getImageMidPoint(Matrix matrix) {
        return midpoint(matrix);
    }

    public final float getMultiTouchDistance(MotionEvent motionEvent) {
        return spacing(motionEvent);
    }

    /** Angle in degrees of pointer 0 around the given centre. */
    public final float getSpaceRotation(MotionEvent motionEvent, PointF center) {
        // The result ranges from -180 to 180. Because screen y grows downward, a pointer straight
        // below the centre gives 90.
        return (float) Math.toDegrees(Math.atan2(motionEvent.getY(0) - center.y, motionEvent.getX(0) - center.x));
    }

    /** Distance of pointer 0 from the given centre. */
    public final float getSingleTouchDistance(MotionEvent motionEvent, PointF center) {
        float dx = motionEvent.getX(0) - center.x;
        float dy = motionEvent.getY(0) - center.y;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
