/*
 * Continuation frame for WarehouseRepository.syncWarehouses: on resume it stores the incoming
 * result, flags itself as resumed and calls syncWarehouses again with itself.
 */
package analytics;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LoadSuspendWrapper extends ContinuationImpl {

    public Object result;

    public int label;

    public final WarehouseRepository repository;

    public LoadSuspendWrapper(WarehouseRepository warehouseRepository, ContinuationImpl completion) {
        super(completion);
        this.repository = warehouseRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells syncWarehouses to reuse this frame and carry on from its
        // saved label.
        this.label |= Integer.MIN_VALUE;
        Object syncResult = this.repository.syncWarehouses(null, this);
        // The suspension marker passes through unchanged; any other value comes back wrapped in a
        // Result.
        return syncResult == CoroutineSingletons.COROUTINE_SUSPENDED ? syncResult : new Result(syncResult);
    }
}
