/*
 * Static sync singletons. appScope runs on the IO dispatcher under a SupervisorJob, and the one
 * scheduler uses that scope, so appScope must stay declared before scheduler.
 */
package app.sync;

import app.listener.ListenerFactory;
import app.shared.SharedState;
import app.view.thumbnail.ProviderFactory;

public abstract class SyncGlobals {
    public static final kotlinx.coroutines.CoroutineScope appScope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null).plus(kotlinx.coroutines.Dispatchers.getIO()));
    public static SharedState sharedState;
    public static final DebouncedSyncScheduler scheduler = new DebouncedSyncScheduler(appScope, new ProviderFactory(), new ListenerFactory(), new SyncRunAction());
}
