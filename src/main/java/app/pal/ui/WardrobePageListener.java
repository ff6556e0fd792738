/*
 * Keeps the wardrobe screen in step with its pager. Page 0 selects skins and any other page
 * selects accessories; then the filter is cleared and the title and list are refreshed.
 */
package app.pal.ui;

import androidx.viewpager2.widget.ViewPager2;

import app.net.result.CosmeticCategory;
import emmo.diary.app.activity.pal.PalWardrobeActivity;

public final class WardrobePageListener extends ViewPager2.OnPageChangeCallback {
    public final PalWardrobeActivity activity;

    public WardrobePageListener(PalWardrobeActivity palWardrobeActivity) {
        this.activity = palWardrobeActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        CosmeticCategory skinNo;
        if (position == 0) {
            skinNo = CosmeticCategory.SKIN;
        } else {
            skinNo = CosmeticCategory.ACCESSORY;
        }
        PalWardrobeActivity activity = this.activity;
        // The new tab and the cleared filter are both set before updateTitle and refreshList are
        // called.
        activity.setCurrentTab(skinNo);
        activity.setSelectedFilter(null);
        activity.updateTitle();
        activity.refreshList();
    }
}
