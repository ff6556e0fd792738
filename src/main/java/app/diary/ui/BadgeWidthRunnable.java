/*
 * Runnable that resizes a badge's count text view to fit its text: one character gets a square
 * box, and anything else wraps its content with side padding.
 */
package app.diary.ui;

import android.view.View;
import android.view.ViewGroup;

import emmo.diary.app.view.EmmoBadgeView;

public final class BadgeWidthRunnable implements Runnable {
    public final EmmoBadgeView badge;
    public final int height;
    public final float paddingDp;
    public final String text;

    public BadgeWidthRunnable(EmmoBadgeView emmoBadgeView, int height, String text, float paddingDp) {
        this.badge = emmoBadgeView;
        this.height = height;
        this.text = text;
        this.paddingDp = paddingDp;
    }

    @Override
    public final void run() {
        EmmoBadgeView emmoBadgeView = this.badge;
        ViewGroup.LayoutParams layoutParams = emmoBadgeView.countText.getLayoutParams();
        int height = this.height;
        layoutParams.height = height;
        String str = this.text;
        View view = emmoBadgeView.countText;
        // Only a length of exactly 1 sets the width equal to the height; empty or longer text
        // takes the else branch, where -2 is WRAP_CONTENT and the padding is 6 × paddingDp
        // truncated, so 2.5 gives 15 px on each side.
        if (str.length() == 1) {
            layoutParams.width = height;
            view.setPadding(0, 0, 0, 0);
        } else {
            layoutParams.width = -2;
            int padding = (int) (6 * this.paddingDp);
            view.setPadding(padding, 0, padding, 0);
        }
        // The params were changed in place, and setting them again makes the view apply the new
        // size.
        view.setLayoutParams(layoutParams);
    }
}
