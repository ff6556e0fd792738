package app.sync2

import app.content.User
import app.diary.media.UserSessionManager

/**
 * Returns shareCardProfile if set. Otherwise it fetches the profile and falls back to profile when
 * the request yields nothing.
 */
internal suspend fun ShareCardViewModel.resolveCachedValueTask(): User {
    val cached = shareCardProfile
    if (cached != null) return cached
    val resp = request(null) { UserSessionManager.fetchProfile() }
    return resp?.data ?: profile
}
