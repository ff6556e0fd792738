package app.graphics;

import android.graphics.drawable.Drawable;

import app.drawable.AnimationCallbackCompat;
import app.functions.Callback2;

/**
 * Same start/end bridging as AnimationCallbackAdapter, but built on the compat callback base.
 * Either action may be null, meaning nothing runs.
 */
public final class DrawableLoadCallback
        extends AnimationCallbackCompat {
    public final Callback2 onStartAction;
    public final Callback2 onEndAction;

    public DrawableLoadCallback(Callback2 onStartAction, Callback2 onEndAction) {
        this.onStartAction = onStartAction;
        this.onEndAction = onEndAction;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        Callback2 callback = this.onEndAction;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        Callback2 callback = this.onStartAction;
        if (callback != null) {
            callback.invoke();
        }
    }
}
