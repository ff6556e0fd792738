package app.diary.ui;

import app.sync.SyncState;

public final class SyncStateCollector implements ab.h_2 {
    public static final SyncStateCollector instance = new SyncStateCollector();

    @Override
    public final Object a(Object value, u9.c_2 continuation) {
        // Each value must be a SyncState and gets its own new SyncStatusLambda.
        Xa.A_2.y(SyncBannerManager.scope, null, null, new SyncStatusLambda((SyncState) value, null), 3);
        return q9.y_2.a;
    }
}
