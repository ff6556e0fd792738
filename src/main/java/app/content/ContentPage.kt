/*
 * One page of notebook fragments with numbering, layout options and year.
 */
package app.content

internal data class ContentPage(val fragments: List<NotebookFragment>, val pageNumber: Int, val totalPages: Int, val options: app.codec.DayLayout, val year: Int) : Page()
