/*
 * Immutable record of a user id and token, tagged with a generation number.
 */
package app.diary.media

data class Session(
    @JvmField val generation: Long,
    @JvmField val userId: String,
    @JvmField val token: String,
)
