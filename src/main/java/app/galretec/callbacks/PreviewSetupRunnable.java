/*
 * Runnable for PreviewActivity. In mode 0 it makes the window full-screen, using a window flag
 * when no navigation bar is shown and root-view system UI visibility when one is; any other mode
 * shows the toolbar and bottom bar again.
 */
package app.galretec.callbacks;

import android.view.View;
import android.view.WindowManager;

import app.support.MultiTypeHolder;

import emmo.diary.app.view.galretec.ui.PreviewActivity;

public final class PreviewSetupRunnable implements Runnable {
    public final int mode;
    public final PreviewActivity activity;

    public PreviewSetupRunnable(final PreviewActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                final MultiTypeHolder holder = MultiTypeHolder.getInstance();
                final PreviewActivity activity = this.activity;
                final View rootView = activity.rootView;
                // MultiTypeHolder decides which of the two full-screen methods applies, based on
                // whether this activity shows a navigation bar.
                if (!holder.isNavigationBarShown(activity)) {
                    final WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
                    // The flag bit is ORed into the current flags and written back, so the
                    // window's other flags are kept.
                    attributes.flags |= 0x400;
                    activity.getWindow().setAttributes(attributes);
                }
                else {
                    // With a navigation bar present, the root view's system UI visibility is set
                    // instead of touching window flags.
                    rootView.setSystemUiVisibility(4871);
                }
                return;
            }
            default: {
                final PreviewActivity activity = this.activity;
                // Both bars are made visible together, so they reappear as a pair.
                activity.toolbar.setVisibility(View.VISIBLE);
                activity.bottomBar.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
