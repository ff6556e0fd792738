/*
 * Collector that turns each sync-layer SyncState into this package's SyncStatus and forwards it
 * through SyncScope.scope. Stateless phases map to shared singletons, while progress, completion
 * and error states are rebuilt as new value objects with their fields copied. Because it keeps no
 * state, the single INSTANCE can serve any collector.
 */
package app.diary.media;

import app.sync.SyncIdle;
import app.sync.SyncSkipped;
import app.sync.SyncState;
import app.sync.SyncStopped;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.NoWhenBranchMatchedException;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * 将收到的 {@link SyncState} 映射为 {@link SyncStatus}，再发送到 {@link SyncScope#scope}。
 */
public final class EventToStateMapper implements FlowCollector {

    public static final EventToStateMapper INSTANCE = new EventToStateMapper();

    public EventToStateMapper() {
    }

    /**
     * 将 SyncState 转为 SyncStatus 后传给 SyncScope.scope。
     */
    @Override
    public Object emit(Object obj, Continuation continuation) {
        // A value that is not a SyncState fails here with ClassCastException before anything is
        // emitted.
        SyncState state = (SyncState) obj;
        SyncStatus status;
        // SyncIdle becomes PullingState, SyncStopped becomes UploadingState and SyncSkipped
        // becomes ExportingState. Any other subtype throws NoWhenBranchMatchedException, so a new SyncState
        // type needs a branch here.
        if (state instanceof SyncIdle) {
            status = PullingState.INSTANCE;
        } else if (state instanceof SyncStopped) {
            status = UploadingState.INSTANCE;
        } else if (state instanceof SyncSkipped) {
            status = ExportingState.INSTANCE;
        } else if (state instanceof app.sync.UploadProgress) {
            app.sync.UploadProgress up = (app.sync.UploadProgress) state;
            // The sync-layer progress is copied field by field, e.g. current 3 of total 8 becomes
            // UploadProgress(3, 8).
            status = new UploadProgress(up.current, up.total);
        } else if (state instanceof app.sync.SyncCompleted) {
            app.sync.SyncCompleted completed = (app.sync.SyncCompleted) state;
            status = new SyncCompleted(completed.pulled, completed.uploaded);
        } else if (state instanceof SyncState.Error) {
            status = new ErrorState(((SyncState.Error) state).getMessage());
        } else {
            throw new NoWhenBranchMatchedException();
        }
        Object emitResult = SyncScope.scope.emit(status, continuation);
        // If the shared flow's buffer is full, the emit suspends and that marker is passed up;
        // otherwise Unit signals completion.
        return emitResult == CoroutineSingletons.COROUTINE_SUSPENDED ? emitResult : Unit.INSTANCE;
    }
}
