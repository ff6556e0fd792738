/*
 * Runnable that hides parts of a PalWorldGuideOverlayView, chosen by kind. Kind 0 sets the overlay
 * to GONE, clears the bubble and then calls the onFinish callback. Any other kind only clears the
 * bubble and leaves the overlay visible.
 */
package app.diary.ui;

import android.view.View;

import emmo.diary.app.view.PalWorldGuideOverlayView;

public final class GuideOverlayHideTask implements Runnable {
    public final int kind;
    public final PalWorldGuideOverlayView overlay;

    @Override
    public final void run() {
        int i = this.kind;
        PalWorldGuideOverlayView overlay = this.overlay;
        switch (i) {
            case 0:
                overlay.setVisibility(View.GONE);
                overlay.setBubbleShown(false);
                // onFinish is optional; when it is null the hide still completes, just with no
                // callback.
                kotlin.jvm.functions.Function0 onFinish = overlay.getOnFinish();
                if (onFinish != null) {
                    onFinish.invoke();
                }
                break;
            default:
                overlay.setBubbleShown(false);
                break;
        }
    }

    public GuideOverlayHideTask(PalWorldGuideOverlayView overlay, int kind) {
        this.kind = kind;
        this.overlay = overlay;
    }
}
