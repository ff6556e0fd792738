/*
 * Two-argument suspend lambda that calls DiaryView.updateIfSaved on the captured diary and
 * finishes with Unit without ever suspending. create copies the captured view and diary into a new
 * instance for each continuation. invoke builds that instance and runs it at once.
 */
package app.diary.ui;

import emmo.diary.app.entity.db.Diary;
import emmo.diary.app.view.DiaryView;

public final class DiaryRefreshCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final DiaryView view;
    public final Diary $diary;

    public DiaryRefreshCoroutine(DiaryView diaryView, Diary diary, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.view = diaryView;
        this.$diary = diary;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // A fresh instance per continuation keeps each run's state apart, since Kotlin coroutine
        // objects hold their own progress.
        return new DiaryRefreshCoroutine(this.view, this.$diary, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke discards what invokeSuspend returns and always yields kotlin.Unit.INSTANCE.
        DiaryRefreshCoroutine coroutine = (DiaryRefreshCoroutine) create((kotlinx.coroutines.CoroutineScope) obj, (kotlin.coroutines.Continuation) obj2);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine was resumed with a failure, this rethrows it before any work is done.
        kotlin.ResultKt.throwOnFailure(obj);
        int i = DiaryView.DEFAULT_INDEX;
        // updateIfSaved is static, so the captured view is not used for this call.
        DiaryView.updateIfSaved(this.$diary);
        return kotlin.Unit.INSTANCE;
    }
}
