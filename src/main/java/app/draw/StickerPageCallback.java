/*
 * Keeps StickerStoreActivity's tab bar in step with its ViewPager2: each newly selected page
 * selects the tab at the same index.
 */
package app.draw;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.MainScreenBinding;
import com.google.android.material.tabs.TabLayout;
import emmo.diary.app.activity.StickerStoreActivity;

public final class StickerPageCallback extends ViewPager2.OnPageChangeCallback {
    public final StickerStoreActivity activity;

    public StickerPageCallback(StickerStoreActivity stickerStoreActivity) {
        this.activity = stickerStoreActivity;
    }

    @Override
    public final void onPageSelected(int i) {
        TabLayout.Tab action = ((MainScreenBinding) this.activity.getBindingHolder().get()).tabLayout.getTabAt(i);
        // getTabAt returns null for an index with no tab, e.g. page 5 when only 4 tabs exist; that
        // selection is skipped.
        if (action != null) {
            action.select();
        }
    }
}
