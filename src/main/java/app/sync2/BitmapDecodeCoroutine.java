/*
 * Decodes an image file at a captured path into a Bitmap for a coroutine, and returns null when
 * the path is null or decoding throws. Each launch goes through create, which copies the path into
 * a fresh instance and stores the scope in L$0. invoke then runs invokeSuspend directly, and
 * nothing in the body suspends.
 */
package app.sync2;

import android.graphics.Bitmap;

import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.Result.Failure;
import kotlin.Unit;
import app.util2.AppUtils2;
import app.ui2.HomeWallpaperManager;

import java.io.File;

public final class BitmapDecodeCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the CoroutineScope receiver passed to create; invokeSuspend reads it back but makes no
     * further use of it.
     */
    public Object L$0;
    public final String $path;

    public BitmapDecodeCoroutine(String str, Continuation continuation) {
        super(2, continuation);
        this.$path = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        BitmapDecodeCoroutine coroutine = new BitmapDecodeCoroutine(this.$path, continuation);
        coroutine.L$0 = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapDecodeCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(obj);
        Object bitmap = null;
        String str = this.$path;
        // A null path skips decoding entirely, so the coroutine's result is null.
        if (str != null) {
            Object failure;
            try {
                HomeWallpaperManager homeWallpaperManager = HomeWallpaperManager.INSTANCE;
                failure = HomeWallpaperManager.decodeSampled(new File(str));
            } catch (Throwable th) {
                // Any Throwable from building the File or from decodeSampled becomes a failure
                // value here instead of escaping the coroutine.
                failure = AppUtils2.toFailure(th);
            }
            // A failed decode yields null instead of an error
            if (!(failure instanceof Failure)) {
                bitmap = failure;
            }
            bitmap = (Bitmap) bitmap;
        }
        return bitmap;
    }
}
