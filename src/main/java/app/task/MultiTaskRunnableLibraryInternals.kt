package app.task

// Kinds of MultiTaskRunnable.run that are decompiled library internals (WorkManager's reschedule on
// every scheduler, media3's audio-track release with the shared release executor). No app caller
// builds these kinds and the library classes they were written against are not in the tree, so this
// file stays on excluded-sources.txt.

import android.media.AudioTrack
import android.os.Handler
import androidx.work.impl.WorkDatabase
import activityaction.PendingActionRunnable
import app.audio.SinkHandle
import app.audio.SinkRegistry
import app.holder.WorkInfoIds
import app.support.MultiTypeHolder
import app.support.WorkConfiguration

internal fun MultiTaskRunnable.rescheduleWork() {
    // cancel the work on every scheduler, then schedule again
    val holders = first as List<WorkScheduler>
    for (holder in holders) holder.cancel((second as WorkInfoIds).workSpecId)
    WorkSchedulers.schedule(third as WorkConfiguration, fourth as WorkDatabase, holders)
}

internal fun MultiTaskRunnable.releaseAudioTrack() {
    // release the audio track and shut the shared executor down with the last user
    val audioTrack = first as AudioTrack
    val callback = second as MultiTypeHolder?
    val handler = third as Handler
    val sinkHandle = fourth as SinkHandle
    // finally keeps the reference count correct even if flush or release throws.
    try {
        audioTrack.flush()
        audioTrack.release()
    } finally {
        // The callback is skipped once the handler's thread has ended.
        if (callback != null && handler.looper.thread.isAlive) {
            handler.post(PendingActionRunnable(23, callback, sinkHandle))
        }
        synchronized(SinkRegistry.lock) {
            // The last user shuts the shared executor down and clears it to null, all
            // under the lock.
            if (--SinkRegistry.refCount == 0) {
                SinkRegistry.executor!!.shutdown()
                SinkRegistry.executor = null
            }
        }
    }
}
