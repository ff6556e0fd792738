package app.diary.media;

import app.AppBootstrap;
import app.holder.ViewModelStoreProvider;
import cn.jpush.android.api.JPushInterface;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Created once when the class loads. initialized and pushToken are volatile, so a write on one
 * thread is seen by readers on other threads.
 */
public final class PushBindingHolder {
    public static volatile boolean initialized;
    public static volatile String pushToken;

    public static final ViewModelStoreProvider<PushBinding> bindingState;

    static {
        CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
        // The binding state is built from the scope, the currentBinding reference and the
        // registration, so all three must exist first.
        bindingState = new ViewModelStoreProvider<>(scope, PushBindingHolder::currentBinding,
                (binding, continuation) -> PushRegistrationKt.pushRegistration(binding, continuation));
    }

    /**
     * Null unless the holder is initialized, privacy was accepted, a session exists and a
     * non-blank push token is found (the cached one first, else the JPush registration id).
     */
    static PushBinding currentBinding() {
        if (!initialized || !AppBootstrap.INSTANCE.getBoolean2("privacy_accept", false)) return null;
        Session session = UserSessionManager.INSTANCE.currentSession();
        if (session == null) return null;
        String token = pushToken;
        if (token == null) {
            try {
                token = JPushInterface.getRegistrationID(AppBootstrap.getApplication());
            } catch (RuntimeException e) {
                return null;
            }
        }
        return token == null || token.trim().isEmpty() ? null : new PushBinding(session, token);
    }

    /**
     * Signals the binding state to register the current binding again.
     */
    public static void emitRefresh() {
        bindingState.signal();
    }
}
