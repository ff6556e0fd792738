/*
 * Receives JPush callbacks and acts on four of them. It stores a new push token and signals a
 * binding refresh, and it signals again on a successful connect. It opens the greeting screen for
 * tapped notifications and decides whether each incoming notification is displayed.
 */
package emmo.diary.app.receiver

import android.content.Context
import android.util.Log
import app.diary.media.NoticeRouter
import app.diary.media.NotificationParser
import app.diary.media.PushBindingHolder
import app.push.notice.PushUtils
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import text.StringUtils

class PushReceiver : JPushMessageReceiver() {
    override fun onRegister(context: Context, token: String?) {
        // Null or blank tokens are dropped, and any earlier token is kept.
        val isEmpty = token == null || StringUtils.isBlank(token)
        if (!isEmpty) {
            PushBindingHolder.pushToken = token
            PushBindingHolder.emitRefresh()
        }
    }

    override fun onConnected(context: Context, service: Boolean) {
        // Only a successful connection triggers a refresh.
        if (service) {
            PushBindingHolder.emitRefresh()
        }
    }

    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        // The notice is built from the message's extras, title and content, then routed to the
        // greeting screen.
        NoticeRouter.launchGreetingWithNotice(
            context, NotificationParser.buildNotice(
                message.notificationExtras,
                message.notificationTitle,
                message.notificationContent
            )
        )
    }

    override fun isNeedShowNotification(
        context: Context,
        message: NotificationMessage,
        next: String?,
    ): Boolean {
        // The notification is displayed only when PushUtils.shouldShowNotice returns false; any
        // exception is logged and hides it.
        try {
            val suppress = PushUtils.shouldShowNotice(context, message)
            return !suppress
        } catch (e: Exception) {
            Log.w(TAG, "Unable to determine notification policy", e)
            return false
        }
    }

    companion object {
        private const val TAG = "PushReceiver"
    }
}
