/*
 * Holds one notification message with mutable fields. It can build a key from its source and
 * notice id, and it can produce a copy flagged as read.
 */
package app.net.result

import kotlinx.serialization.Serializable

/**
 * A missing source defaults to "personal" and a missing category defaults to 4.
 */
@Serializable
data class MessageRecord(
    var source: String = "personal",
    var category: Int = 4,
    var messageType: String? = null,
    var deeplink: String? = null,

    var action: String = "",
    var commentId: String = "",
    var content: String = "",
    var createTime: Long = 0,
    var emmoId: String = "",
    var emmoUrl: String = "",
    var gmtCreate: String = "",
    var herAvatar: String? = null,
    var herUserId: String = "",
    var herUserName: String? = null,
    var isLink: String = "",
    var isRead: String = "",
    var noticeId: String = "",
    var title: String? = null,
    var type: String = "",
    @JvmField var userId: String = "",
) {
    /**
     * The key joins source and noticeId with a colon, so "personal" with notice "12" gives
     * "personal:12", and an empty noticeId gives "personal:".
     */
    fun uniqueKey(): String {
        return source + ":" + noticeId
    }

    companion object {
        /**
         * Wraps the extension so callers can mark a record without bringing the companion into
         * scope.
         */
        fun markRead(record: MessageRecord): MessageRecord = record.copyRead()

        /** Returns a copy of this record marked as read. */
        fun MessageRecord.copyRead(): MessageRecord {
            // Arguments are passed by position in constructor order, and only isRead is replaced,
            // with "1".
            return MessageRecord(
                source,
                category,
                messageType,
                deeplink,

                action,
                commentId,
                content,
                createTime,
                emmoId,
                emmoUrl,
                gmtCreate,
                herAvatar,
                herUserId,
                herUserName,
                isLink,
                "1",
                noticeId,
                title,
                type,
                userId,
            )
        }
    }
}
