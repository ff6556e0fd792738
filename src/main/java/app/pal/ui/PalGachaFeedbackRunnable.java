/*
 * Gives feedback on the gacha screen, chosen by kind. Kind 0 eases labelOne back to full scale
 * over 120ms. Any other kind produces a vibration, a haptic pulse and a click sound on the
 * carousel image, unless the activity is finishing.
 */
package app.pal.ui;

import android.os.Build;
import android.os.Vibrator;

import app.AppBootstrap;
import app.binding.GachaCarouselBinding;
import emmo.diary.app.activity.pal.PalGachaActivity;

public final class PalGachaFeedbackRunnable implements Runnable {
    public final PalGachaActivity activity;
    public final int kind;

    @Override
    public final void run() {
        PalGachaActivity activity = this.activity;
        switch (kind) {
            case 0:
                int defaultValue = PalGachaActivity.DEFAULT_VALUE;
                ((GachaCarouselBinding) activity.getBindingHolder().get()).labelOne.animate().scaleX(1.0F).scaleY(1.0F).setDuration(120L).start();
                return;
            default:
                int defaultValue2 = PalGachaActivity.DEFAULT_VALUE;
                // A finishing activity gets no feedback at all, so a run that arrives late does
                // nothing.
                if (activity.isFinishing()) {
                    return;
                }
                // The vibration only happens when the app-wide vibrate setting is on; the haptic
                // pulse and sound below run either way.
                if (AppBootstrap.INSTANCE.getVibrateEnabled()) {
                    // API 26 and later vibrate through PlatformHelper's VibrationEffect, which
                    // needs that level; older devices use the 30 ms long overload. A null vibrator
                    // skips the vibration, and any exception is dropped so the haptic pulse and
                    // sound still play.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            Vibrator vibrator = activity.getVibrator();
                            if (vibrator != null) {
                                vibrator.vibrate(PlatformHelper.createShortVibration());
                            }
                        } else {
                            Vibrator vibrator2 = activity.getVibrator();
                            if (vibrator2 != null) {
                                vibrator2.vibrate(30L);
                            }
                        }
                    } catch (Exception ignored) {
                    }
                }
                GachaCarouselBinding carousel = (GachaCarouselBinding) activity.getBindingHolder().get();
                carousel.image.performHapticFeedback(3);
                ((GachaCarouselBinding) activity.getBindingHolder().get()).image.playSoundEffect(0);
        }
    }

    public PalGachaFeedbackRunnable(PalGachaActivity palGachaActivity, int i) {
        this.kind = i;
        this.activity = palGachaActivity;
    }
}
