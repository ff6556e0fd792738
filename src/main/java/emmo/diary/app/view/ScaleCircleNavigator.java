/*
 * MagicNavigator's page callbacks store the page index and scroll fraction. onDraw turns them into
 * a radius and colour for each dot. A tap on release is matched to a dot by its horizontal
 * distance only. Scroll-state changes are ignored. The sizes are fixed in dp by the constructor,
 * and count and colours come from the setters.
 */
package emmo.diary.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import navigator.MagicNavigator;

/**
 * A row of circleCount dots, centred; the dot of the current page is drawn larger in
 * selectedCircleColor, the others in normalCircleColor. Tapping a dot tells circleClickListener.
 */
public class ScaleCircleNavigator extends View implements MagicNavigator {

    public interface OnCircleClickListener {
        void onClick(int index);
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mMinRadius;
    private final float mMaxRadius;
    private final float mSpacing;
    private int mCircleCount;
    private int mNormalCircleColor = 0xFFABABAB;
    private int mSelectedCircleColor = 0xFF000000;
    private int mPosition;
    private float mOffset;
    private OnCircleClickListener mCircleClickListener;

    public ScaleCircleNavigator(Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        mMinRadius = 3 * density;
        mMaxRadius = 4 * density;
        mSpacing = 8 * density;
    }

    public int getCircleCount() {
        return mCircleCount;
    }

    public void setCircleCount(int count) {
        mCircleCount = count;
        invalidate();
    }

    public int getNormalCircleColor() {
        return mNormalCircleColor;
    }

    public void setNormalCircleColor(int color) {
        mNormalCircleColor = color;
        invalidate();
    }

    public int getSelectedCircleColor() {
        return mSelectedCircleColor;
    }

    public void setSelectedCircleColor(int color) {
        mSelectedCircleColor = color;
        invalidate();
    }

    public OnCircleClickListener getCircleClickListener() {
        return mCircleClickListener;
    }

    public void setCircleClickListener(OnCircleClickListener listener) {
        mCircleClickListener = listener;
    }

    /**
     * Neighbouring centres are one full dot plus spacing apart, and the row is centred. Worked
     * example at density 1: step = 16, so three dots in a 100px view sit at 34, 50 and 66.
     */
    private float centreX(int i) {
        float step = 2 * mMaxRadius + mSpacing;
        return getWidth() / 2f - step * (mCircleCount - 1) / 2f + step * i;
    }

    /** How far dot i is selected, from 0 to 1, following the scroll between pages. */
    private float weight(int i) {
        // Worked example: at position 1 with offset 0.3, dot 1 weighs 0.7 and dot 2 weighs 0.3.
        // All other dots weigh 0.
        if (i == mPosition) return 1 - mOffset;
        if (i == mPosition + 1) return mOffset;
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cy = getHeight() / 2f;
        for (int i = 0; i < mCircleCount; i++) {
            float w = weight(i);
            // Colour switches at the halfway point of a scroll, while the radius grows smoothly
            // from 3dp to 4dp with the weight.
            mPaint.setColor(w >= 0.5f ? mSelectedCircleColor : mNormalCircleColor);
            canvas.drawCircle(centreX(i), cy, mMinRadius + (mMaxRadius - mMinRadius) * w, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a listener, touches get the default View handling. With one, true is returned so
        // that the up event arrives.
        if (mCircleClickListener == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < mCircleCount; i++) {
                // Each hit zone reaches half a step either side of a centre, so neighbouring zones
                // meet with no gap. The first match wins, the y position is not checked, and a tap
                // outside every zone does nothing.
                if (Math.abs(event.getX() - centreX(i)) <= mMaxRadius + mSpacing / 2) {
                    mCircleClickListener.onClick(i);
                    break;
                }
            }
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mPosition = position;
        // A selected page has no scroll fraction, so it is drawn fully selected.
        mOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
