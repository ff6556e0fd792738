package app.graphics;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import app.functions.Callback2;

/**
 * Bridges the platform Animatable2 callback, which needs API 23, to two optional actions. A null
 * action is skipped, and the drawable argument is ignored.
 */
public final class AnimationCallbackAdapter
        extends Animatable2.AnimationCallback {
    public final Callback2 onEndAction;
    public final Callback2 onStartAction;

    public AnimationCallbackAdapter(Callback2 onStartAction, Callback2 onEndAction) {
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
