/*
 * Mutable holder pairing a year number with its list of Month values.
 */
package emmo.diary.app.model

data class Year(var year: Int, var months: List<Month>)
