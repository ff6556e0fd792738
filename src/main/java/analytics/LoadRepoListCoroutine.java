/*
 * Coroutine body that reads the active packs, sorts them and posts the list to
 * WarehouseRepository.mutableWarehouses. If anything throws, it logs the message and posts an
 * empty list, so observers get a list on failure too.
 */
package analytics;

import app.constants.Constants;
import app.db.schema.EmjPackDao;
import app.util.HashUtils;
import emmo.diary.app.entity.db.EmjPack;
import emmo.diary.app.view.dialog.ActionDispatcher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

public final class LoadRepoListCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * create always passes 2, matching the two-argument invoke.
     */
    public LoadRepoListCoroutine(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((LoadRepoListCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        try {
            EmjPack.Companion.getClass();
            // compareBy orders by the first ActionDispatcher selector and uses the second only to
            // break ties; sortedWith returns a new list and leaves the DAO's list unchanged.
            List sortedPacks = kotlin.collections.CollectionsKt.sortedWith(EmjPackDao.findActivePacks(), kotlin.comparisons.ComparisonsKt.compareBy(new ActionDispatcher(9), new ActionDispatcher(10)));
            WarehouseRepository.mutableWarehouses.postValue(sortedPacks);
        } catch (Exception e) {
            Object[] args = new Object[0];
            Constants.cache.log(HashUtils.concatMessage("加载仓库列表失败: ", e.getMessage(), "str"), args);
            // EmptyList.INSTANCE is Kotlin's shared immutable empty list.
            WarehouseRepository.mutableWarehouses.postValue(EmptyList.INSTANCE);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new LoadRepoListCoroutine(2, completion);
    }
}
