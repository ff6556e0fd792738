/*
 * Supplies a greeting sentence to a ResourceViewModel. If SplashSentenceHelper already has a
 * cached sentence, its two text parts are posted straight to the view model's items LiveData.
 * Otherwise a GreetingLoader is launched in SplashSentenceHelper's own scope, and this coroutine
 * ends without waiting for it.
 */
package app.sync2;

import app.content.Greeting;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import coroutines.CoroutineLauncher;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.diary.media.GreetingLoader;
import app.diary.media.SplashSentenceHelper;
import app.net.result.SentenceItem;
import app.ui.ActionDispatcher;
import app.util2.AppUtils2;

public final class StartupCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ResourceViewModel this$0;

    public StartupCoroutine(ResourceViewModel viewModel, Continuation continuation) {
        super(2, continuation);
        this.this$0 = viewModel;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new StartupCoroutine(this.this$0, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        StartupCoroutine startupCoroutine = (StartupCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        startupCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        SplashSentenceHelper splashSentenceHelper = SplashSentenceHelper.INSTANCE;
        SentenceItem cachedSentence = SplashSentenceHelper.getCachedSentence();
        Unit unit = Unit.INSTANCE;
        ResourceViewModel viewModel = this.this$0;
        if (cachedSentence != null) {
            // postValue may be called from any thread and hands the Greeting to observers on the
            // main thread; getCh comes first and getEn second in the constructor.
            viewModel.getItemsLive().postValue(new Greeting(cachedSentence.getCh(), cachedSentence.getEn()));
            return unit;
        }
        // No cached sentence yet: load one in the background
        ActionDispatcher actionDispatcher = new ActionDispatcher(viewModel, 19);
        GreetingLoader greetingLoader = new GreetingLoader(actionDispatcher, null);
        // The loader is launched in SplashSentenceHelper.scope, not in this coroutine's scope.
        // This coroutine therefore returns Unit at once and does not wait for the loader or cancel
        // it.
        CoroutineLauncher.launch(SplashSentenceHelper.scope, null, null, greetingLoader, 3);
        return unit;
    }
}
