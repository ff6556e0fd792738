// Replacement for ShadowLayout (com.lihang): a FrameLayout that draws a rounded background
// in its layout colour, with a soft shadow under it.
package com.lihang;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF box = new RectF();
    private final float shadowLimit;
    private float cornerRadius;
    private boolean shadowHidden;
    private int layoutBackground = Color.WHITE;

    public ShadowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * XML attributes are never read here, unlike the library's ShadowLayout: whatever the layout
     * file sets, the corner starts at 8 dp, the shadow at 4 dp and the background white.
     */
    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        cornerRadius = 8 * density;
        shadowLimit = 4 * density;
        setWillNotDraw(false);
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setShadowHidden(boolean hidden) {
        shadowHidden = hidden;
        invalidate();
    }

    public void setCornerRadius(int radius) {
        cornerRadius = radius;
        invalidate();
    }

    public void setLayoutBackground(int color) {
        layoutBackground = color;
        invalidate();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setColor(layoutBackground);
        float inset = shadowHidden ? 0 : shadowLimit;
        if (shadowHidden) paint.clearShadowLayer();
        else paint.setShadowLayer(shadowLimit, 0, shadowLimit / 3, Color.argb(40, 0, 0, 0));
        box.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawRoundRect(box, cornerRadius, cornerRadius, paint);
        super.onDraw(canvas);
    }
}
