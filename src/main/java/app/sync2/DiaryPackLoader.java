/*
 * Coroutine body that looks up an EmjPack by the pack name held by its PackViewModel2, through
 * EmjPackDao.findPackByRecordName, and returns that result unchanged. create and invoke rebuild
 * the lambda for a new continuation and run it; the body has no suspension point.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.db.schema.EmjPackDao;
import app.util2.AppUtils2;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import emmo.diary.app.entity.db.EmjPack;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class DiaryPackLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PackViewModel2 owner;

    public DiaryPackLoader(PackViewModel2 packViewModel2, Continuation continuation) {
        super(2, continuation);
        this.owner = packViewModel2;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new DiaryPackLoader(this.owner, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((DiaryPackLoader) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(result);
        
        EmjPack.Companion companion = EmjPack.Companion;
        // The name is read when the body runs, not when the lambda is built, so the value current
        // at that moment is used.
        String packName = owner.getPackName();
        
        companion.getClass();
        return EmjPackDao.findPackByRecordName(packName);
    }
}
