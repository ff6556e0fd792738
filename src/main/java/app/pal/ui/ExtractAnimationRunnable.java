/*
 * Drives a falling-confetti effect on the extract result screen. Kind 0 only re-posts a kind-1
 * instance onto the root view. Kind 1 adds twelve small image views to that root and animates each
 * one in with random placement and motion.
 */
package app.pal.ui;

import android.widget.FrameLayout;
import android.widget.ImageView;

import app.binding.BackgroundFramesBinding;
import app.task.DispatchTask;
import app.util.random.RandomDefault;
import app.random.RandomProvider;
import app.random.SeededRandom;
import app.util2.AppUtils2;
import app.viewbinding.BindingHolder;
import emmo.diary.app.activity.pal.PalExtractResultActivity;

public final class ExtractAnimationRunnable implements Runnable {
    public final int kind;

    public ExtractAnimationRunnable(PalExtractResultActivity palExtractResultActivity, int i) {
        this.kind = i;
        this.activity = palExtractResultActivity;
    }

    public final PalExtractResultActivity activity;

    @Override
    public final void run() {
        PalExtractResultActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int defaultValue = PalExtractResultActivity.DEFAULT_VALUE;
                ((BackgroundFramesBinding) activity.bindingHolder.getValue()).rootView.post(new ExtractAnimationRunnable(activity, 1));
                return;
            default:
                int defaultValue2 = PalExtractResultActivity.DEFAULT_VALUE;
                for (int index = 0; index < 12; index++) {
                    ImageView imageView2 = new ImageView(activity);
                    // index % 4 cycles through four images, so each image is used by three of the
                    // twelve views; for example, index 5 gives 1 and index 8 gives 0.
                    int i = index % 4;
                    imageView2.setImageResource(i != 1 ? i != 2 ? i != 3 ? 2131231566 : 2131231569 : 2131231568 : 2131231567);
                    imageView2.setLayoutParams(new FrameLayout.LayoutParams(AppUtils2.dpToPx(20), AppUtils2.dpToPx(20)));
                    // Each view starts fully transparent and fades in during its animation.
                    imageView2.setAlpha(0f);
                    BindingHolder holder = activity.bindingHolder;
                    BackgroundFramesBinding frames = (BackgroundFramesBinding) holder.getValue();
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(AppUtils2.dpToPx(20), AppUtils2.dpToPx(20));
                    frames.rootView.addView(imageView2, layoutParams);
                    RandomDefault defaultRandom = SeededRandom.DEFAULT;
                    int dpToPx2 = AppUtils2.dpToPx(12);
                    // The horizontal range runs from 12dp to the root width minus 32dp. When the
                    // root is narrower than 52dp, the upper bound is raised to 20dp so the range
                    // is never inverted; a width of 0 gives 12dp to 20dp.
                    int dpToPx3 = ((BackgroundFramesBinding) holder.getValue()).rootView.getWidth() - AppUtils2.dpToPx(32);
                    int dpToPx4 = AppUtils2.dpToPx(20);
                    if (dpToPx3 < dpToPx4) {
                        dpToPx3 = dpToPx4;
                    }
                    RandomProvider random = SeededRandom.source;
                    int offsetX = random.nextInRange(dpToPx2, dpToPx3);
                    int offsetY = random.nextInRange(0, AppUtils2.dpToPx(26));
                    imageView2.setTranslationX(offsetX);
                    imageView2.setTranslationY(offsetY);
                    imageView2.setRotation(random.nextInRange(-25, 26));
                    // Each view fades in, drops by 120dp plus a random nextBelow(60) amount, and
                    // turns by a random angle. Each view starts 35ms after the previous one, so
                    // index 11 begins at 385ms. The duration is 1200ms plus nextRandom(), and a
                    // DispatchTask receives the view when its animation ends.
                    imageView2.animate().alpha(1f).translationYBy((float) AppUtils2.dpToPx(random.nextBelow(60) + 120)).rotationBy(random.nextInRange(-120, 120)).setStartDelay(index * 35).setDuration(random.nextRandom() + 1200L).withEndAction(new DispatchTask(24, activity, imageView2)).start();
                }
        }
    }
}
