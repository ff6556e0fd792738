/*
 * Immutable wrapper around one EmjWork; equality compares that wrapped value.
 */
package emmo.diary.app.model

data class LikeEvent(val emmo: EmjWork)
