/*
 * Static holder for the sync status flow and the background work that feeds it; class loading
 * creates both exactly once.
 */
package app.diary.media;

import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * 同步模块的状态流与后台作用域。
 * <p>
 * - {@link #scope}：同步状态流，{@link EventToStateMapper} 向其发送 {@link SyncStatus}。
 * - {@link #stateStore}：包装 {@link #scope} 的持有者。
 * <p>
 * 初始化时创建一个后台作用域，并在其中启动一次性任务。
 */
public abstract class SyncScope {
    public static final MutableSharedFlow<SyncStatus> scope;

    public static final CoroutineScopeHolder stateStore;

    static {
        CoroutineDispatcher io = Dispatchers.getIO();
        // A Job with no parent, so work launched in this scope is tied to no caller's lifetime.
        CompletableJob job = JobKt.Job(null);
        // getClass() throws NullPointerException if the IO dispatcher is null.
        io.getClass();
        CoroutineScope backgroundScope = CoroutineScopeKt.CoroutineScope(io.plus(job));
        // No replay and a buffer of five: collectors that subscribe later miss earlier statuses,
        // and once a slow collector leaves five statuses unconsumed, further emits suspend.
        scope = SharedFlowKt.MutableSharedFlow(0, 5, BufferOverflow.SUSPEND);
        stateStore = new CoroutineScopeHolder(scope);
        CoroutineLauncher.launch(backgroundScope, null, null, (kotlin.jvm.functions.Function2) ChannelSendCoroutineKt.channelSendTask, 3);
    }
}
