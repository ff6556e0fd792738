/*
 * Coroutine body that maps each picked content Uri to a Photo and returns the list as its result.
 * create binds a fresh copy to a new continuation, invoke creates and starts it with Unit, and
 * invokeSuspend does all the work in one pass without suspending. For each Uri it tries to persist
 * the URI permission, resolves a MIME type with a fallback read from the launching Intent, and
 * copies the Intent's original flag onto the Photo.
 */
package app.galretec.callbacks;

import android.net.Uri;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.util2.AppUtils2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.collections.CollectionsKt;
import kotlin.Unit;
import emmo.diary.app.view.easyphotos.models.album.entity.Photo;
import kotlinx.coroutines.CoroutineScope;

import emmo.diary.app.view.galretec.ui.SystemPhotoPickerActivity;

import java.util.ArrayList;

/**
 * Coroutine body that turns picked content URIs into Photos for SystemPhotoPickerActivity.
 */
public final class SystemPickerLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SystemPhotoPickerActivity activity;
    /**
     * Content URIs to convert; their iteration order becomes the order of the returned Photos.
     */
    public final ArrayList uris;

    public SystemPickerLoader(final SystemPhotoPickerActivity activity, final ArrayList uris, final Continuation continuation) {
        // Arity 2 matches Function2, which takes a scope and a continuation.
        super(2, continuation);
        this.uris = uris;
        this.activity = activity;
    }

    @Override
    public final Continuation create(final Object value, final Continuation continuation) {
        // The copy shares the same activity and Uri list, so every run sees the same input.
        return new SystemPickerLoader(this.activity, this.uris, continuation);
    }

    @Override
    public final Object invoke(final Object scope, final Object completion) {
        // A new instance is started each time with Unit as its first resume value.
        return ((SystemPickerLoader)this.create((CoroutineScope)scope, (Continuation)completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        AppUtils2.throwIfFailure(result);
        final SystemPhotoPickerActivity activity = this.activity;
        final Iterable iterable = this.uris;
        // Initial capacity follows the Uri count, since the ArrayList is a Collection.
        final ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (final Uri uri : (Iterable<Uri>) iterable) {
            // The SecurityException is swallowed, so a Uri whose grant cannot be persisted still
            // becomes a Photo.
            try {
                activity.getContentResolver().takePersistableUriPermission(uri, 1);
            }
            catch (final SecurityException ex) {}
            String type;
            if ((type = activity.getContentResolver().getType(uri)) == null) {
                if (activity.getIntent().getBooleanExtra("system_picker.video_only", false)) {
                    type = "video/*";
                }
                else {
                    type = "image/*";
                }
            }
            final Photo mediaItem = new Photo(uri, uri.toString(), 0L, type);
            // Each Photo takes the same original flag from the launching Intent, which defaults to
            // false.
            mediaItem.original = activity.getIntent().getBooleanExtra("system_picker.original", false);
            list.add(mediaItem);
        }
        // The caller gets a new ArrayList holding the same Photos.
        return new ArrayList<>(list);
    }
}
