/*
 * Shared flow collector that handles each SyncState by launching a SyncStatusLambda in
 * SyncBannerManager's scope. emit returns without waiting for the banner update, and a value that
 * is not a SyncState throws ClassCastException.
 */
package app.diary.ui;

import app.sync.SyncState;

public final class SyncStateCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public static final SyncStateCollector instance = new SyncStateCollector();

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        kotlinx.coroutines.BuildersKt.launch(SyncBannerManager.scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new SyncStatusLambda((SyncState) value, null));
        return kotlin.Unit.INSTANCE;
    }
}
