/*
 * Continuation state for DiaryDetailViewModel.mergeLocalDiary, holding label, result and the
 * declared fields key and tokenStore. Resuming stores the result, sets the top bit of label and
 * calls mergeLocalDiary again with null for its first two arguments and this object.
 */
package app.sync2;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import app.diary.net2.NetDiaryItem;

public final class ResultContinuation extends ContinuationImpl {
    public String key;
    public int label;
    public Object result;
    public NetDiaryItem tokenStore;
    
    public final DiaryDetailViewModel service;

    public ResultContinuation(DiaryDetailViewModel diaryDetailViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.service = diaryDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.service.mergeLocalDiary(null, null, this);
    }
}
