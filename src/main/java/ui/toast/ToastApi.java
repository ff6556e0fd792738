/*
 * Operations a toast-like popup offers: set its text, custom view, margins, gravity with offsets
 * and duration, then show or cancel it.
 */
package ui.toast;

import android.view.View;

public interface ToastApi {
    void cancel();

    void setText(CharSequence text);

    void setMargin(float horizontalMargin, float verticalMargin);

    void setView(View view);

    void setGravity(int gravity, int xOffset, int yOffset);

    void setDuration(int duration);

    void show();
}
