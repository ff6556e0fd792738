/*
 * Process-wide coroutine state, built once in a static initializer: a scope on the default
 * dispatcher backed by a supervisor job, and a long-valued state flow that starts at zero.
 */
package analytics;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class AppScopes {
    public static final CoroutineScope scope;
    public static final MutableStateFlow<Long> zeroStateFlow;
    public static final StateFlow<Long> events;

    static {
        // With a supervisor job, one failing child does not cancel the scope's other children.
        CompletableJob job = SupervisorKt.SupervisorJob(null);
        scope = CoroutineScopeKt.CoroutineScope(job.plus(Dispatchers.getDefault()));
        zeroStateFlow = StateFlowKt.MutableStateFlow(0L);
        // Writes go through zeroStateFlow; events exposes the same current value as a read-only
        // StateFlow.
        events = FlowKt.asStateFlow(zeroStateFlow);
    }
}
