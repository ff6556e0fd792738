/*
 * Adapts two optional Kotlin no-argument functions to the platform Animatable2 callback, running
 * the start function when a drawable's animation starts and the end function when it ends; the
 * drawable argument is ignored.
 */
package app.graphics;

import android.graphics.drawable.Animatable2;
import android.graphics.drawable.Drawable;

import kotlin.jvm.functions.Function0;

public final class AnimationCallbackAdapter
        extends Animatable2.AnimationCallback {
    public final Function0 onEndAction;
    public final Function0 onStartAction;

    public AnimationCallbackAdapter(Function0 onStartAction, Function0 onEndAction) {
        this.onStartAction = onStartAction;
        this.onEndAction = onEndAction;
    }

    @Override
    public final void onAnimationEnd(Drawable drawable) {
        // A null action is allowed and makes that event a no-op.
        Function0 callback = this.onEndAction;
        if (callback != null) {
            callback.invoke();
        }
    }

    @Override
    public final void onAnimationStart(Drawable drawable) {
        Function0 callback = this.onStartAction;
        if (callback != null) {
            callback.invoke();
        }
    }
}
