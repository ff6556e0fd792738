package app.net.result

import emmo.diary.app.R

/**
 * A group of world notifications the user can switch on or off: the server's group code ([value]),
 * and the row's label and description.
 */
enum class NotificationItemRef(val value: String, val labelRes: Int, val descriptionRes: Int) {
    // The server's group codes are not knowable from the code; these names are chosen here.
    LIKE("like", R.string.notification_group_like, R.string.notification_group_like_desc),
    COMMENT("comment", R.string.notification_group_comment, R.string.notification_group_comment_desc),
    FOLLOW("follow", R.string.notification_group_follow, R.string.notification_group_follow_desc),
    RANK("rank", R.string.notification_group_rank, R.string.notification_group_rank_desc),
    DOWNLOAD("download", R.string.notification_group_download, R.string.notification_group_download_desc),
    // The only group the server may leave out.
    DIARY("diary", R.string.notification_group_diary, R.string.notification_group_diary_desc);

    /** The group code, under the names the settings screen reads it by. */
    val groupCode: String get() = value
    val key: String get() = value

    companion object {
        @JvmField
        val all: List<NotificationItemRef> = entries
    }
}
