/*
 * Resume state for SocialModeManager.restoreSocialMode. On resume it stores the result, sets the
 * label's top bit and calls restoreSocialMode with null and itself.
 */
package app.diary.media;

public final class RestoreSocialModeContinuation extends w9.c_2 {
    public Object result;
    public int label;
    public final SocialModeManager manager;

    public RestoreSocialModeContinuation(SocialModeManager socialModeManager, w9.c_2 continuation) {
        super(continuation);
        this.manager = socialModeManager;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        Object restored = this.manager.restoreSocialMode(null, this);
        // Wrap the finished value as a result unless the call suspended.
        return restored == v9.a_2.COROUTINE_SUSPENDED ? restored : new q9.l_2(restored);
    }
}
