/*
 * One-shot attach listener: on the first attach it unregisters itself and asks for window insets
 * to be applied again, since insets reach a view only once it is attached.
 */
package app.view.util;

import android.view.View;

public final class InsetsRequester implements View.OnAttachStateChangeListener {
    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewAttachedToWindow(View view) {
        view.removeOnAttachStateChangeListener(this);
        view.requestApplyInsets();
    }

    @Override // android.view.View.OnAttachStateChangeListener
    public final void onViewDetachedFromWindow(View view) {
    }
}
