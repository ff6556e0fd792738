/*
 * Holds a decoded icon bitmap and draws it centred on a given point, remembering the square it was
 * drawn in. Touch checks test against that last square, so a draw has to happen before they can
 * match.
 */
package emmo.diary.app.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.MotionEvent;

/**
 * One of a sticker's corner buttons: its icon is drawn centred on the corner, and a touch inside
 * the drawn square counts as a press.
 */
public class StickerActionIcon {
    public final Context context;
    public Bitmap bitmap;
    /**
     * Stays empty until the first draw with a bitmap, so a touch test before then never matches.
     */
    private final RectF rect = new RectF();

    public StickerActionIcon(Context context) {
        this.context = context;
    }

    public void setSrcIcon(int resId) {
        bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void draw(Canvas canvas, float x, float y) {
        if (bitmap == null) return;
        float halfW = bitmap.getWidth() / 2f;
        float halfH = bitmap.getHeight() / 2f;
        rect.set(x - halfW, y - halfH, x + halfW, y + halfH);
        // A null source rect draws the whole bitmap into rect, which has the bitmap's own size, so
        // the icon is not scaled.
        canvas.drawBitmap(bitmap, null, rect, null);
    }

    public void drawBitmapAt(Canvas canvas, float x, float y) {
        draw(canvas, x, y);
    }

    public boolean isInActionCheck(MotionEvent event) {
        return rect.contains(event.getX(), event.getY());
    }

    public boolean isTouchInside(MotionEvent event) {
        return isInActionCheck(event);
    }

    public boolean contains(MotionEvent event) {
        return isInActionCheck(event);
    }
}
