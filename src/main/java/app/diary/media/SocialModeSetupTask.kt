/*
 * Applies the push settings, then sends SocialModeChanged(false) followed by SyncNoOp.
 */
package app.diary.media

import android.content.Context

public class SocialModeSetupTask(private val context: Context) {
    public suspend fun run() {
        SocialModeManager.applyPushState(this.context)
        EventChannelHolder.send(SocialModeChanged(false))
        EventChannelHolder.send(SyncNoOp())
    }
}
