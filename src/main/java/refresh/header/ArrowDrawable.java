/*
 * Draws a filled, down-pointing arrow sized to the drawable's bounds, and rebuilds its path only
 * when those bounds change.
 */
package refresh.header;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;

public final class ArrowDrawable extends l6.a_2 {

    public final Path arrowPath = new Path();
    public int cachedWidth = 0;
    public int cachedHeight = 0;

    public ArrowDrawable() {
        super(0);
    }

    @Override
    public final void draw(Canvas canvas) {
        Rect rect = getBounds();
        int w = rect.width();
        int h = rect.height();
        if (cachedWidth != w || cachedHeight != h) {
            // 绘制图形
            int length = w * 30 / 225;
            // The shaft width is w*30/225 in integer math, and a is that width times cos 45°,
            // which sets the barb corners. For 225x225 bounds, the width is 30, a is about 21.2,
            // the tip is at (112.5, 225) and the shaft spans x 97.5 to 127.5.
            arrowPath.reset();
            float a = length * 0.70710677f;
            arrowPath.moveTo(w / 2f, h);
            arrowPath.lineTo(0, h / 2f);
            arrowPath.lineTo(a, h / 2f - a);
            float left1 = w / 2f - length / 2f;
            float top1 = h - (length / 0.70710677f) - (length / 2f);
            arrowPath.lineTo(left1, top1);
            arrowPath.lineTo(left1, 0);
            float left2 = w / 2f + length / 2f;
            arrowPath.lineTo(left2, 0);
            arrowPath.lineTo(left2, top1);
            float left3 = w - a;
            arrowPath.lineTo(left3, h / 2f - a);
            arrowPath.lineTo(w, h / 2f);
            arrowPath.close();
            // The size is remembered so the next draw at the same size reuses this path.
            cachedWidth = w;
            cachedHeight = h;
        }
        canvas.drawPath(arrowPath, (Paint) c);
    }
}
