/*
 * Loads the active EmjPack list and returns it sorted. The default pack is fetched or created
 * first, then the active packs are queried and ordered by two key selectors. create builds a fresh
 * instance each time, and invoke runs it at once.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import emmo.diary.app.entity.db.EmjPack;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import emmo.diary.app.view.dialog.ActionDispatcher;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import app.db.schema.EmjPackDao;
import app.util2.AppUtils2;

public final class EmotionPresetsCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new EmotionPresetsCollector(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmotionPresetsCollector) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        EmjPack.Companion.getClass();
        // Runs before findActivePacks, so the query sees any pack this call has just created.
        EmjPackDao.getOrCreateDefaultPack();
        Iterable findActivePacks = (Iterable) EmjPackDao.findActivePacks();
        // sortedWith returns a new list and is stable. ActionDispatcher(11) gives the primary key
        // and ActionDispatcher(12) breaks ties, and packs equal on both keys keep their query
        // order.
        return CollectionsKt.sortedWith(findActivePacks, ComparisonsKt.compareBy((kotlin.jvm.functions.Function1) new ActionDispatcher(11), (kotlin.jvm.functions.Function1) new ActionDispatcher(12)));
    }

    public EmotionPresetsCollector(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
