/*
 * Coroutine body that passes one diary to DiaryView.updateIfSaved. invoke makes a fresh copy
 * through create with the same view and diary, runs the body directly and always returns Unit. The
 * captured view is only carried into copies, because the body calls the static updateIfSaved.
 */
package app.diary.ui;

import emmo.diary.app.entity.db.Diary;
import emmo.diary.app.view.DiaryView;

public final class DiaryStoreLambda extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Diary diary;
    public final DiaryView view;

    public DiaryStoreLambda(DiaryView diaryView, Diary diary, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.view = diaryView;
        this.diary = diary;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        return new DiaryStoreLambda(this.view, this.diary, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        DiaryStoreLambda lambda = (DiaryStoreLambda) create(scope, (kotlin.coroutines.Continuation) continuation);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed incoming result is rethrown here before the diary is used, so updateIfSaved
        // runs only on a successful resume.
        kotlin.ResultKt.throwOnFailure(result);
        int i = DiaryView.DEFAULT_INDEX;
        DiaryView.updateIfSaved(this.diary);
        return kotlin.Unit.INSTANCE;
    }
}
