/*
 * A cover page described by its year and cover color.
 */
package app.content

data class CoverPage(val year: Int, val color: app.codec.CoverColor) : Page()
