/*
 * Holds a list of diaries and a list of bitmaps, both untyped.
 */
package app.sync2

data class PlanetContent(val diaries: List<*>, val bitmaps: List<*>)
