/*
 * Builds the signed-in user's widget mood snapshot from diary entries and saves it as JSON through
 * an AtomicFile. write() turns the non-deleted entries in the CalendarUtils range into
 * MoodRecords, groups them by day key and summarises each visible day. It then looks for an entry
 * on the same calendar day in an earlier year, picks the sentence text, writes the snapshot and
 * returns it.
 */
package app.widget.data

import app.AppBootstrap
import app.db.schema.DiaryQueries
import app.db.schema.DiaryTable
import app.diary.media.LevelResolver
import app.diary.media.NoticeRouter
import app.diary.media.SplashSentenceHelper
import app.diary.media.UserSessionManager
import app.task2.createLevelResolverTask
import app.util2.WidgetSnapshotStore
import android.util.AtomicFile
import kotlinx.serialization.json.Json
import io.objectbox.kotlin.query
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * A non-blank cacheKey overrides the sentence text, and storage supplies the AtomicFile and the
 * Json used for writing.
 */
internal class MoodSnapshotWriter(
    private val storage: WidgetSnapshotStore,
    private val cacheKey: String?,
) {
    fun write(): WidgetSnapshot {
        val currentUserId = AppBootstrap.getCurrentUid()

        // With no session, no user id or no opened box store, the stored snapshot is deleted and
        // an empty one is returned without writing.
        if (!UserSessionManager.isLoggedIn() || currentUserId.isBlank() || NoticeRouter.boxStore == null) {
            (storage.first as AtomicFile).delete()
            return WidgetSnapshot()
        }

        val nowTimestamp = System.currentTimeMillis()
        val zone = TimeZone.getDefault()
        val dateRange = CalendarUtils.buildRange(nowTimestamp, zone)
        val rawRecords =
            DiaryQueries.getDiaryBox().query {
                equal(DiaryTable.isDeleteColumn, false)
                // between includes both bounds, so using maxMillis - 1 keeps entries stamped
                // exactly at maxMillis out.
                between(DiaryTable.dateColumn, dateRange.minMillis, dateRange.maxMillis - 1)
            }.use { it.find() }
        val boxStore = NoticeRouter.boxStore ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
        // The resolver is built inside a read transaction and turns each entry's emjType, emjRate
        // and emjPath into a score.
        val levelResolver = boxStore.callInReadTx(createLevelResolverTask(boxStore))
        val records =
            rawRecords.map { diary ->
                MoodRecord(
                    dateKey = formatDayKey(diary.date, zone),
                    score = levelResolver.resolveLevel(diary.emjType, diary.emjRate, diary.emjPath),
                    isDeleted = diary.isDelete,
                    mood = WidgetMoodSource(type = diary.emjType, path = diary.emjPath.orEmpty()),
                    timestamp = diary.date,
                    recordId = diary.id,
                )
            }

        // This is the union of the day keys the three views need, and distinct makes each day
        // summarised only once.
        val visibleDateKeys =
            (dateRange.weekDays + (dateRange.weeks + dateRange.days)).distinct()

        // Days with no entries are absent from this map and give empty lists below.
        val aggregates =
            records
                .asSequence()
                .filterNot { it.isDeleted }
                .groupBy(MoodRecord::dateKey)

        // Despite its name, this maps every visible day key to its summary.
        val today =
            visibleDateKeys.map { dateKey ->
                val dayRecord = aggregates[dateKey].orEmpty()
                // averageScore keeps only scores in 1..10 and is null when none remain, so scores
                // 3, null, 12 and 7 give (3 + 7) / 2 = 5.0. count still includes the unscored
                // entries.
                WidgetDaySummary(
                    dateKey = dateKey,
                    averageScore =
                        dayRecord.mapNotNull(MoodRecord::score)
                            .filter { it in 1..10 }
                            .takeIf { scores -> scores.isNotEmpty() }
                            ?.let { scores ->
                                scores.average()
                            },
                    count = dayRecord.size,
                    // Earliest record of the day, ties broken by record id.
                    mood = dayRecord.minWithOrNull(compareBy<MoodRecord>({ it.timestamp }, { it.recordId }))?.mood,
                )
            }.associateBy(WidgetDaySummary::dateKey)

        val memory =
            run {
                val earliestRecord =
                    run {
                        val query =
                            DiaryQueries.getDiaryBox().query {
                                equal(DiaryTable.isDeleteColumn, false)
                                order(DiaryTable.dateColumn)
                            }
                        return@run query.use { it.findFirst() }
                    }

                // Day keys are yyyy-MM-dd, so take(4) is the year and substring(4) below keeps the
                // -MM-dd part.
                val currentYear = dateRange.today.take(4).toInt()
                val earliestYear = earliestRecord?.date?.let { formatDayKey(it, zone).take(4).toInt() }
                // A memory is possible only when some entry is older than the current year.
                // Otherwise memory is null.
                if (earliestYear != null && earliestYear < currentYear) {
                    // Walk back from last year to the first recorded year, taking the first entry on the same calendar day.
                    (currentYear - 1 downTo earliestYear).firstNotNullOfOrNull { year ->
                        val monthDayKey = dateRange.today.substring(4)
                        // When parseDate returns null for a rebuilt key, both range and record
                        // become null and that year is skipped.
                        val timestamp = CalendarUtils.parseDate("${"%04d".format(Locale.US, year)}$monthDayKey", zone)
                        val range = timestamp?.let { it until CalendarUtils.addDays(1, it, zone) }
                        val record =
                            range?.let { targetRange ->
                                DiaryQueries.getDiaryBox().query {
                                    equal(DiaryTable.isDeleteColumn, false)
                                    between(DiaryTable.dateColumn, targetRange.first, targetRange.last)
                                    // Ordering by date and then by id picks the earliest entry,
                                    // and the lower id wins ties.
                                    order(DiaryTable.dateColumn)
                                    order(DiaryTable.idColumn)
                                }.use { it.findFirst() }
                            }

                        record?.let {
                            /**
                             * firstNotNullOfOrNull stops at the most recent year with a match, and
                             * this summary carries only the date key and the mood.
                             */
                            WidgetMemory(
                                day =
                                    WidgetDaySummary(
                                        dateKey = CalendarUtils.formatDate(it.date, zone),
                                        mood = WidgetMoodSource(type = it.emjType, path = it.emjPath.orEmpty()),
                                    ),
                                recordId = it.id,
                                title = it.title.orEmpty().trim(),
                            )
                        }
                    }
                } else {
                    null
                }
            }

        val previous = storage.readSnapshot()
        val previousSentence = previous?.sentence
        // An explicit non-blank key wins, then the current splash sentence, then the stored one.
        val resolvedText =
            cacheKey?.takeIf { it.isNotBlank() }
                ?: SplashSentenceHelper.getSentenceText()
                ?: previousSentence?.text
                ?: ""

        // Blank text gives an empty WidgetSentence. Otherwise updatedAt keeps the stored value
        // when the text is unchanged and takes nowTimestamp when it differs.
        val sentence =
            if (resolvedText.isBlank()) {
                WidgetSentence()
            } else {
                WidgetSentence(
                    text = resolvedText,
                    updatedAt =
                        if (previousSentence != null && resolvedText == previousSentence.text) {
                            previousSentence.updatedAt
                        } else {
                            nowTimestamp
                        },
                )
            }

        val snapshot =
            WidgetSnapshot(
                ownerUserId = currentUserId,
                generatedAt = nowTimestamp,
                timeZoneId = zone.id,
                today = today.findOrEmpty(dateRange.today),
                week = dateRange.days.map { today.findOrEmpty(it) },
                month = dateRange.weeks.map { today.findOrEmpty(it) },
                recentSeven = dateRange.weekDays.map { today.findOrEmpty(it) },
                memory = memory,
                sentence = sentence,
            )

        val file = storage.first as AtomicFile
        // finishWrite commits the new content, while failWrite discards it and leaves the previous
        // file intact before the exception is rethrown.
        val out = file.startWrite()
        try {
            out.write((storage.second as Json).encodeToString(WidgetSnapshot.serializer(), snapshot).toByteArray(Charsets.UTF_8))
            file.finishWrite(out)
        } catch (e: Exception) {
            file.failWrite(out)
            throw e
        }
        return snapshot
    }

    companion object {
        /**
         * This falls back to a summary that holds only the key, so a day with no entries still
         * appears.
         */
        private fun Map<String, WidgetDaySummary>.findOrEmpty(key: String): WidgetDaySummary = this[key] ?: WidgetDaySummary(dateKey = key)

        // Formats a timestamp as a yyyy-MM-dd day key in the given zone.
        private fun formatDayKey(millis: Long, zone: TimeZone): String {
            val format: DateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            format.timeZone = zone
            return format.format(Date(millis))
        }
    }
}
