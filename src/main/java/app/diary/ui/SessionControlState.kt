package app.diary.ui

import app.diary.media.UserSessionManager
import app.net.params.MessageActionParamsFactory
import app.net.params.MessageCategory
import app.net.result.MessageRecord
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Reports notices the user opened as read, for the current session. */
object SessionControlState {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun markRead(notice: MessageRecord) {
        val session = UserSessionManager.instance.currentSession() ?: return
        val category = MessageCategory.entries.firstOrNull { it.code == notice.category } ?: MessageCategory.OTHER
        val params = MessageActionParamsFactory.create(notice.source, notice.noticeId, category) ?: return
        scope.launch {
            // A failed report leaves the notice unread on the server; nothing else depends on it.
            runCatching { ApiClient.retrofit.create(EmmoDiaryApi::class.java).setNoticeRead(params, session) }
        }
    }
}
