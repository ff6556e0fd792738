/*
 * Connects a ViewPager to a MagicIndicator by registering one page-change listener that forwards
 * all three callbacks. The navigator is looked up on every event instead of being captured at bind
 * time. A navigator set after bind therefore still receives events, and a missing one is skipped.
 */
package emmo.diary.library.view.magicindicator;

import androidx.viewpager.widget.ViewPager;

import emmo.diary.app.view.magicindicator.MagicIndicator;
import navigator.MagicNavigator;

/** Passes a ViewPager's page changes on to the navigator a MagicIndicator holds at that time. */
public final class ViewPagerHelper {
    /**
     * The class holds only a static method, so no instances are created.
     */
    private ViewPagerHelper() {
    }

    public static void bind(final MagicIndicator indicator, ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                MagicNavigator n = indicator.getNavigator();
                if (n != null) n.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                MagicNavigator n = indicator.getNavigator();
                if (n != null) n.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                MagicNavigator n = indicator.getNavigator();
                if (n != null) n.onPageScrollStateChanged(state);
            }
        });
    }
}
