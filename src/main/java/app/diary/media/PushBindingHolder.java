package app.diary.media;

import L8.Q2_2;
import L8.l3_2;
import app.holder.ViewModelStoreProvider;

/**
 * Created once when the class loads. initialized and pushToken are volatile, so a write on one
 * thread is seen by readers on other threads.
 */
public final class PushBindingHolder {
    public static volatile boolean initialized;
    public static volatile String pushToken;

    public static final ViewModelStoreProvider bindingState;

    static {
        PushBindingHolder holder = new PushBindingHolder();
        Xa.u0_2 job = Xa.A_2.e();
        eb.e_2 defaultDispatcher = Xa.K_2.a;
        cb.d_2 scope = Xa.A_2.c(l3_2.y(job, eb.d_2.d));
        Q2_2 currentBinding = new Q2_2(0, holder, PushBindingHolder.class, "currentBinding",
                "currentBinding()Lemmo/diary/app/utils/PushBinding;", 0, 17);
        PushRegistration registration = new PushRegistration(2, null);
        // The binding state is built from the scope, the currentBinding reference and the
        // registration, so all three must exist first.
        bindingState = new ViewModelStoreProvider(scope, currentBinding, registration);
    }

    /**
     * The cast requires bindingState.events to be a Za.e_2.
     */
    public static void emitRefresh() {
        ((Za.e_2) bindingState.events).j(q9.y_2.a);
    }
}
