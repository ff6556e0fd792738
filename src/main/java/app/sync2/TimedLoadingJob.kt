package app.sync2

import app.AppBootstrap
import app.db.schema.DiaryQueries
import app.diary.media.NoticeRouter
import app.util5.ImageUtils
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class TimedLoadingJob(private val viewModel: CountdownViewModel, private val delayMillis: Long) {
    suspend fun run() {
        val enabledState = viewModel.enabledState
        val loadingState = viewModel.eventState
        // Set to true only while eventState holds no value yet.
        enabledState.value = loadingState.value == null
        viewModel.timerState.value = false
        try {
            loadingState.value = withContext(Dispatchers.IO, FollowState(delayMillis))
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not treated as a failure below.
            throw e
        } catch (e: Exception) {
            viewModel.timerState.value = true
        } finally {
            enabledState.value = false
        }
    }
}

/**
 * Builds the month overview, oldest first, from the month of the first diary (or of [monthMillis]
 * if earlier) up to this month (or the month of [monthMillis] if later). Each month carries its
 * first weekday offset, its length, the last day up to today and each day's diary emoji.
 */
internal class FollowState(private val monthMillis: Long) : suspend (CoroutineScope) -> List<OverviewMonth> {
    override suspend fun invoke(scope: CoroutineScope): List<OverviewMonth> {
        val context = AppBootstrap.getApplication()
        val diaries = synchronized(NoticeRouter) { DiaryQueries.getDiaryBox().all }
            .filter { !it.isDelete }
            .sortedBy { it.date }
        val today = Calendar.getInstance()
        val first = minOf(diaries.firstOrNull()?.date ?: monthMillis, monthMillis)
        val last = maxOf(today.timeInMillis, monthMillis)
        val cursor = Calendar.getInstance().apply {
            timeInMillis = first
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val end = Calendar.getInstance().apply { timeInMillis = last }
        val months = ArrayList<OverviewMonth>()
        while (cursor.get(Calendar.YEAR) * 12 + cursor.get(Calendar.MONTH) <= end.get(Calendar.YEAR) * 12 + end.get(Calendar.MONTH)) {
            val year = cursor.get(Calendar.YEAR)
            val month = cursor.get(Calendar.MONTH)
            val dayCount = cursor.getActualMaximum(Calendar.DAY_OF_MONTH)
            val leadingDays = (cursor.get(Calendar.DAY_OF_WEEK) - cursor.firstDayOfWeek + 7) % 7
            val monthIndex = year * 12 + month
            val todayIndex = today.get(Calendar.YEAR) * 12 + today.get(Calendar.MONTH)
            // Past months are open to their last day, this month up to today, later months not at all.
            val lastAvailableDay = when {
                monthIndex < todayIndex -> dayCount
                monthIndex == todayIndex -> today.get(Calendar.DAY_OF_MONTH)
                else -> 0
            }
            val emotions = LinkedHashMap<Int, Any>()
            val day = Calendar.getInstance()
            for (diary in diaries) {
                day.timeInMillis = diary.date
                if (day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) == month) {
                    // A later diary of the same day replaces the earlier one's emoji.
                    emotions[day.get(Calendar.DAY_OF_MONTH)] =
                        ImageUtils.resolveImageModel(context, diary.emjPath.orEmpty(), "", diary.emjType, diary.date)
                }
            }
            months.add(OverviewMonth(year, month, cursor.timeInMillis, leadingDays, dayCount, lastAvailableDay > 0, lastAvailableDay, emotions))
            cursor.add(Calendar.MONTH, 1)
        }
        return months
    }
}
