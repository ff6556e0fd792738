/*
 * Holds the session, token, user id and language values together.
 */
package app.sync2

import app.diary.media.Session

internal data class Identity(
    val session: Session?,
    val token: String?,
    val userId: String,
    val language: String,
    val appLanguage: String,
)
