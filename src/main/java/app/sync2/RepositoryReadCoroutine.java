/*
 * Coroutine body that calls NotebookViewModel.runIfAccountUnchanged with its view model and a new
 * ProviderFactory, then returns whatever that call returns. create builds a copy bound to a new
 * continuation; invoke does that and runs the body at once with Unit. The body itself never
 * suspends.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.util2.AppUtils2;
import kotlin.Unit;
import app.view.thumbnail.ProviderFactory;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class RepositoryReadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NotebookViewModel repository;

    public RepositoryReadCoroutine(NotebookViewModel notebookViewModel, Continuation continuation) {
        super(2, continuation);
        this.repository = notebookViewModel;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        return new RepositoryReadCoroutine(this.repository, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((RepositoryReadCoroutine) create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingleton = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(result);
        
        // A new factory is built on every run, so no factory state carries over from one call to
        // the next.
        ProviderFactory factory = new ProviderFactory(12);
        return NotebookViewModel.runIfAccountUnchanged(this.repository, factory);
    }
}
