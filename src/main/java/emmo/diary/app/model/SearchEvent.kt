/*
 * Carries search keywords, empty by default; equal when the keywords match.
 */
package emmo.diary.app.model

data class SearchEvent(var keywords: String = "")
