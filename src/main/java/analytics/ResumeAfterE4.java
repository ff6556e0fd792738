package analytics;

import app.content.BaseEntity;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumeAfterE4 extends ContinuationImpl {

    public String stringSlot;

    public BaseEntity entitySlot;

    public int intSlot0;

    public int intSlot1;

    public Object result;

    public int label;

    public final DiaryNetworkService service;

    public ResumeAfterE4(DiaryNetworkService diaryNetworkService, ContinuationImpl completion) {
        super(completion);
        this.service = diaryNetworkService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this frame as resumed, so fetchMyStickerGroups reuses it and its
        // saved slots instead of allocating another.
        this.label |= Integer.MIN_VALUE;
        return this.service.fetchMyStickerGroups(this);
    }
}
