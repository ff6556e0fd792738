/*
 * Removes the app's chat notifications. It asks the NotificationManager for the active
 * notifications and cancels each one whose tag starts with "chat:" or whose id is 1001.
 */
package app.diary.media

import android.app.NotificationManager
import android.content.Context
import app.holder.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

object ChatNotificationHelper {

    const val IDLE_STATE = 0

    init {
        CoroutineScope(Dispatchers.IO)
    }

    /**
     * 取消所有 chat 系统通知
     */
    fun cancelChatNotifications(context: Context) {
        val nm = context.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        if (nm != null) {
            try {
                // 取消所有 active 的消息通知
                val activeNotifications = nm.activeNotifications
                if (activeNotifications != null) {
                    for (sbn in activeNotifications) {
                        val tag = sbn.tag
                        // An entry is matched by its tag prefix or by id 1001 alone. It is
                        // cancelled with its own tag and id, because a tagged notification is
                        // removed only by that pair.
                        if ((tag != null && tag.startsWith("chat:")) ||
                            sbn.id == 1001
                        ) {
                            nm.cancel(sbn.tag, sbn.id)
                        }
                    }
                }
            } catch (e: Exception) {
                // After an error, only the untagged notification with id 1001 is cancelled.
                AppLogger.e("ChatSystemNotificationHelper: cancelAllChatNotifications error: ${e.message}")
                // fallback: 直接取消
                nm.cancel(1001)
            }
        }
    }

}
