package app.diary.media;

import app.sync2.CoroutineUtils;
import coroutines.AppDispatchers;
import coroutines.CoroutineLauncher;
import coroutines.ParentJob;
import dispatch.DispatcherGroup;
import dispatch.IoDispatcher;
import flow.CoroutineScopeHolder;
import flow.FlowFactory;
import flow.SharedEventFlow;
import scopes.ScopeType;

/**
 * 同步模块的状态流与后台作用域。
 * <p>
 * - {@link #scope}：同步状态流，{@link EventToStateMapper} 向其发送 {@link SyncStatus}。
 * - {@link #stateStore}：包装 {@link #scope} 的持有者。
 * <p>
 * 初始化时创建一个后台作用域，并在其中启动一次性任务。
 */
public abstract class SyncScope {
    public static final SharedEventFlow scope;

    public static final CoroutineScopeHolder stateStore;

    static {
        DispatcherGroup defaultGroup = AppDispatchers.defaultGroup;
        IoDispatcher io = IoDispatcher.INSTANCE;
        ParentJob job = CoroutineLauncher.newJob();
        // getClass() throws NullPointerException if IoDispatcher.INSTANCE is null.
        io.getClass();
        ScopeType backgroundScope = CoroutineLauncher.createScope(CoroutineUtils.combine(io, job));
        scope = FlowFactory.create(5);
        // stateStore wraps scope, so scope must be created first.
        stateStore = new CoroutineScopeHolder(scope);
        // The task is launched once, at class initialization, after both fields are set.
        CoroutineLauncher.launch(backgroundScope, null, null, new NumberPickerDialog(2, null), 3);
    }
}
