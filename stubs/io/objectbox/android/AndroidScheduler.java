// Replacement for ObjectBox's AndroidScheduler: delivers subscription data on the main thread.
package io.objectbox.android;

import android.os.Handler;
import android.os.Looper;
import io.objectbox.reactive.Scheduler;

public final class AndroidScheduler {
    private static Scheduler mainThread;

    private AndroidScheduler() {
    }

    public static synchronized Scheduler mainThread() {
        if (mainThread == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            mainThread = handler::post;
        }
        return mainThread;
    }
}
