package app.diary.media

import app.net.result.BucketConfigEntry
import io.objectbox.BoxStore

/**
 * Holder of the signed-in user's database: [boxStore] is the open store of [currentUserId], or
 * null (and the id "") while none is open.
 */
class NoticeRouter private constructor() {

    companion object {
        @JvmField
        @Volatile
        var boxStore: BoxStore? = null

        @JvmField
        @Volatile
        var currentUserId: String = ""

        @JvmField
        val quaternaryRouter = NoticeRouter()

        /** Runs [block] while the open store belongs to [userId]; null when it does not (the account changed). */
        @JvmStatic
        fun <T> runForUser(userId: String, block: () -> T): T? = synchronized(this) {
            val store = boxStore
            if (store != null && !store.isClosed && currentUserId == userId) block() else null
        }

        /** The daily diary limit from the remote config ("dayMaxDiary"); null when missing, repeated or not positive. */
        @JvmStatic
        fun findDayMaxDiaryCount(entries: List<BucketConfigEntry>): Int? =
            entries.singleOrNull { it.dictLabel.trim() == "dayMaxDiary" }?.dictValue?.trim()?.toIntOrNull()?.takeIf { it > 0 }

        /** [url] without its query ("?…") and fragment ("#…"); null for a null or blank URL. */
        @JvmStatic
        fun stripQueryAndFragment(url: String?): String? {
            if (url.isNullOrBlank()) return null
            val end = url.indexOfAny(charArrayOf('?', '#')).let { if (it < 0) url.length else it }
            return url.substring(0, end)
        }
    }

    /** Closes the open store, if any; afterwards none is open. */
    fun closeStore() = synchronized(NoticeRouter) {
        boxStore?.close()
        boxStore = null
        currentUserId = ""
    }
}
