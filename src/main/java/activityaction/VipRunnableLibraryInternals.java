/* Library internals moved out of VipRunnable word for word: its media3 role (label 1, a NetSession's enabled
 * flag) and its HMS maps role (any other label, baa.b), which no project caller makes. Stays out of the build. */
package activityaction;

import app.holder.AppLogger;

import playback.NetHolder;

import playback.NetSession;

import playback.StatusCallback;

import mediautil.Constants;

import com.huawei.hms.maps.provider.copyright.baa;

abstract class VipRunnableLibraryInternals implements Runnable {
    public int label;
    public Object target;
    public boolean flag;

    @Override
    public final void run() {
        boolean isSuccess = this.flag;
        Object obj = this.target;
        switch (this.label) {
            case 1:
                AppLogger appLogger = (AppLogger) obj;
                String tag = Constants.TAG;
                NetSession netSession = ((NetHolder) appLogger.target).session;
                // Sends event 23 only when enabled actually changes, so repeated runs with the
                // same flag notify no one.
                if (netSession.enabled != isSuccess) {
                    netSession.enabled = isSuccess;
                    netSession.listeners.sendEvent(23, new StatusCallback(isSuccess, 1));
                    return;
                }
                return;
            default:
                // Any other label hands target and flag to baa.b.
                baa.b((baa) obj, isSuccess);
                return;
        }
    }
}
