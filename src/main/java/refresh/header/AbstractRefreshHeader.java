/*
 * Base pull-to-refresh header for SmartRefreshLayout that spins a progress view during a refresh
 * and settles its own padding and height. b or e shows the progress view and starts it, and f
 * stops it, hides it and returns finishDuration. g stores the kernel and sends primaryColor to it,
 * and setPrimaryColors later forwards new colors through that kernel and tints the text and icons.
 * titleView, arrowView and progressView are used without null checks, so they must be set before
 * these callbacks or measuring run.
 */
package refresh.header;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import d0.e_2;

import q6.d_2;

import r6.c_2;

/**
 * 刷新头部抽象类
 */

public abstract class AbstractRefreshHeader extends u6.a_2 {

    public int paddingTop = 20;
    public int paddingBottom = 20;
    /**
     * Zero means unknown: onMeasure then takes the tallest child's measured height and keeps it
     * for later passes.
     */
    public int headerHeight = 0;
    public int primaryColor;
    public e_2 kernel;
    public ArrowDrawable arrowDrawable;
    public l6.b_2 progressDrawable;
    public TextView titleView;
    public ImageView arrowView;
    public ImageView progressView;
    public int finishDuration = 500;
    /**
     * True only while setPrimaryColors is sending a color to the kernel, so a nested call during
     * kernel.k skips a second send.
     */
    public boolean colorsInitializing;
    /**
     * Stays true after a direct applyTextColor call, which stops setPrimaryColors from overwriting
     * that text color.
     */
    public boolean textColorSet;

    public AbstractRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        c = c_2.d;
    }

    @Override
    public final void b(SmartRefreshLayout kernel, int viewHolder , int height) {
        e(kernel, viewHolder, height);
    }

    @Override
    public final void e(d_2 kernel, int viewHolder , int height) {
        // Only a hidden progress view is started, so repeated start calls don't restart an
        // animation that is already running.
        if (progressView.getVisibility() != VISIBLE) {
            progressView.setVisibility(VISIBLE);
            Drawable progress = progressView.getDrawable();
            if (progress instanceof Animatable) {
                Animatable animatable = (Animatable) progress;
                animatable.start();
            } else {
                // Without an Animatable drawable the view itself rotates: 36000 degrees over
                // 100000 ms is 360 degrees per second, 100 turns in total.
                progressView.animate().rotation(36000).setDuration(100000);
            }
        }
    }

    @Override
    public int f(d_2 refreshLayout, boolean success) {
        Drawable progress = progressView.getDrawable();
        if (progress instanceof Animatable) {
            Animatable animatable = (Animatable) progress;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        } else {
            // A zero duration snaps the rotation back, replacing the long spin started in e.
            progressView.animate().rotation(0).setDuration(0);
        }
        progressView.setVisibility(GONE);
        return finishDuration;
    }

    @Override
    public final void g(int height, int viewHolder , e_2 extendHeight) {
        // Kept so setPrimaryColors can forward later colors; the current primaryColor is sent
        // right away.
        kernel = extendHeight;
        kernel.k(this, primaryColor);
    }

    // 应用Accent颜色
    public void applyTextColor(int color) {
        textColorSet = true;
        titleView.setTextColor(color);

        // A null drawable is skipped; invalidateDrawable makes the view redraw the recolored one.
        if (arrowDrawable != null) {
            arrowDrawable.a(color);
            arrowView.invalidateDrawable(arrowDrawable);
        }

        if (progressDrawable != null) {
            progressDrawable.a(color);
            progressView.invalidateDrawable(progressDrawable);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        arrowView.animate().cancel();
        progressView.animate().cancel();
        Drawable progress = progressView.getDrawable();
        if (progress instanceof Animatable) {
            Animatable animatable = (Animatable) progress;
            if (animatable.isRunning()) {
                animatable.stop();
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // First measure only: keep the padding from attributes, replace a zero top or bottom with
        // v6.a_2.c(20.0F), and let children draw into the padding.
        if (headerHeight == 0) {
            paddingTop = getPaddingTop();
            paddingBottom = getPaddingBottom();
            if (paddingTop == 0 || paddingBottom == 0) {
                int paddingLeft = getPaddingLeft();
                int paddingRight = getPaddingRight();
                if (paddingTop == 0) {paddingTop = v6.a_2.c(20.0F);}
                if (paddingBottom == 0) {paddingBottom = v6.a_2.c(20.0F);}
                setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
            }
            setClipToPadding(false);

        }

        // When the exact height is smaller than headerHeight, the padding goes negative to center
        // the content: exact 100 with header 140 gives (100 - 140) / 2 = -20 at top and bottom. An
        // exact height at least headerHeight, or a headerHeight still at 0, gives zero padding.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {
            int maxHeight  = View.MeasureSpec.getSize(heightMeasureSpec);
            if (maxHeight < headerHeight) {
                int paddingHeight = (maxHeight - headerHeight) / 2;
                setPadding(getPaddingLeft(), paddingHeight, getPaddingRight(), paddingHeight);
            } else {
                setPadding(getPaddingLeft(), 0, getPaddingRight(), 0);
            }
        } else {
            setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), paddingBottom);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (headerHeight == 0) {//如果 Header 高度为 0 ，那么就自动获取最小的高度来完全显示 Header
            // Runs after super.onMeasure because child heights are only known then; children
            // measuring 48 and 64 give a headerHeight of 64.
            for (int i = 0; i < getChildCount(); i++) {
                int childHeight = getChildAt(i).getMeasuredHeight();
                if (headerHeight < childHeight) {
                    headerHeight = childHeight;
                }
            }
        }
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            // With a bitmap background, no primary color is stored or sent to the kernel.
            if (!(getBackground() instanceof BitmapDrawable) && !colorsInitializing) {
                int colorPrimary = colors[0];
                colorsInitializing = true;
                primaryColor = colorPrimary;
                if (kernel != null) {
                    kernel.k(this, colorPrimary);
                }

                colorsInitializing = false;
            }
            if (!textColorSet) {
                // The second color, if present, tints the text and icons. textColorSet is then
                // cleared so the next palette applies too.
                if (colors.length > 1) {
                    applyTextColor(colors[1]);
                }
                textColorSet = false;
            }
        }
    }

}
