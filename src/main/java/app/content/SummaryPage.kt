/*
 * A page carrying an annual summary, page count and page-number visibility flag.
 */
package app.content

data class SummaryPage(val summary: app.codec.NotebookAnnualSummary, val pageCount: Int, val showPageNumbers: Boolean) : Page()
