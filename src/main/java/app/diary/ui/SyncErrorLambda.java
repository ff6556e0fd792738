package app.diary.ui;

import emmo.diary.app.R;

public final class SyncErrorLambda extends w9.i_2 implements F9.o_2 {
    @Override
    public final Object b(Object collector, Object error, Object continuation) {
        // Each call builds a new instance with arity 3 and runs it at once. The collector and
        // error are ignored and invokeSuspend's result is discarded.
        SyncErrorLambda lambda = new SyncErrorLambda(3, (u9.c_2) continuation);
        q9.y_2 unit = q9.y_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v9.a_2 coroutineSingletons = v9.a_2.COROUTINE_SUSPENDED;
        C3.j.x(result);
        String message = SyncBannerManager.message;
        SyncBannerManager.setState(SyncBannerState.FAILURE, SyncBannerManager.getStringOrEmpty(R.string.sync_all_data_up_failed));
        return q9.y_2.a;
    }

    public SyncErrorLambda(int arity, u9.c_2 continuation) {
        super(arity, continuation);
    }
}
