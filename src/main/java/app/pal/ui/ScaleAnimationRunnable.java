/*
 * Each time it runs, animates the stored image to the stored horizontal and vertical scale factors
 * over 160 ms; the values are fixed at construction.
 */
package app.pal.ui;

import android.widget.ImageView;

import emmo.diary.app.activity.pal.PalWorldActivity;

public final class ScaleAnimationRunnable implements Runnable {
    public final ImageView image;
    @Override
    public final void run() {
        this.image.animate().scaleX(this.scaleX).scaleY(this.scaleY).setDuration(160).start();
    }
    public final float scaleX;
    public final float scaleY;
    public ScaleAnimationRunnable(ImageView imageView, float f, float scaleY) {
        this.image = imageView;
        this.scaleX = f;
        this.scaleY = scaleY;
    }
}
