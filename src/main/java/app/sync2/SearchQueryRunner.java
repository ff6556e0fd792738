/*
 * Runs a string query through NoticeRouter.quaternaryRouter's runForUser, together with a new
 * ProviderFactory(14), and returns the result unchanged. create copies the query into a fresh
 * instance, and invoke runs the body immediately.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.diary.media.NoticeRouter;
import app.view.thumbnail.ProviderFactory;
import app.util2.AppUtils2;

public final class SearchQueryRunner extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $query;

    public SearchQueryRunner(String str, Continuation continuation) {
        super(2, continuation);
        this.$query = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SearchQueryRunner(this.$query, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SearchQueryRunner) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        NoticeRouter noticeRouter = NoticeRouter.quaternaryRouter;
        ProviderFactory providerFactory = new ProviderFactory(14);
        // A new ProviderFactory is built for every run, so no factory state carries over between
        // queries. The query is passed as it is, with no trimming or empty check.
        return noticeRouter.runForUser(this.$query, providerFactory);
    }
}
