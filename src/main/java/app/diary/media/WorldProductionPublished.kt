/*
 * AppEvent subtype carrying a single user id string.
 */
package app.diary.media

data class WorldProductionPublished(val userId: String) : AppEvent()
