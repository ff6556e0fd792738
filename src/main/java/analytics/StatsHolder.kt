/*
 * Holds the unread message counts for the signed-in session in one LiveData, published under two
 * field names, and reports them only while currentUser still matches
 * UserSessionManager.currentSession(); otherwise every count reads zero. loadStats reloads the
 * counts through SyncDataJob on the main thread, then sums them.
 */
package analytics

import androidx.lifecycle.MutableLiveData
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.net.result.MessageUnreadCounts
import app.sync2.SyncDataJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object StatsHolder {

    @JvmField
    var currentUser: Session? = null
    @JvmField
    val statsLiveData: MutableLiveData<MessageUnreadCounts>
    @JvmField
    var lastUpdate: Long = 0
    @JvmField
    val statsSource: MutableLiveData<MessageUnreadCounts>


    @JvmStatic
    fun getCurrentStats(): MessageUnreadCounts {
        if (currentUser != null) {
            val current = UserSessionManager.currentSession()
            if (currentUser == current) {
                // A LiveData with no value also reads as zeros.
                return statsLiveData.value ?: MessageUnreadCounts(0, 0, 0)
            }
        }
        return MessageUnreadCounts(0, 0, 0)
    }


    /** Reloads the signed-in user's unread counts (SyncDataJob) and gives their sum; null when none were loaded. */
    @JvmStatic
    suspend fun loadStats(): Int? = withContext(Dispatchers.Main) {
        SyncDataJob(2, null).invoke(this)
        if (currentUser != null && currentUser == UserSessionManager.currentSession()) getCurrentStats().run { system + comment + other } else null
    }

    /**
     * statsLiveData and statsSource are the same instance, so a value set through either reaches
     * observers of both.
     */
    init {
        val liveData = MutableLiveData(MessageUnreadCounts(0, 0, 0))
        statsLiveData = liveData
        statsSource = liveData
    }


}
