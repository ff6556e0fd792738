package app.net.result

import androidx.annotation.StringRes
import emmo.diary.app.R

/**
 * The notification groups the settings screen lists, in screen order; [value] is the group's code
 * on the wire. The codes are not knowable from the app; these are the ones the app and the backend
 * stand-in agree on.
 */
enum class NotificationItemRef(val value: String, @StringRes val labelRes: Int, @StringRes val descriptionRes: Int) {
    DIARY("diary", R.string.notification_group_diary, R.string.notification_group_diary_description),
    COMMENT("comment", R.string.notification_group_comment, R.string.notification_group_comment_description),
    LIKE("like", R.string.notification_group_like, R.string.notification_group_like_description),
    SYSTEM("system", R.string.notification_group_system, R.string.notification_group_system_description);

    val groupCode: String get() = value
    val key: String get() = value

    companion object {
        val all: List<NotificationItemRef> get() = entries
    }
}
