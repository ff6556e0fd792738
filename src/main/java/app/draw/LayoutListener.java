/*
 * Global layout listener that calls MainActivity.maybeShowGuideDialog on every layout pass; it
 * does not unregister itself, so the call repeats until the listener is removed.
 */
package app.draw;

import android.view.ViewTreeObserver;

import emmo.diary.app.activity.MainActivity;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;

    public LayoutListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public final void onGlobalLayout() {
        this.activity.maybeShowGuideDialog();
    }
}
