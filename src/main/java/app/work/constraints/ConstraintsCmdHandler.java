/*
 * Holds the context, work manager handle and start id it is given, together with a
 * ConstraintsTracker built from the trackers of the container's work manager.
 */
package app.work.constraints;

import tracking.ConstraintsTracker;
import trackers.TrackerHolder;

import android.content.Context;

import app.media.util.LogProvider;
import logging.WorkManagerHandle;

public final class ConstraintsCmdHandler {
    public static final String TAG = LogProvider.tagWithPrefix("ConstraintsCmdHandler");
    public final int startId;
    public final WorkManagerHandle workManager;
    public final ConstraintsTracker constraintsTracker;
    public final Context context;

    public ConstraintsCmdHandler(Context context, WorkManagerHandle workManager, int startId, ConstraintsContainer systemAlarmDispatcher) {
        this.context = context;
        this.workManager = workManager;
        this.startId = startId;
        // The trackers are read once here, so the container's workManagerImpl must already be set
        // when this handler is built; a null one fails at construction.
        TrackerHolder trackers = systemAlarmDispatcher.workManagerImpl.trackers;
        this.constraintsTracker = new ConstraintsTracker(trackers);
    }
}
