package app.sync;

import app.sync2.CoroutineUtils;
import app.listener.ListenerFactory;
import app.shared.SharedState;
import app.view.thumbnail.ProviderFactory;

public abstract class SyncGlobals {
    /**
     * Declared before scheduler so it is initialized first; the scheduler is built from it.
     */
    public static final cb.d_2 appScope = Xa.A_2.c(CoroutineUtils.contextOf(Xa.A_2.e(), cb.o_2.a.f));
    public static SharedState sharedState;
    public static final DebouncedSyncScheduler scheduler = new DebouncedSyncScheduler(appScope, new ProviderFactory(6), new ListenerFactory(2), new SyncRunAction(2, null));
}
