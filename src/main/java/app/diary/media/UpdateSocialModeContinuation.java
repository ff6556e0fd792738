package app.diary.media;

/**
 * Resumes SocialModeManager.updateSocialMode and returns either the suspension marker or the
 * wrapped result.
 */
public final class UpdateSocialModeContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int label;
    public final SocialModeManager manager;

    public UpdateSocialModeContinuation(SocialModeManager socialModeManager, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.manager = socialModeManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The high bit of label marks this call as a resume.
        this.label |= Integer.MIN_VALUE;
        Object updated = this.manager.updateSocialMode(null, this);
        // Wrap the finished value as a result unless the call suspended.
        return updated == kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED ? updated : new q9.l_2(updated);
    }
}
