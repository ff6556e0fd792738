/*
 * Decodes the image at a captured path through HomeWallpaperManager.decodeSampled and returns the
 * result. create copies the path into a fresh instance, and invoke runs the body immediately.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Unit;
import app.util2.AppUtils2;
import app.ui2.HomeWallpaperManager;

import java.io.File;

public final class ReadFileCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String $path;

    public ReadFileCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.$path = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ReadFileCoroutine(this.$path, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ReadFileCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        HomeWallpaperManager homeWallpaperManager = HomeWallpaperManager.INSTANCE;
        // There is no guard: a null path makes the File constructor throw NullPointerException,
        // and any decode error goes to the coroutine's caller instead of turning into null.
        return HomeWallpaperManager.decodeSampled(new File(this.$path));
    }
}
