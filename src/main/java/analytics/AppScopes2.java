/*
 * Creates shared scope state once, at class initialization: a new coroutine scope is paired with
 * the default config's dispatcher and wrapped into ioScope, and pendingJobs starts as an empty
 * insertion-ordered set that all users share.
 */
package analytics;

import app.coroutine.dispatch.DispatcherGroup;
import app.coroutine.launch.AppDispatchers;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import app.coroutine.scope.DispatcherConfig;
import app.coroutine.scope.ScopeType;
import app.sync2.CoroutineUtils;

import java.util.LinkedHashSet;

public abstract class AppScopes2 {

    public static final ScopeType ioScope;
    public static final LinkedHashSet pendingJobs;


    static {
        CoroutineScope scope = CoroutineLauncher.createScope();
        DispatcherGroup group = AppDispatchers.defaultGroup;
        DispatcherConfig config = DispatcherConfig.DEFAULT;
        ScopeType scopeType = CoroutineLauncher.createScopeType(CoroutineUtils.withScope(scope, config.getDispatcher()));
        ioScope = scopeType;
        pendingJobs = new LinkedHashSet();
    }


}
