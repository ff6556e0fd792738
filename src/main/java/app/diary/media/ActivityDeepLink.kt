/*
 * Holds a parsed activity id and its page URL; only code inside this module can construct it.
 */
package app.diary.media

data class ActivityDeepLink internal constructor(val activityId: String, val pageURL: String)
