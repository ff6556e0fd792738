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
    private final Context context;
    private Bitmap srcIcon;
    private final RectF rect = new RectF();

    public StickerActionIcon(Context context) {
        this.context = context;
    }

    public void setSrcIcon(int resId) {
        srcIcon = BitmapFactory.decodeResource(context.getResources(), resId);
    }

    public void draw(Canvas canvas, float x, float y) {
        if (srcIcon == null) return;
        float halfW = srcIcon.getWidth() / 2f;
        float halfH = srcIcon.getHeight() / 2f;
        rect.set(x - halfW, y - halfH, x + halfW, y + halfH);
        canvas.drawBitmap(srcIcon, null, rect, null);
    }

    public boolean isInActionCheck(MotionEvent event) {
        return rect.contains(event.getX(), event.getY());
    }
}
