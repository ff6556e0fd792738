/*
 * Callbacks from a doodle: onReady after its first sizing, and onSaved with the rendered bitmap.
 */
package emmo.diary.app.view.doodle;

import android.graphics.Bitmap;

import emmo.diary.app.view.doodle.core.IDoodle;

public interface IDoodleListener {

    /**
     * 涂鸦保存为图片后回调
     */
    void onSaved(IDoodle doodle, Bitmap bitmap, Runnable runnable);

    void onReady(IDoodle doodle);

}
