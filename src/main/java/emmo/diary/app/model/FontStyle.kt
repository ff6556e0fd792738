/*
 * Holds a font's name and path, plus flags marking it free or original.
 */
package emmo.diary.app.model

data class FontStyle(var name: String = "", var path: String = "", var isFree: Boolean = false, var isOriginal: Boolean = false)
