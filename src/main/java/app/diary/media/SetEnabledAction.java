package app.diary.media;

/**
 * Passes the captured isVisitor flag to AppConfig.fetchRemoteConfigAsync. It has no suspension
 * point of its own, so it finishes in one step.
 */
public final class SetEnabledAction extends w9.i_2 implements F9.n_2 {
    public final boolean $isVisitor;

    public SetEnabledAction(boolean z, u9.c_2 continuation) {
        super(2, continuation);
        this.$isVisitor = z;
    }

    @Override
    public final u9.c_2 create(Object obj, u9.c_2 completion) {
        return new SetEnabledAction(this.$isVisitor, completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((SetEnabledAction) create((Xa.y_2) scope, (u9.c_2) continuation)).invokeSuspend(q9.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v9.a_2 suspended = v9.a_2.COROUTINE_SUSPENDED;
        C3.j.x(obj);
        AppConfig config = AppConfig.INSTANCE;
        AppConfig.fetchRemoteConfigAsync(this.$isVisitor);
        return q9.y_2.a;
    }
}
