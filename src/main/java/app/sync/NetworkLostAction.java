/*
 * Handles a network being lost by removing it from the shared map that NetworkAvailableAction
 * fills. Once removed, the next availability event for that network is treated as new. Losing a
 * network does not touch the scheduler, so any job that is running keeps going.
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

public final class NetworkLostAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LinkedHashMap networkStates;
    public final Network network;

    public NetworkLostAction(LinkedHashMap networkStates, Network network, Continuation continuation) {
        super(2, continuation);
        this.networkStates = networkStates;
        this.network = network;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        // The same map and network references go to the new instance.
        return new NetworkLostAction(this.networkStates, this.network, continuation);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((NetworkLostAction) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Removing a key that is absent has no effect, so repeated loss events change nothing.
        this.networkStates.remove(this.network);
        return Unit.INSTANCE;
    }
}
