package app.diary.ui;

import emmo.diary.app.entity.db.Diary;
import emmo.diary.app.view.DiaryView;

public final class DiaryRefreshCoroutine extends w9.i_2 implements F9.n_2 {
    public final DiaryView view;
    public final Diary $diary;

    public DiaryRefreshCoroutine(DiaryView diaryView, Diary diary, u9.c_2 continuation) {
        super(2, continuation);
        this.view = diaryView;
        this.$diary = diary;
    }

    @Override
    public final u9.c_2 create(Object obj, u9.c_2 continuation) {
        return new DiaryRefreshCoroutine(this.view, this.$diary, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke discards what invokeSuspend returns and always yields q9.y_2.a.
        DiaryRefreshCoroutine coroutine = (DiaryRefreshCoroutine) create((Xa.y_2) obj, (u9.c_2) obj2);
        q9.y_2 unit = q9.y_2.a;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        v9.a_2 coroutineSingletons = v9.a_2.COROUTINE_SUSPENDED;
        C3.j.x(obj);
        int i = DiaryView.DEFAULT_INDEX;
        // reportDiary is static and is called with only the diary. The body completes in one step
        // without suspending.
        DiaryView.reportDiary(this.$diary);
        return q9.y_2.a;
    }
}
