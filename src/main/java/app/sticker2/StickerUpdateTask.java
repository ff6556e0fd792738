/*
 * Applies a loaded bitmap to one sticker view and positions it by one of three paths. It either
 * restores saved matrix values and base size, computes a matrix from dx and the other captured
 * values, or places the sticker using the captured width and height. The captured time must still
 * equal the layout's version, or the task does nothing. For a current version, onLoadFinished runs
 * afterwards even after an early return or an exception.
 */
package app.sticker2;

import android.graphics.Bitmap;

import emmo.diary.app.view.sticker.StickerLayout;

public final class StickerUpdateTask
implements Runnable {
    public final StickerLoadTarget target;
    public final long time;
    public final StickerView sticker;
    public final Bitmap bitmap;
    public final float[] matrixValues;
    public final int baseWidth;
    public final int baseHeight;
    public final Double dx;
    public final StickerInfo info;
    public final Double posX;
    public final Double posY;
    public final Double sx;
    public final Double sy;
    public final Double scale;
    public final int width;
    public final int height;

    public StickerUpdateTask(StickerLoadTarget stickerLoadTarget, long time, StickerView stickerView, Bitmap bitmap, float[] matrixValues, int baseWidth, int baseHeight, Double dx, StickerInfo stickerInfo, Double posX, Double posY, Double sx, Double sy, Double scale, int width, int height) {
        this.target = stickerLoadTarget;
        this.time = time;
        this.sticker = stickerView;
        this.bitmap = bitmap;
        this.matrixValues = matrixValues;
        this.baseWidth = baseWidth;
        this.baseHeight = baseHeight;
        this.dx = dx;
        this.info = stickerInfo;
        this.posX = posX;
        this.posY = posY;
        this.sx = sx;
        this.sy = sy;
        this.scale = scale;
        this.width = width;
        this.height = height;
    }

    @Override
    public final void run() {
        StickerView sticker = this.sticker;
        Bitmap bitmap = this.bitmap;
        StickerInfo info = this.info;
        StickerLayout layout = this.target.layout;
        // Stale tasks return before the try, so onLoadFinished is skipped for them, as in
        // StickerLoadTarget.onLoadFailed.
        if (this.time != layout.version) {
            return;
        }
        try {
            // A view without a context is left untouched, but the finally block still calls
            // onLoadFinished.
            if (sticker.getContext() == null) {
                return;
            }
            sticker.setupSticker(bitmap);
            // Saved matrix values win over dx. The sticker is set to non-editing and its saved
            // base size is restored along with the matrix.
            if (this.matrixValues != null) {
                sticker.setEdit(false);
                sticker.getSticker().matrix.setValues(this.matrixValues);
                sticker.baseWidth = this.baseWidth;
                sticker.baseHeight = this.baseHeight;
            } else if (this.dx != null) {
                // Type 3 uses the normalized path, which also takes posX, posY and scale from the
                // StickerInfo. Other types use the relative path with baseWidth.
                if (info.type == 3) {
                    this.target.layout.applyNormalizedMatrix(sticker, bitmap, 3, info.posX, this.dx, this.posX, this.posY, this.sx, this.sy, this.scale, info.posY, info.scale);
                } else {
                    StickerLayout.applyRelativeMatrix(this.target.layout, sticker, bitmap, this.dx, this.posX, this.posY, this.sx, this.sy, this.scale, this.baseWidth);
                }
            } else {
                // With neither saved values nor dx, placeCenteredSticker positions the sticker
                // using the captured width and height.
                StickerLayout.placeCenteredSticker(layout, sticker, bitmap, this.width, this.height);
            }
            // Redraws the view with the new bitmap and matrix.
            sticker.invalidate();
        }
        finally {
            // Runs for every current-version task, whichever path above was taken and whether or
            // not it failed.
            layout.onLoadFinished();
        }
    }
}
