/*
 * Coroutine body for the edit-profile screen that collects EventChannelHolder.sender, handing each
 * event to an EventHandler built from the activity and 15.
 */
package app.activity.callback

import app.diary.media.EventChannelHolder
import app.ui2.EventHandler
import emmo.diary.app.activity.user.EditProfileActivity
import kotlinx.coroutines.CoroutineScope

class EditProfileSuspendLambda(private val activity: EditProfileActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val sender = EventChannelHolder.sender
        val handlerFactory = EventHandler(activity, 15)
        // 持续收集事件，不会正常返回
        sender.collect(handlerFactory)
    }
}
