/*
 * Shares one Handler whose posted tasks run on the main (UI) thread.
 */
package app.core.handler;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThread {
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
}
