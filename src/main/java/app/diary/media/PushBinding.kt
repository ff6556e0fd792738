/*
 * Pairs a session with the push registration id to send for it.
 */
package app.diary.media

internal data class PushBinding(
    val session: Session,
    val registrationId: String,
)
