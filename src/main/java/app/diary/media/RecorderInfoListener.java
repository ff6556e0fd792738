/*
 * Bridges MediaRecorder info callbacks to a DialogAction, invoking it only when the recording
 * reaches its maximum duration; every other info code and the extra value are ignored.
 */
package app.diary.media;

import android.media.MediaRecorder;
import emmo.diary.app.view.dialog.DialogAction;

public final class RecorderInfoListener implements MediaRecorder.OnInfoListener {
    public final DialogAction callback;

    public RecorderInfoListener(DialogAction alert) {
        callback = alert;
    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int what, int extra) {
        if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
            callback.invoke();
        }
    }
}
