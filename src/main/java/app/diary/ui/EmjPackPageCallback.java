/*
 * Page listener for the SelectEmjPanel pager that records and saves the uuid of the selected pack,
 * then refreshes the panel's navigation arrows.
 */
package app.diary.ui;

import androidx.viewpager2.widget.ViewPager2;

import app.AppBootstrap;
import emmo.diary.app.EmmoApplication;
import emmo.diary.app.activity.MainActivity;
import emmo.diary.app.entity.db.EmjPack;
import emmo.diary.app.view.SelectEmjPanel;

public final class EmjPackPageCallback extends ViewPager2.OnPageChangeCallback {
    public final SelectEmjPanel panel;

    public EmjPackPageCallback(SelectEmjPanel selectEmjPanel) {
        this.panel = selectEmjPanel;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        SelectEmjPanel selectEmjPanel = this.panel;
        // The pack is recorded only when the host is a MainActivity, getHasEmjPacks is false, the
        // panel is animating and the position indexes into the pack list. Otherwise only the
        // arrows update, and they update on every page change.
        if ((selectEmjPanel.getActivity() instanceof MainActivity) && !selectEmjPanel.getHasEmjPacks() && selectEmjPanel.isAnimating() && position >= 0 && position < selectEmjPanel.getPacks().size()) {
            selectEmjPanel.setLastWarehouseUuid(((EmjPack) selectEmjPanel.getPacks().get(position)).getUuid());
            String key = SelectEmjPanel.getLastWarehouseKey();
            // A null key skips saving, and a null uuid is stored as an empty string.
            if (key != null) {
                EmmoApplication application = AppBootstrap.application;
                String uuid = selectEmjPanel.getLastWarehouseUuid();
                AppBootstrap.putString(key, uuid == null ? "" : uuid);
            }
        }
        selectEmjPanel.updateNavigationArrows();
    }
}
