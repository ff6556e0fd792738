package app.diary.ui;

import emmo.diary.app.entity.db.Diary;
import emmo.diary.app.entity.db.Emj;
import emmo.diary.app.view.DiaryView;

public final class EmojiDiaryCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final Emj $emoji;
    public final long $id;
    public final Diary diary;
    public Object result;
    public final DiaryView view;

    public EmojiDiaryCoroutine(DiaryView diaryView, Diary diary, Emj emoji, long j, kotlin.coroutines.Continuation continuation) {
        super(2, continuation);
        this.view = diaryView;
        this.diary = diary;
        this.$emoji = emoji;
        this.$id = j;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        EmojiDiaryCoroutine showDiary = new EmojiDiaryCoroutine(this.view, this.diary, this.$emoji, this.$id, continuation);
        showDiary.result = obj;
        return showDiary;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((EmojiDiaryCoroutine) create(obj, (kotlin.coroutines.Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.result;
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // Started UNDISPATCHED, the refresh job runs in the caller up to its first suspension,
        // before the emoji and time jobs are started.
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.UNDISPATCHED, new DiaryViewRefreshJob(this.view, this.diary, null));
        kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DiaryViewEmojiJob(this.view, this.diary, this.$emoji, null));
        // The time job is the value this step returns.
        return kotlinx.coroutines.BuildersKt.launch(scope, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DiaryViewTimeJob(this.view, this.diary, this.$id, null));
    }
}
