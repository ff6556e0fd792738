/*
 * Coroutine body that calls refreshDiary and then updateMoodIcon on the diary edit activity it
 * holds. create makes a copy bound to the same activity and a new continuation, and invoke builds
 * such a copy and runs its body straight away. The body has no suspension point, so it completes
 * in a single step and returns Unit.
 */
package app.diary.edit;

import app.util2.AppUtils2;

import emmo.diary.app.activity.diary.DiaryEditActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class DiaryEditRefreshSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DiaryEditActivity activity;

    public DiaryEditRefreshSuspend(DiaryEditActivity diaryEditActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = diaryEditActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new DiaryEditRefreshSuspend(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DiaryEditRefreshSuspend refreshLambda = (DiaryEditRefreshSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        refreshLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The incoming result goes to AppUtils2.throwIfFailure before any view work, so a failure
        // passed in reaches it before the diary is refreshed.
        AppUtils2.throwIfFailure(obj);
        DiaryEditActivity diaryEditActivity = this.activity;
        diaryEditActivity.refreshDiary();
        diaryEditActivity.updateMoodIcon();
        return Unit.INSTANCE;
    }
}
