package app.telemetry;

import app.dispatch.DispatchTask;
import app.task.TaskRunner;
import reporting.ReportExecutors;
import reporting.ReportFiles;

import android.content.Context;

import com.tencent.beacon.event.open.BeaconEvent;
import com.tencent.beacon.event.open.BeaconReport;
import com.tencent.beacon.event.open.EventType;

import java.io.File;
import java.util.Map;

/**
 * Reports events through the Tencent Beacon SDK when it is present.
 */
public final class BeaconReporter extends BaseReporter {

    /**
     * Beacon / host application context used by this reporter.
     */
    public Context context;

    /**
     * Cached Beacon application key.
     */
    public String appKey;

    /**
     * Returns whether the Beacon SDK is available at runtime.
     */
    public static boolean isBeaconAvailable() {
        try {
            // Probing by class name lets this reporter stay inert when the Beacon SDK is absent.
            // The lookup repeats on every call.
            Class.forName("com.tencent.beacon.event.open.BeaconReport");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Reports an event; before configuration it hands the event to a background task, and once configured it may
     * start a dispatch task when the cache marker file exists.
     */
    @Override
    public final void report2(String eventCode, Map params) {
        // Before setAppKey runs, the event goes to a background TaskRunner instead of being sent
        // here. Putting the literal first makes the comparison null-safe while appKey is still
        // unset.
        if (!configured && !"YOUR_BEACON_APP_KEY".equals(appKey))
            ReportExecutors.executor.execute(new TaskRunner(this, eventCode, params, 2));

        // Events are sent only after setAppKey and only when the Beacon classes load, so
        // reportEvent never touches BeaconReport without the SDK present.
        if (!disabled && configured && isBeaconAvailable()) {
            if (!"YOUR_BEACON_APP_KEY".equals(appKey)) {
                Context context = this.context;
                // A dispatch task starts only when the marker file exists in the external cache
                // directory. Without it, the event is still sent directly below.
                if (context != null
                        && new File(context.getExternalCacheDir() + File.separator + ReportFiles.cacheMarkerName).exists())
                    ReportExecutors.executor.execute(new DispatchTask(this, 2));
            }

            reportEvent(eventCode, params);
        }
    }

    /**
     * Disables Beacon logging when the SDK is available.
     */
    @Override
    public final void disableLog() {
        if (isBeaconAvailable()) BeaconReport.getInstance().setLogAble(false);
    }

    /**
     * Sends one event to Beacon.
     */
    public final void reportEvent(String eventCode, Map params) {
        BeaconEvent.Builder builder = BeaconEvent.builder()
                .withAppKey(appKey)
                .withCode(eventCode)
                .withType(EventType.NORMAL)
                .withParams(params);
        BeaconEvent event = builder.build();

        BeaconReport.getInstance().report(event);
    }

    /**
     * Configures the Beacon app key once.
     */
    public final void setAppKey(String appKey) {
        // Only the first call takes effect, because nothing here resets configured.
        if (!configured) {
            configured = true;

            this.appKey = appKey;
            if (isBeaconAvailable())
                BeaconReport.getInstance().setLogAble(false);
        }
    }

}
