/*
 * Immutable value holding an enabled flag, an hour, a minute and a message.
 */
package app.diary.media

data class DiaryReminderSettings(
    val enabled: Boolean,
    val hour: Int,
    val minute: Int,
    val message: String
)
