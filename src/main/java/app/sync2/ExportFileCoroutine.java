/*
 * Computes a cache size result for the current user inside a coroutine. It looks up that user's
 * cache list through DailyTaskRunner.cachesFor, then passes the list, the captured file and the
 * captured view model to CacheSizeViewModel.calcCacheSize, and returns whatever that produces.
 */
package app.sync2;

import app.AppBootstrap;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import emmo.diary.app.EmmoApplication;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import analytics.DailyTaskRunner;
import app.util2.AppUtils2;

import java.io.File;
import java.util.List;

public final class ExportFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final CacheSizeViewModel exporter;
    public final File $file;

    public ExportFileCoroutine(CacheSizeViewModel viewModel, File file, Continuation continuation) {
        super(2, continuation);
        this.exporter = viewModel;
        this.$file = file;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ExportFileCoroutine(this.exporter, this.$file, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExportFileCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        EmmoApplication application = AppBootstrap.application;
        // The uid is read when the body runs, not when the coroutine is launched, so a user switch
        // in between changes which caches are measured.
        List caches = DailyTaskRunner.cachesFor(AppBootstrap.getCurrentUid());
        return CacheSizeViewModel.calcCacheSize(this.exporter, this.$file, caches);
    }
}
