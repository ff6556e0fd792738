/*
 * Draws one rounded box whose size and position are interpolated between the bounds of two
 * neighbouring titles. onPositionDataProvide stores the bounds, each onPageScrolled recomputes the
 * box and requests a redraw, and onDraw only paints it. Nothing shows until both the bounds and a
 * scroll call have arrived.
 */
package emmo.diary.library.view.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import emmo.diary.library.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

/**
 * A filled round-ended box wrapping the selected title (verticalPadding above and below, at least
 * minimumWidth wide), sliding between titles as the pages scroll.
 */
public class WrapPagerIndicator extends View implements IPagerIndicator {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private List<Rect> mBounds = new ArrayList<>();
    private int mVerticalPadding;

    public WrapPagerIndicator(Context context) {
        super(context);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public int getFillColor() {
        return mPaint.getColor();
    }

    public void setFillColor(int color) {
        mPaint.setColor(color);
    }

    public int getVerticalPadding() {
        return mVerticalPadding;
    }

    public void setVerticalPadding(int padding) {
        mVerticalPadding = padding;
    }

    @Override
    public void onPositionDataProvide(List<Rect> titleBounds) {
        mBounds = titleBounds;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mBounds.isEmpty()) return;
        // Indices are clamped to the list. On the last page the title interpolates with itself, so
        // the box stays on the last title.
        Rect cur = mBounds.get(Math.min(Math.max(position, 0), mBounds.size() - 1));
        Rect next = mBounds.get(Math.min(Math.max(position + 1, 0), mBounds.size() - 1));
        // Example: halfway between a title centred at 50 and one centred at 150, the box is
        // centred at 100.
        float centre = lerp(cur.exactCenterX(), next.exactCenterX(), positionOffset);
        // The width moves from one title's width to the next and never drops below the view's
        // minimum width.
        float half = Math.max(lerp(cur.width(), next.width(), positionOffset), getMinimumWidth()) / 2f;
        float height = lerp(cur.height(), next.height(), positionOffset);
        // The box extends verticalPadding beyond the title, but not past this view, so its round
        // ends are not cut off.
        float top = Math.max(0f, (getHeight() - height) / 2f - mVerticalPadding);
        // The bottom mirrors the top, so the box is centred vertically.
        mRect.set(centre - half, top, centre + half, getHeight() - top);
        invalidate();
    }

    private static float lerp(float a, float b, float t) {
        return a + (b - a) * t;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A radius of half the height makes both ends full semicircles.
        float radius = mRect.height() / 2f;
        canvas.drawRoundRect(mRect, radius, radius, mPaint);
    }
}
