/*
 * Two-argument suspend lambda run against a scope object: create keeps that first argument in
 * result, and invokeSuspend casts it to Xa.y_2. It then passes three job objects for the same
 * diary to Xa.A_2.y in fixed order. These are a DiaryViewRefreshJob, then a DiaryViewEmojiJob with
 * the captured emoji, then a DiaryViewTimeJob with the captured id. The value returned is that of
 * the last call.
 */
package app.diary.ui;

import emmo.diary.app.entity.db.Diary;
import emmo.diary.app.entity.db.Emj;
import emmo.diary.app.view.DiaryView;

public final class EmojiDiaryCoroutine extends w9.i_2 implements F9.n_2 {
    public final Emj $emoji;
    public final long $id;
    public final Diary diary;
    public Object result;
    public final DiaryView view;

    public EmojiDiaryCoroutine(DiaryView diaryView, Diary diary, Emj emoji, long j, u9.c_2 continuation) {
        super(2, continuation);
        this.view = diaryView;
        this.diary = diary;
        this.$emoji = emoji;
        this.$id = j;
    }

    @Override
    public final u9.c_2 create(Object obj, u9.c_2 continuation) {
        EmojiDiaryCoroutine showDiary = new EmojiDiaryCoroutine(this.view, this.diary, this.$emoji, this.$id, continuation);
        // invokeSuspend reads the scope back from result, so create must run before invokeSuspend.
        showDiary.result = obj;
        return showDiary;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmojiDiaryCoroutine) create(obj, (u9.c_2) obj2)).invokeSuspend(q9.y_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Xa.y_2 scope = (Xa.y_2) this.result;
        v9.a_2 coroutineSingletons = v9.a_2.COROUTINE_SUSPENDED;
        C3.j.x(obj);
        // Only this first call passes Xa.z_2.UNDISPATCHED and flag 1; the other two pass null and
        // 3.
        Xa.A_2.y(scope, null, Xa.z_2.UNDISPATCHED, new DiaryViewRefreshJob(this.view, this.diary, null), 1);
        Xa.A_2.y(scope, null, null, new DiaryViewEmojiJob(this.view, this.diary, this.$emoji, null), 3);
        return Xa.A_2.y(scope, null, null, new DiaryViewTimeJob(this.view, this.diary, this.$id, null), 3);
    }
}
