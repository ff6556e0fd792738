package navigator;

/** What a MagicIndicator shows: told of every page change of the ViewPager it is bound to. */
public interface MagicNavigator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
