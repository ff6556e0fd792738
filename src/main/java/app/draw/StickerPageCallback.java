package app.draw;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.MainScreenBinding;
import app.tabs.Action;
import emmo.diary.app.activity.StickerStoreActivity;

/**
 * Keeps the tab strip selection in step with the page swiped to.
 */
public final class StickerPageCallback extends ViewPager2.OnPageChangeCallback {
    public final StickerStoreActivity activity;

    public StickerPageCallback(StickerStoreActivity stickerStoreActivity) {
        this.activity = stickerStoreActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        Action action = ((MainScreenBinding) this.activity.binding.getBinding()).tabLayout.getTabAt(i);
        // getTabAt can return null for a position with no tab, so that case is skipped.
        if (action != null) {
            action.select();
        }
    }
}
