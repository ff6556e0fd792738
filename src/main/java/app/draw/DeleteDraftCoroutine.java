/*
 * Coroutine body that deletes the current user's drawing draft file. invoke builds a fresh
 * instance through create and runs its invokeSuspend once with Unit. invokeSuspend rethrows a
 * failed resume value, then resolves the per-user folder under the app files directory and removes
 * emj_draw_draft.json there if it exists.
 */
package app.draw;

import app.AppBootstrap;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import app.util2.AppUtils2;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;
import emmo.diary.app.EmmoApplication;
import java.io.File;

public final class DeleteDraftCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public DeleteDraftCoroutine(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DeleteDraftCoroutine(2, continuation);
    }

    @Override // app.function.Function2
    public final Object invoke(Object obj, Object obj2) {
        DeleteDraftCoroutine deleteDraftCoroutine = (DeleteDraftCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        deleteDraftCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failure carried in the resume value is rethrown here, so no file is touched after an
        // error.
        AppUtils2.throwIfFailure(obj);
        EmmoApplication emmoApplication = AppBootstrap.application;
        String currentUid = AppBootstrap.getCurrentUid();
        File filesDir = AppBootstrap.getAppContext().getFilesDir();
        // An empty uid falls back to the folder named default; without this, new File(filesDir,
        // "") would point at filesDir itself.
        if (currentUid.length() <= 0) {
            currentUid = "default";
        }
        File file = new File(filesDir, currentUid);
        // Creates the user folder if absent; the check below then simply finds no draft file and
        // returns.
        if (!file.exists()) {
            file.mkdirs();
        }
        File file2 = new File(file, "emj_draw_draft.json");
        if (file2.exists()) {
            file2.delete();
        }
        return Unit.INSTANCE;
    }
}
