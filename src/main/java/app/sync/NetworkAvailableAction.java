/*
 * Handles a network becoming available. It records the network in a shared LinkedHashMap, and the
 * first time it sees that network it restarts a pending sync job. NetworkLostAction removes the
 * same key, so after a loss a later availability event for that network counts as new again.
 */
package app.sync;

import android.net.Network;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NetworkAvailableAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LinkedHashMap networkStates;
    public final Network network;

    public NetworkAvailableAction(LinkedHashMap networkStates, Network network, Continuation
            continuation) {
        super(2, continuation);
        this.networkStates = networkStates;
        this.network = network;
    }

    @Override
    public final Continuation create(Object value, Continuation
            continuation) {
        // The map and network references are reused, so every copy changes the same map.
        return new NetworkAvailableAction(this.networkStates, this.network, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((NetworkAvailableAction) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        Map<Object, Object> networkStates = this.networkStates;
        Network network = this.network;
        // Only the first event for a network acts. A repeat while the key is present leaves both
        // the map and the scheduler untouched.
        if (!networkStates.containsKey(network)) {
            // The value is stored as FALSE, and nothing in this body ever sets it to TRUE.
            networkStates.put(network, Boolean.FALSE);
            DebouncedSyncScheduler scheduler = SyncGlobals.scheduler;
            // Nothing is launched unless a job id is pending. With no pending job, the network is
            // only recorded. running is set before launchJob is called.
            if (scheduler.pendingJobId != null) {
                scheduler.running = true;
                scheduler.launchJob();
            }
        }
        return Unit.INSTANCE;
    }
}
