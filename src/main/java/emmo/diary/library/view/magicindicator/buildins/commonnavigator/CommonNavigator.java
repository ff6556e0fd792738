/*
 * Builds a horizontally scrolling strip: a HorizontalScrollView holding a frame, with the
 * indicator layer underneath and a row of title views on top. setAdapter rebuilds both from the
 * adapter. Each layout pass gives the indicator the titles' current bounds and snaps it to the
 * selected page, while onPageScrolled moves it during swipes. onPageSelected records the index,
 * tells every title whether it is selected, and scrolls the strip to it.
 */
package emmo.diary.library.view.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import emmo.diary.library.view.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import emmo.diary.library.view.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import emmo.diary.library.view.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import navigator.MagicNavigator;

/**
 * A scrolling row of titles from a {@link CommonNavigatorAdapter}, with the adapter's indicator
 * drawn behind them. The selected title is scrolled to scrollPivotX of the width.
 */
public class CommonNavigator extends FrameLayout implements MagicNavigator {

    private final HorizontalScrollView mScrollView;
    private final FrameLayout mIndicatorContainer;
    private final LinearLayout mTitleContainer;
    private CommonNavigatorAdapter mAdapter;
    private IPagerIndicator mIndicator;
    /**
     * Fraction of this view's width where the selected title's centre is placed. 0.5 centres it,
     * and 0 puts it at the left edge.
     */
    private float mScrollPivotX = 0.5f;
    /**
     * Index of the selected title; setAdapter clamps it to the new title count.
     */
    private int mSelected;

    public CommonNavigator(Context context) {
        super(context);
        mScrollView = new HorizontalScrollView(context);
        mScrollView.setHorizontalScrollBarEnabled(false);
        FrameLayout content = new FrameLayout(context);
        mIndicatorContainer = new FrameLayout(context);
        mTitleContainer = new LinearLayout(context);
        // Added first, so the indicator is drawn beneath the titles.
        content.addView(mIndicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        content.addView(mTitleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        mScrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // fillViewport stretches the content to at least the visible width when the titles are
        // narrower, so the indicator layer still spans the whole view.
        mScrollView.setFillViewport(true);
        addView(mScrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public float getScrollPivotX() {
        return mScrollPivotX;
    }

    public void setScrollPivotX(float scrollPivotX) {
        mScrollPivotX = scrollPivotX;
    }

    public CommonNavigatorAdapter getAdapter() {
        return mAdapter;
    }

    public void setAdapter(CommonNavigatorAdapter adapter) {
        mAdapter = adapter;
        mTitleContainer.removeAllViews();
        mIndicatorContainer.removeAllViews();
        mIndicator = null;
        if (adapter == null) return;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = adapter.getTitleView(getContext(), i);
            // Titles that are not Views are skipped, so the title row can hold fewer children than
            // getCount.
            if (title instanceof View) {
                mTitleContainer.addView((View) title, new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        mIndicator = adapter.getIndicator(getContext());
        if (mIndicator instanceof View) {
            mIndicatorContainer.addView((View) mIndicator,
                    new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        // Keeps the selection in range: with 3 titles a saved 5 becomes 2, and with none it
        // becomes 0.
        mSelected = Math.min(mSelected, Math.max(count - 1, 0));
        // Titles get their selected state right away; the indicator is placed on the next layout.
        updateTitles();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mIndicator != null) {
            // Rebuilt on every layout so the indicator follows changes in title size. The bounds
            // are relative to the title row, which sits at the content's origin.
            List<Rect> bounds = new ArrayList<>();
            for (int i = 0; i < mTitleContainer.getChildCount(); i++) {
                View v = mTitleContainer.getChildAt(i);
                bounds.add(new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom()));
            }
            mIndicator.onPositionDataProvide(bounds);
            // Places the indicator on the selected title with no offset, so it stays aligned after
            // a relayout.
            mIndicator.onPageScrolled(mSelected, 0f, 0);
        }
        scrollToSelected();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (mIndicator != null) mIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        mSelected = position;
        updateTitles();
        scrollToSelected();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void updateTitles() {
        int count = mTitleContainer.getChildCount();
        for (int i = 0; i < count; i++) {
            IPagerTitleView title = (IPagerTitleView) mTitleContainer.getChildAt(i);
            // Each title receives its index and the total count, so it can style itself by
            // position.
            if (i == mSelected) title.onSelected(i, count);
            else title.onDeselected(i, count);
        }
    }

    private void scrollToSelected() {
        View v = mTitleContainer.getChildAt(mSelected);
        // When there is no title at that index, for example with an empty adapter, there is
        // nothing to scroll to.
        if (v == null) return;
        // Example: a title spanning 300 to 400 in a 360px-wide view with pivot 0.5 gives 350 - 180
        // = 170. A negative x is clamped to 0, and smoothScrollTo clamps the far end.
        int x = (int) (v.getLeft() + v.getWidth() / 2f - getWidth() * mScrollPivotX);
        mScrollView.smoothScrollTo(Math.max(x, 0), 0);
    }
}
