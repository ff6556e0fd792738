/*
 * Runnable whose mode selects a deferred MainActivity action. The modes cover pending navigation
 * with a fallback to the guide dialog, refreshing the season decoration, diary badge and today
 * button, showing the action buttons view, marking the bottom bar shown, and resetting the emoji
 * panel to the current time. Any mode above 7 behaves like mode 3 and only handles pending
 * navigation.
 */
package app.draw;

import app.binding.HomeWallpaperBinding;
import emmo.diary.app.activity.MainActivity;
import emmo.diary.app.view.dialog.ActionButtonsView;

public final class MainActivityTask implements Runnable {
    public final int mode;
    public final MainActivity activity;

    public MainActivityTask(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    @Override
    public final void run() {
        MainActivity mainActivity = this.activity;
        switch (this.mode) {
            case 0:
                // A true result means navigation was handled, so the guide dialog is not shown on
                // top of it.
                if (mainActivity.handlePendingNavigation()) {
                    return;
                }
                mainActivity.maybeShowGuideDialog();
                return;
            case 1:
                mainActivity.updateSeasonDecoration();
                mainActivity.updateDiaryCountBadge();
                mainActivity.updateTodayButton();
                return;
            case 2:
                // The buttons view takes the activity as its context, so it is only shown while
                // the activity is alive.
                if (mainActivity.isFinishing() || mainActivity.isDestroyed()) {
                    return;
                }
                new ActionButtonsView(mainActivity, null).show();
                return;
            case 3:
                mainActivity.handlePendingNavigation();
                return;
            case 4:
                // Cleared first so updateTodayButton sees the bottom bar as shown.
                mainActivity.bottomBarHidden = false;
                mainActivity.updateTodayButton();
                return;
            // Sets the panel date to now, then refreshes it so it redraws for that date.
            case 5:
                ((HomeWallpaperBinding) mainActivity.getBindingHolder().getBinding()).emojiPanel.setDate(System.currentTimeMillis());
                ((HomeWallpaperBinding) mainActivity.getBindingHolder().getBinding()).emojiPanel.refresh();
                return;
            case 6:
                mainActivity.maybeShowGuideDialog();
                return;
            case 7:
                ((HomeWallpaperBinding) mainActivity.getBindingHolder().getBinding()).emojiPanel.setDate(System.currentTimeMillis());
                ((HomeWallpaperBinding) mainActivity.getBindingHolder().getBinding()).emojiPanel.refresh();
                return;
            default:
                mainActivity.handlePendingNavigation();
                return;
        }
    }
}
