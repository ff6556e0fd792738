/*
 * ImageButton that records the visibility asked for through setVisibility apart from what is
 * actually shown. applyVisibility always changes the view but records the value only when its flag
 * is true, so code can hide the button without losing the visibility the caller last set.
 */
package app.view.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityImageButton extends ImageButton {
    /**
     * Starts at 0, which is View.VISIBLE, until a recorded change.
     */
    public int userVisibility;

    public VisibilityImageButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    public final void applyVisibility(int i, boolean z) {
        super.setVisibility(i);
        if (z) {
            this.userVisibility = i;
        }
    }

    public final int getUserSetVisibility() {
        return this.userVisibility;
    }

    @Override // android.widget.ImageView, android.view.View
    public void setVisibility(int i) {
        applyVisibility(i, true);
    }
}
