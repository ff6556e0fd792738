package app.diary.media

/**
 * Navigation destination identified by a user id.
 */
data class Author(val userId: String) : Destination()
