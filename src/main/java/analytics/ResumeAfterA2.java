package analytics;

import app.content.BaseEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterA2 extends ContinuationImpl {

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public int intSlot2;

    public Object result;

    public int label;

    public final DiaryNetworkService service;

    public ResumeAfterA2(DiaryNetworkService diaryNetworkService, ContinuationImpl completion) {
        super(completion);
        this.service = diaryNetworkService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks this frame as resumed, so fetchStickerPage continues from label and
        // its saved slots instead of allocating another.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchStickerPage(null, 0, this);
    }
}
