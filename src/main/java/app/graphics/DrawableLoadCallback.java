/*
 * Bridges two optional Kotlin no-argument functions to an AnimationCallbackCompat, calling the
 * start action when an animation starts and the end action when it ends, without looking at the
 * drawable.
 */
package app.graphics;

import android.graphics.drawable.Drawable;

import app.drawable.AnimationCallbackCompat;
import kotlin.jvm.functions.Function0;

public final class DrawableLoadCallback
        extends AnimationCallbackCompat {
    public final Function0 onStartAction;
    public final Function0 onEndAction;

    public DrawableLoadCallback(Function0 onStartAction, Function0 onEndAction) {
        this.onStartAction = onStartAction;
        this.onEndAction = onEndAction;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        Function0 callback = this.onEndAction;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        // A null start action is skipped, so a caller can pass only an end action.
        Function0 callback = this.onStartAction;
        if (callback != null) {
            callback.invoke();
        }
    }
}
