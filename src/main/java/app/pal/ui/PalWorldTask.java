package app.pal.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import app.binding.MainScreenBinding3;
import emmo.diary.app.activity.pal.PalWorldActivity;
import emmo.diary.app.view.PalWorldOverflowLayout;

/**
 * Work posted for the pal world screen. Kind 1 is a self-repeating wobble of the ninth icon; every
 * other kind lays out the activity's latest pals again.
 */
public final class PalWorldTask implements Runnable {
    public final PalWorldActivity activity;
    public final int kind;

    @Override
    public final void run() {
        PalWorldActivity activity = this.activity;
        int style = this.kind;
        switch (style) {
            case 0:
                activity.layoutPals(activity.latestPals);
                return;
            case 1:
                // The loop keeps running only while the screen is resumed, shows the user's own
                // world and has a selected pal. Once any of these fails it stops rescheduling, and
                // it must be posted again to restart.
                if (activity.isResumed && activity.isOwnWorld && activity.hasSelectedPal()) {
                    View view = ((MainScreenBinding3) activity.getBindingHolder().getBinding()).iconNinth;
                    // A hidden icon or edit mode skips this round's wobble but still schedules the
                    // next check below.
                    if (view.isShown() && !activity.isEditMode) {
                        // The pivot is the bottom centre, so the icon swings from its base through
                        // shrinking angles (±10, ±8, ±4) and comes to rest at 0 within 900ms.
                        view.setPivotX(((float) view.getWidth()) / 2.0F);
                        view.setPivotY((float) view.getHeight());
                        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ROTATION, new float[]{0.0F, -10.0F, 10.0F, -8.0F, 8.0F, -4.0F, 4.0F, 0.0F});
                        animator.setDuration(900L);
                        animator.start();
                        // The running animator is kept on the activity so it can be reached from
                        // there.
                        activity.bobAnimator = animator;
                    }
                    // Rechecks every 3 seconds.
                    view.postDelayed(this, 3000L);
                }
                return;
            case 2:
                activity.layoutPals(activity.latestPals);
                return;
            default:
                activity.layoutPals(activity.latestPals);
        }
    }

    /**
     * This constructor always yields kind 1.
     */
    public PalWorldTask(PalWorldActivity palWorldActivity) {
        this.kind = 1;
        activity = palWorldActivity;

    }

    public PalWorldTask(PalWorldOverflowLayout palWorldOverflowLayout, PalWorldActivity palWorldActivity, int i) {
        this.kind = i;
        this.activity = palWorldActivity;
    }
}
