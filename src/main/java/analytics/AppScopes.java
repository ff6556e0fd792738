package analytics;

import ab.CoroutineDispatcherHolder;
import ab.DispatcherFactory;
import cb.ScopeType;
import cb.ScopeTypes;
import eb.DispatcherGroup;
import L8.CoroutineUtils;
import Xa.AppDispatchers;
import coroutines.CoroutineLauncher;
import Xa.RootJob;

public abstract class AppScopes {
    public static final ScopeType scope;
    public static final ab.L_2 zeroStateFlow;
    public static final CoroutineDispatcherHolder zeroStateHolder;

    static {
        RootJob job = CoroutineLauncher.createScope();
        // read for its class initialization only
        DispatcherGroup defaultGroup = AppDispatchers.defaultGroup;
        // The scope is created once per process and combines the root job with the ScopeTypes
        // context.
        scope = CoroutineLauncher.scopeOf(CoroutineUtils.plus(job, ScopeTypes.INSTANCE.context));
        zeroStateFlow = DispatcherFactory.create(0L);
        // The holder wraps the same flow instance as zeroStateFlow, so both share one state.
        zeroStateHolder = new CoroutineDispatcherHolder(zeroStateFlow);
    }
}
