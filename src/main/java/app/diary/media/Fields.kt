/*
 * Immutable value holder for an activity id, invite code and eid.
 */
package app.diary.media

data class Fields(
    val activityId: String,
    val inviteCode: String,
    val eid: String,
)
