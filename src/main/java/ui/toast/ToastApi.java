package ui.toast;

import android.view.View;

/**
 * Operations shaped after the platform Toast methods of the same names.
 */
public interface ToastApi {
    void cancel();

    void setText(CharSequence charsequence);

    void setMargin(float f, float f2);

    void setView(View view);

    void setGravity(int i, int i2, int i3);

    void setDuration(int i);

    void show();
}
