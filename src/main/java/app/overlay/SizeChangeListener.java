/*
 * Repositions a bubble dialog's window on global layout, but only when the bubble's measured size
 * differs from the last size seen.
 */
package app.overlay;

import android.view.ViewTreeObserver;

import emmo.diary.base.BaseBindingBubbleDialog;

public final class SizeChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public int lastWidth;
    public int lastHeight;
    public final BaseBindingBubbleDialog owner;

    public SizeChangeListener(BaseBindingBubbleDialog baseBindingBubbleDialog) {
        this.owner = baseBindingBubbleDialog;
    }

    @Override
    public final void onGlobalLayout() {
        // Both sizes start at 0, so the first layout with a non-zero measured size triggers an
        // update.
        if ((this.lastWidth == this.owner.getBubbleLayout().getMeasuredWidth()) && (this.lastHeight == this.owner.getBubbleLayout().getMeasuredHeight())) {
            return;
        }
        this.owner.updateWindowPosition();
        // Recorded after the update, so the same size is not handled twice.
        this.lastWidth = this.owner.getBubbleLayout().getMeasuredWidth();
        this.lastHeight = this.owner.getBubbleLayout().getMeasuredHeight();
    }
}
