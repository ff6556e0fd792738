/*
 * Holds a titled section with its mutable list of untyped items.
 */
package app.sync2

data class PalIllustratedSection(val title: String, val items: ArrayList<Any>)
