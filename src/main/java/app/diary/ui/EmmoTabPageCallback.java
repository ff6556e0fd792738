/*
 * Pager listener that keeps an EmmoTabLayout in step with swipes: each newly selected page selects
 * the tab at the same index, passing true as the second argument.
 */
package app.diary.ui;

import androidx.viewpager2.widget.ViewPager2;

import emmo.diary.app.view.EmmoTabLayout;

public final class EmmoTabPageCallback extends ViewPager2.OnPageChangeCallback {
    public final EmmoTabLayout tabLayout;

    public EmmoTabPageCallback(EmmoTabLayout emmoTabLayout) {
        this.tabLayout = emmoTabLayout;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        this.tabLayout.selectTab(position, true);
    }
}
