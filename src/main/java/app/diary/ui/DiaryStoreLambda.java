package app.diary.ui;

import emmo.diary.app.entity.db.Diary;
import emmo.diary.app.view.DiaryView;

public final class DiaryStoreLambda extends w9.i_2 implements F9.n_2 {
    public final Diary diary;
    public final DiaryView view;

    public DiaryStoreLambda(DiaryView diaryView, Diary diary, u9.c_2 continuation) {
        super(2, continuation);
        this.view = diaryView;
        this.diary = diary;
    }

    @Override
    public final u9.c_2 create(Object value, u9.c_2 continuation) {
        return new DiaryStoreLambda(this.view, this.diary, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke discards what invokeSuspend returns and always hands back the same value it
        // passed in.
        DiaryStoreLambda lambda = (DiaryStoreLambda) create(scope, (u9.c_2) continuation);
        q9.y_2 unit = q9.y_2.a;
        lambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        v9.a_2 coroutineSingletons = v9.a_2.COROUTINE_SUSPENDED;
        C3.j.x(result);
        int i = DiaryView.DEFAULT_INDEX;
        // Runs straight through with no suspension point and reports the diary captured at
        // construction.
        DiaryView.reportDiary(this.diary);
        return q9.y_2.a;
    }
}
