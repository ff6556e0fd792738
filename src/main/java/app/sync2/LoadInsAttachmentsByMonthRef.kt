/*
 * Collects every attachment of each non-deleted diary, sorts them, and groups them by the local
 * calendar month of the diary date. It returns four lists of month sections. The first three hold
 * attachment types 1, 2 and 3, each with only the months that have that type, and the last holds
 * all sections unfiltered. ensureActive checks let cancellation stop the scan between diaries.
 */
package app.sync2

import app.diary.media.MultiKeyComparator
import app.db.schema.DiaryQueries
import app.db.schema.DiaryTable
import app.content.InsAttachWrapper
import app.content.InsMonthSection
import kotlinx.coroutines.ensureActive
import java.util.Calendar
import java.util.TimeZone
import kotlin.coroutines.coroutineContext

object LoadInsAttachmentsByMonthRef {

    suspend fun invoke(): List<List<InsMonthSection>> {
        val context = coroutineContext
        val attachments = mutableListOf<InsAttachWrapper>()
        val query = DiaryQueries.getDiaryBox().query().apply {
            equal(DiaryTable.isDeleteColumn, false)
            order(DiaryTable.dateColumn, 1)
        }.build()

        // use closes the query after iteration, including when ensureActive throws.
        query.use {
            it.forEach { diary ->
                context.ensureActive()
                for (attach in diary.attachList) attachments.add(InsAttachWrapper(attach, diary))
            }
        }

        context.ensureActive()

        val calendar = Calendar.getInstance(TimeZone.getDefault())
        val sortedAttachments = attachments.sortedWith(MultiKeyComparator(2))
        // mutableMapOf keeps insertion order, so sections come out in the sorted order of their
        // first attachments.
        val grouped = mutableMapOf<Long, MutableList<InsAttachWrapper>>()

        for (attachment in sortedAttachments) {
            calendar.timeInMillis = attachment.diary.date
            // Example: a diary dated 15 March 14:30 local time maps to 1 March 00:00:00.000 in the
            // default time zone.
            calendar.set(Calendar.DAY_OF_MONTH, 1)
            calendar.set(Calendar.HOUR_OF_DAY, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)

            val monthTimestamp = calendar.timeInMillis
            grouped.getOrPut(monthTimestamp) { mutableListOf() }.add(attachment)
        }

        val sections = grouped.map { (timestamp, wrappers) ->
            InsMonthSection(monthDate = timestamp, attachments = wrappers)
        }

        val result = mutableListOf<List<InsMonthSection>>()

        // One list of sections per alignment value
        for (align in 1..3) {
            val filteredSections = mutableListOf<InsMonthSection>()
            for (section in sections) {
                val filtered = section.attachments.filter { it.attachAttr.type == align }
                val sectionCopy = if (filtered.isEmpty()) {
                    null
                } else {
                    InsMonthSection(section.monthDate, filtered)
                }

                if (sectionCopy != null) {
                    filteredSections.add(sectionCopy)
                }
            }
            result.add(filteredSections)
        }

        // With no diaries, each of the four lists is empty.
        return result + listOf(sections)
    }
}
