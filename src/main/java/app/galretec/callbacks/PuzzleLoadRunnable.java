/*
 * Loads a puzzle in three steps chained by mode. Mode 0 decodes one bitmap per item for the first
 * count items and then queues mode 1 on the UI thread. Mode 1 posts mode 2 to the activity's
 * handler, and mode 2 calls loadPuzzle, so the puzzle is built only after every bitmap is in
 * place.
 */
package app.galretec.callbacks;

import android.graphics.Bitmap;

import emmo.diary.app.view.easyphotos.models.album.entity.Photo;

import emmo.diary.app.view.galretec.ui.PuzzleActivity;

import java.lang.ref.WeakReference;

public final class PuzzleLoadRunnable implements Runnable {
    public final int mode;
    public final PuzzleActivity activity;

    public PuzzleLoadRunnable(final PuzzleActivity activity, final int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        final PuzzleActivity activity = this.activity;
        switch (this.mode) {
            case 0: {
                int i = 0;
                // Visits indices 0 to count-1, so items must hold at least count Photos; on each
                // pass bitmaps and flags both grow by one entry.
                while (i < activity.count) {
                    final String path = ((Photo) activity.items.get(i)).path;
                    final Bitmap loadBitmap = activity.loadBitmap(((Photo) activity.items.get(i)).uri, path);
                    activity.bitmaps.add(loadBitmap);
                    // Each bitmap gets a matching flag that starts at 0, which keeps the two lists
                    // the same length and aligned by index.
                    activity.flags.add(0);
                    ++i;
                }
                // The next step is queued only after the loop ends, so loadPuzzle never sees a
                // partly filled bitmaps list.
                activity.runOnUiThread(new PuzzleLoadRunnable(activity, 1));
                return;
            }
            case 1: {
                // Posting through the handler runs loadPuzzle later, as its own handler message,
                // not inside this callback.
                activity.handler.post(new PuzzleLoadRunnable(activity, 2));
                return;
            }
            default: {
                WeakReference instance = PuzzleActivity.instance;
                activity.loadPuzzle();
                return;
            }
        }
    }
}
