/*
 * Groups attachment wrappers under a single monthDate held as a Long.
 */
package app.content

data class InsMonthSection(
    val monthDate:Long,
    val attachments: List<InsAttachWrapper>
)
