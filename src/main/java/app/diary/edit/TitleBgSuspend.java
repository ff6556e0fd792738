/*
 * Coroutine body that syncs the label color row of the diary edit binding to the diary view's
 * current title background, then updates the activity's mood icon. create copies it with the same
 * binding and activity and a new continuation, and invoke builds such a copy and runs the body at
 * once. The body never suspends and returns Unit.
 */
package app.diary.edit;

import app.util2.AppUtils2;

import app.binding.DiaryEditBinding;

import emmo.diary.app.activity.diary.DiaryEditActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class TitleBgSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final DiaryEditBinding binding;
    public final DiaryEditActivity activity;

    public TitleBgSuspend(DiaryEditBinding diaryEditBinding, DiaryEditActivity diaryEditActivity, Continuation continuation) {
        super(2, continuation);
        this.binding = diaryEditBinding;
        this.activity = diaryEditActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new TitleBgSuspend(this.binding, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        TitleBgSuspend titleBgLambda = (TitleBgSuspend) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        titleBgLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result goes to AppUtils2.throwIfFailure before the selection is
        // touched.
        AppUtils2.throwIfFailure(obj);
        DiaryEditBinding diaryEditBinding = this.binding;
        // The index is read from diaryView when the body runs, so a title background at position 2
        // leaves labelColorSelect with index 2 selected.
        diaryEditBinding.labelColorSelect.setSelectedIndex(diaryEditBinding.diaryView.getTitleBgPosition());
        this.activity.updateMoodIcon();
        return Unit.INSTANCE;
    }
}
