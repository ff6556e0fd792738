/*
 * Runnable whose mode picks one view action: modes 0 and 1 ask the input method manager to show
 * the soft keyboard for the view, and any other mode plays a 200 ms pop by animating scaleX and
 * scaleY from 1.1 back to 1.0.
 */
package app.view.util;

import android.animation.ObjectAnimator;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import app.base.BeautyDialogView;
import androidx.core.content.ContextCompat;

import java.util.Arrays;

public final class ViewTask implements Runnable {
    public final int mode;
    public final View view;

    public ViewTask(View view, int i) {
        this.mode = i;
        this.view = view;
    }

    @Override // java.lang.Runnable
    public final void run() {
        View view = this.view;
        switch (this.mode) {
            case 0:
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT, a request the system may decline.
                ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
            case 1:
                Object systemService2 = view.getContext().getSystemService("input_method");
                ((InputMethodManager) systemService2).showSoftInput(view, 0);
                return;
            default:
                float[] fArr = {1.1f, 1.0f};
                // Each animator gets its own copy of the values; both start together, so the view
                // shrinks evenly on both axes.
                ObjectAnimator ofFloat = ObjectAnimator.ofFloat(view, "scaleX", Arrays.copyOf(fArr, 2));
                ofFloat.setDuration(200L);
                ofFloat.start();
                ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(view, "scaleY", Arrays.copyOf(fArr, 2));
                ofFloat2.setDuration(200L);
                ofFloat2.start();
                return;
        }
    }
}
