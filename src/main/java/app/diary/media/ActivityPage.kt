/*
 * Destination subtype that wraps an ActivityDeepLink.
 */
package app.diary.media

data class ActivityPage(val link: ActivityDeepLink) : Destination()
