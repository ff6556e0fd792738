/*
 * Each constant plays a 300 ms entrance on a view. Both fade it in from transparent, and
 * SlideBottom also moves it up from 300dp below its place at the same time.
 */
package emmo.diary.library.dialog.effects;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/** Entrance animations of a {@link emmo.diary.library.dialog.BaseDialog}. */
public enum EffectsType {
    Fadein,
    SlideBottom;

    private static final long DURATION = 300;

    public void start(View view) {
        Animator fade = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        AnimatorSet set = new AnimatorSet();
        if (this == SlideBottom) {
            float from = view.getResources().getDisplayMetrics().density * 300;
            set.playTogether(fade, ObjectAnimator.ofFloat(view, "translationY", from, 0f));
        } else {
            set.play(fade);
        }
        // The duration set on the whole set overrides each child animator's duration.
        set.setDuration(DURATION).start();
    }
}
