/*
 * Receives the Glide result for one sticker bitmap and forwards it, with every captured placement
 * value, to a StickerUpdateTask on the main thread. Callbacks are ignored once the layout's
 * version no longer matches the captured time. A failed load removes the sticker only when neither
 * saved matrix values nor dx were supplied. For a current-version failure, completion is reported
 * to the layout through onLoadFinished.
 */
package app.sticker2;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import emmo.diary.app.view.sticker.StickerLayout;

/**
 * Glide target that carries everything needed to place one sticker once its bitmap arrives. time
 * is the layout version captured at request.
 */
public final class StickerLoadTarget
extends CustomTarget {
    public final StickerLayout layout;
    public final long time;
    public final StickerView sticker;
    public final float[] matrixValues;
    public final int baseWidth;
    public final int baseHeight;
    /**
     * A non-null dx selects computed placement in StickerUpdateTask; matrixValues, when present,
     * takes priority over it.
     */
    public final Double dx;
    public final StickerInfo info;
    public final Double posX;
    public final Double posY;
    public final Double sx;
    public final Double sy;
    public final Double scale;
    public final int width;
    public final int height;

    public StickerLoadTarget(StickerLayout stickerLayout, long time, StickerView stickerView, float[] matrixValues, int baseWidth, int baseHeight, Double dx, StickerInfo stickerInfo, Double posX, Double posY, Double sx, Double sy, Double scale, int width, int height) {
        this.layout = stickerLayout;
        this.time = time;
        this.sticker = stickerView;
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
    public final void onLoadCleared(Drawable drawable) {
    }

    @Override
    public final void onLoadFailed(Drawable drawable) {
        StickerLayout layout = this.layout;
        // A stale callback returns without calling onLoadFinished, so it has no effect on the
        // layout.
        if (this.time != layout.version) {
            return;
        }
        // Only a sticker with neither saved matrix values nor dx is removed, from both the
        // stickers list and the view tree; any other sticker stays on the layout.
        if (this.matrixValues == null && this.dx == null) {
            layout.stickers.remove(this.info);
            layout.removeView(this.sticker);
        }
        layout.onLoadFinished();
    }

    @Override
    public final void onResourceReady(Object object, Transition transition) {
        Bitmap bitmap = (Bitmap)object;
        // Placement touches views, so the work is posted to a Handler on the main looper.
        Looper looper = Looper.getMainLooper();
        Handler handler = new Handler(looper);
        StickerUpdateTask stickerUpdateTask = new StickerUpdateTask(this, this.time, this.sticker, bitmap, this.matrixValues, this.baseWidth, this.baseHeight, this.dx, this.info, this.posX, this.posY, this.sx, this.sy, this.scale, this.width, this.height);
        handler.post(stickerUpdateTask);
    }
}
