/*
 * Builds one month's mood report: it loads the month's non-deleted diaries, resolves a numeric
 * level for each, and derives per-day averages, a per-category distribution, the monthly average,
 * counts of entries, unrated entries and characters, and a stability score. The per-day averages
 * also become time-stamped mood points. These feed a chain of insight rules tried in a fixed
 * order, where each later stage runs only when the earlier ones yield null. The result is packed
 * into a MonthlyMoodAnalytics and handed to onMoodMonthReady on the main dispatcher.
 * NoticeRouter.boxStore must be set before the call, or it throws.
 */
package app.sync2

import app.db.schema.DiaryQueries
import app.db.schema.DiaryTable
import app.diary.media.LevelResolver
import app.diary.media.NoticeRouter
import app.task2.createLevelResolverTask
import app.reflect.ActivityNavigator
import app.util2.CommonUtils
import app.util2.AppUtils2
import emmo.diary.app.entity.db.Diary
import java.text.BreakIterator
import java.util.Calendar
import java.util.LinkedHashMap
import java.util.Locale
import java.util.TimeZone
import java.util.TreeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Suspends only at the final switch to Dispatchers.Main, so querying and computation run on the
 * caller's dispatcher. A caller that wants this work off the main thread must pick the dispatcher
 * itself. userId is what gets passed for the month range and for yearMonth, and timeMillis picks
 * the reference day.
 */
suspend fun DiaryReport(
    userId: String,
    zone: TimeZone,
    timeMillis: Long,
    source: CalendarViewModel,
    label: String,
) {
    val range = AppUtils2.monthRangeOf(userId, zone)
    val diaries = DiaryTable.box().query()
        .apply {
            equal(DiaryQueries.deleted, false)
            // The upper bound is endExclusive minus one because between includes both ends, so a
            // diary stamped exactly at endExclusive is left out.
            between(DiaryQueries.date, range.startInclusive, range.endExclusive - 1L)
            // Flag 0 sets no descending flag, so diaries come back oldest first, which also sets
            // the insertion order of eventsByDay before the TreeMap re-sorts it.
            order(DiaryQueries.date, 0)
        }
        .build()
        .use { it.find() }

    // 3) 批量算 level
    val store = NoticeRouter.boxStore
        ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
    // The resolver is built inside a read transaction and cast, so anything other than a
    // LevelResolver fails here with a ClassCastException.
    val resolver =
        store.callInReadTx(createLevelResolverTask(store)) as LevelResolver
    // Diaries whose emoji fields resolve to no level are dropped, so levelOfEvents and levels hold
    // only rated diaries while diaries keeps all of them. The gap between the two sizes becomes
    // unratedMoodCount.
    val levelOfEvents = diaries.mapNotNull { ev ->
        val level = resolver.resolveLevel(
            ev.emjType,
            ev.emjRate,
            ev.emjPath
        )
        if (level != null) {
            Pair(ev, level)
        } else {
            null
        }
    } // : List<Pair<Diary, Int>>

    val levels = levelOfEvents.map { it.second }

    // 6): 按 dayOfMonth 分组
    val eventsByDay = LinkedHashMap<Int, MutableList<Pair<Diary, Int>>>()
    for (entry in levelOfEvents) {
        // A fresh Calendar in zone is used per entry, so the day of month follows the report's
        // time zone, not the device default.
        val cal = Calendar.getInstance(zone).apply {
            timeInMillis = entry.first.date
        }
        val dom = cal.get(Calendar.DAY_OF_MONTH)
        eventsByDay.getOrPut(dom) { mutableListOf() }.add(entry)
    }

    // 按 dayOfMonth 排序
    val sortedEventsByDay = TreeMap(eventsByDay)

    // 7)：逐天计算 averageScore 与 level
    val daily = ArrayList<DailyMoodRecord>(sortedEventsByDay.size)
    // Each day's list holds at least one entry, so average() never sees an empty list. Example:
    // day 5 with levels 4 and 7 gives averageScore 5.5, and the range lookup uses roundToInt(5.5).
    for ((dom, list) in sortedEventsByDay) {
        val lvls = list.map { it.second }
        val avg = lvls.average()
        daily += DailyMoodRecord(
            dayOfMonth = dom,
            averageScore = avg,
            level = DiaryLocationCollector.findRangeFor(CommonUtils.roundToInt(avg))
        )
    }

    // Yields one entry per ChartCategory.all, in that order. A level counts toward a category when
    // it lies in minLevel..maxLevel, both ends inclusive. Example: levels [3, 7, 8] and a category
    // 7..8 give count 2 and ratio 2/3.
    val distribution = ChartCategory.all.map { level ->
        val count = if (levels.isEmpty()) {
            0
        } else {
            levels.count { it in level.minLevel..level.maxLevel }
        }

        MoodDistribution(
            level = level,
            count = count,
            ratio = if (levels.isEmpty()) {
                0.0
            } else {
                count.toDouble() / levels.size
            },
        )
    }

    // average() of an empty list is NaN, so the no-level case is pinned to 0.0.
    val monthlyAverageScore = if (levels.isEmpty()) {
        0.0
    } else {
        levels.average()
    }

    // 6) 汇总字段
    val monthlyEventCount = diaries.size
    // Never negative, since levels has exactly one entry per diary that kept a level.
    val unratedMoodCount = (monthlyEventCount - levels.size).toInt()
    // 计算字数
    val breakIterator = BreakIterator.getCharacterInstance(Locale.ROOT)
    val monthlyWordCount = diaries.sumOf { event ->
        val text = event.content ?: ""
        breakIterator.setText(text)
        breakIterator.first()
        var count = 0
        while (breakIterator.next() != BreakIterator.DONE) {
            count++
        }
        count
    }

    val dailyAverages = daily.map { it.averageScore }
    // Stability here is computed over the per-day averages, not over individual diary levels.
    val stabilityScore = CommonUtils.calculateStabilityScore(dailyAverages)
    val monthRange = AppUtils2.monthRangeOf(userId, zone)
    // timeMillis truncated to midnight of its day in zone.
    val startOfDay = Calendar.getInstance(zone).apply {
        this.timeInMillis = timeMillis
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    val monthStart = monthRange.startInclusive
    val monthEndExclusive = monthRange.endExclusive
    // True only when timeMillis falls inside the half-open month range; every insight builder
    // receives it.
    val isCurrentMonth = timeMillis >= monthStart && timeMillis < monthEndExclusive
    // The reference time is the earlier of the selected day's midnight and shiftDays(-1) from
    // monthEndExclusive, so a timeMillis after the month is capped at that value. Points after the
    // reference are excluded below, and the week windows are measured back from it.
    val effectiveReferenceTimeMillis = minOf(
        startOfDay,
        ActivityNavigator.shiftDays(-1, monthEndExclusive, zone)
    )
    // Days with a non-finite average or a day number below 1 are skipped. Each remaining timestamp
    // is shiftDays(dayOfMonth - 1) from monthStart, dropped when it reaches monthEndExclusive or
    // passes the reference time. Scores are clamped to 1.0..10.0 before any rule reads them.
    val moodPoints = daily
        .filter { it.averageScore.isFinite() && it.dayOfMonth >= 1 }
        .mapNotNull { day ->
            val timeMillis = ActivityNavigator.shiftDays(day.dayOfMonth - 1, monthStart, zone)
            if (timeMillis >= monthEndExclusive || timeMillis > effectiveReferenceTimeMillis) {
                null
            } else {
                MoodPoint(
                    timeMillis = timeMillis, // ✅ 使用 UTC 时间戳
                    dayOfMonth = day.dayOfMonth, // ✅ 保留从 1 开始的日号
                    score = day.averageScore.coerceIn(1.0, 10.0) // ✅ 安全处理
                )
            }
        }.sortedBy { it.timeMillis } // ✅ 按时间戳升序

    // Rules branch by point count: none, up to four, more than four. Inside the larger branches a
    // null result hands control to the next ?: stage, and each branch's last stage always builds
    // an insight, so moodSummary is never null.
    val moodSummary: ChartInsight = when {
        // No points gives the EMPTY status with a fixed score of 5.
        moodPoints.isEmpty() -> ActivityNavigator.createDetailedInsight(
            isTimestampInCurrentMonth = isCurrentMonth,
            filteredPoints = moodPoints,
            timeZone = zone,
            status = ItemStatus.EMPTY,
            averageScore = 5
        )

        moodPoints.size <= 4 -> {
            val scores = moodPoints.map { it.score }
            val first = scores.first()
            val last = scores.last()
            val average = scores.average()

            when (moodPoints.size) {
                // A single point always yields an insight: FIRST_GOOD at 7.0 or above, FIRST_LOW
                // below 5.0, otherwise FIRST_NEUTRAL with a fixed 5. For example, 7.4 gives
                // FIRST_GOOD with roundToInt(7.4).
                1 -> when {
                    first >= 7.0 -> ActivityNavigator.createInsight(
                        isCurrentMonth, moodPoints, ItemStatus.FIRST_GOOD,
                        CommonUtils.roundToInt(first)
                    )

                    first < 5.0 -> ActivityNavigator.createInsight(
                        isCurrentMonth, moodPoints, ItemStatus.FIRST_LOW,
                        CommonUtils.roundToInt(first)
                    )

                    else -> ActivityNavigator.createInsight(
                        isCurrentMonth, moodPoints, ItemStatus.FIRST_NEUTRAL,
                        5
                    )
                }

                // Two points need a change of at least 1.0 either way; for example, 5.0 then 6.2
                // gives PAIR_RISING with roundToInt(6.2). Smaller changes return null and drop
                // into the fallback after this when.
                2 -> when {
                    // ✅ 两天且明显上升（>= 1.0 分差）
                    last - first >= 1.0 -> ActivityNavigator.createInsight(
                        isCurrentMonth, moodPoints,
                        ItemStatus.PAIR_RISING,
                        CommonUtils.roundToInt(last)
                    )
                    // ✅ 两天且明显下降
                    first - last >= 1.0 -> ActivityNavigator.createInsight(
                        isCurrentMonth, moodPoints,
                        ItemStatus.PAIR_FALLING,
                        CommonUtils.roundToInt(last)
                    )
                    // ⚠️ 否则：除非两者都高才返回精彩文案，否则 fall through
                    else -> null
                }

                else -> {
                    // deltas holds each step between consecutive scores. A rise needs no step down
                    // and a total gain of at least 1.5, and a fall is the mirror of that;
                    // otherwise a spread of 3.0 or more is EARLY_FLUCTUATING. Example: [4, 5, 6]
                    // gives EARLY_RISING, while [5, 5.5, 6] gains only 1.0 and reaches the
                    // fallback.
                    val deltas = scores.zipWithNext { a, b -> b - a }

                    when {
                        // ✅ 三天或三天以上持续上升
                        deltas.all { it >= 0.0 } && last - first >= 1.5 ->
                            ActivityNavigator.createInsight(
                                isCurrentMonth, moodPoints,
                                ItemStatus.EARLY_RISING,
                                CommonUtils.roundToInt(last)
                            )

                        // ✅ 三天或三天以上持续下降
                        deltas.all { it <= 0.0 } && first - last >= 1.5 ->
                            ActivityNavigator.createInsight(
                                isCurrentMonth, moodPoints,
                                ItemStatus.EARLY_FALLING,
                                CommonUtils.roundToInt(last)
                            )

                        // ✅ 三天以上但波动大
                        scores.max() - scores.min() >= 3.0 ->
                            ActivityNavigator.createInsight(
                                isCurrentMonth, moodPoints,
                                ItemStatus.EARLY_FLUCTUATING,
                                5
                            )

                        else -> null
                    }
                }
            } ?: when {
                // ✅ 兜底分支（2 <= size <= 4 且无显著变化）
                scores.any { it < 7.0 } -> when {
                    // Here some score is below 7.0 and some is at least 5.0. A spread of at most
                    // 1.0 gives EARLY_STEADY with the rounded average; for example, [5, 5.5, 6]
                    // uses roundToInt(5.5). Wider spreads give EARLY_MIXED with 5.
                    scores.any { it >= 5.0 } -> {
                        if (scores.max() - scores.min() <= 1.0) {
                            ActivityNavigator.createInsight(
                                isCurrentMonth, moodPoints,
                                ItemStatus.EARLY_STEADY,
                                CommonUtils.roundToInt(average)
                            )
                        } else {
                            ActivityNavigator.createInsight(
                                isCurrentMonth, moodPoints,
                                ItemStatus.EARLY_MIXED,
                                5
                            )
                        }
                    }

                    else -> {
                        // No score is 5.0 or above here, so every point is below 5.0. The outer
                        // else, reached when no score is below 7.0, reports EARLY_GOOD.
                        ActivityNavigator.createInsight(
                            isCurrentMonth, moodPoints,
                            ItemStatus.EARLY_LOW,
                            CommonUtils.roundToInt(average)
                        )
                    }
                }

                else -> ActivityNavigator.createInsight(
                    isCurrentMonth, moodPoints,
                    ItemStatus.EARLY_GOOD,
                    CommonUtils.roundToInt(average)
                )
            }
        }

        else -> { // size > 4
            // The latest week runs from shiftDays(-6) of the reference onward, since points
            // already stop at the reference. The previous week runs from -13 up to, but not
            // including, -6.
            val latestWeekStart =
                ActivityNavigator.shiftDays(-6, effectiveReferenceTimeMillis, zone)
            val prevWeekStart = ActivityNavigator.shiftDays(-13, effectiveReferenceTimeMillis, zone)
            val prevWeekEndExclusive =
                ActivityNavigator.shiftDays(-6, effectiveReferenceTimeMillis, zone)
            val latestWeekPoints = moodPoints.filter { it.timeMillis >= latestWeekStart }
            val prevWeekPoints =
                moodPoints.filter { it.timeMillis >= prevWeekStart && it.timeMillis < prevWeekEndExclusive }

            when {
                // Both weeks need three points before their averages are compared, or this stage
                // returns null.
                latestWeekPoints.size >= 3 && prevWeekPoints.size >= 3 -> {
                    val latestAvg = ActivityNavigator.averageScoreOf(latestWeekPoints)
                    val prevAvg = ActivityNavigator.averageScoreOf(prevWeekPoints)
                    // Example: a latest average of 7.2 against a previous 6.0 gives delta 1.2, so
                    // RISING with roundToInt(7.2). A delta strictly between -1.0 and 1.0 moves on
                    // to the stability check.
                    val delta = latestAvg - prevAvg

                    val roundedLatest = CommonUtils.roundToInt(latestAvg)

                    when {
                        delta >= 1.0 -> ActivityNavigator.createDetailedInsight(
                            isCurrentMonth, moodPoints, zone,
                            ItemStatus.RISING, roundedLatest
                        )

                        delta <= -1.0 -> ActivityNavigator.createDetailedInsight(
                            isCurrentMonth, moodPoints, zone,
                            ItemStatus.FALLING, roundedLatest
                        )

                        // Stability is compared only when both weeks have five points. A gain of
                        // 15 or more gives STEADIER, a loss of 15 or more gives MORE_VARIABLE with
                        // a fixed 5, and anything else falls through to the recent-streak stage.
                        latestWeekPoints.size >= 5 && prevWeekPoints.size >= 5 -> {
                            val latestStability =
                                CommonUtils.calculateStabilityScore(latestWeekPoints.map { it.score })

                            val prevStability =
                                CommonUtils.calculateStabilityScore(prevWeekPoints.map { it.score })

                            val stabilityDelta = latestStability - prevStability

                            when {
                                stabilityDelta >= 15 -> ActivityNavigator.createDetailedInsight(
                                    isCurrentMonth, moodPoints, zone,
                                    ItemStatus.STEADIER, roundedLatest
                                )

                                stabilityDelta <= -15 -> ActivityNavigator.createDetailedInsight(
                                    isCurrentMonth, moodPoints, zone,
                                    ItemStatus.MORE_VARIABLE, 5
                                )

                                else -> null
                            }
                        }

                        else -> null
                    }
                }

                else -> null
            } ?: run {
                // recent3 is the last three points, and recent5 is every earlier point, whatever
                // their number. The size >= 6 check below leaves recent5 at least three points
                // long, so last() and its average are defined.
                val recent3 = moodPoints.takeLast(3)
                val recent5 = moodPoints.dropLast(3)

                when {
                    // The streak rules run only when the newest point is no earlier than
                    // shiftDays(-2) of the reference and countConsecutiveDays reports 3 for the
                    // last three points.
                    moodPoints.size >= 6 &&
                            moodPoints.last().timeMillis >= ActivityNavigator.shiftDays(
                        -2,
                        effectiveReferenceTimeMillis,
                        zone
                    ) &&
                            ActivityNavigator.countConsecutiveDays(zone, recent3) { it.timeMillis } == 3 ->
                        when {
                            // RECOVERING needs the point just before the streak to be below 5.0
                            // and one shiftDays step before it. All three streak scores must be
                            // 6.0 or above, with a jump of at least 2.0. For example, 4.0 then 6,
                            // 7, 8 averages 7.0 and reports the low day's dayOfMonth.
                            recent5.last().score < 5.0 &&
                                    ActivityNavigator.shiftDays(
                                        1,
                                        recent5.last().timeMillis,
                                        zone
                                    ) == recent3.first().timeMillis &&
                                    recent3.all { it.score >= 6.0 } &&
                                    ActivityNavigator.averageScoreOf(recent3) - recent5.last().score >= 2.0 ->
                                ActivityNavigator.createDetailedInsight(
                                    isCurrentMonth, moodPoints, zone,
                                    ItemStatus.RECOVERING, CommonUtils.roundToInt(
                                        ActivityNavigator.averageScoreOf(recent3)
                                    ), recent5.last().dayOfMonth
                                )

                            // Requires all three recent scores at 7.0 or above while the earlier
                            // points average below 7.0.
                            recent3.all { it.score >= 7.0 } &&
                                    ActivityNavigator.averageScoreOf(recent5) < 7.0 ->
                                ActivityNavigator.createDetailedInsight(
                                    isCurrentMonth, moodPoints, zone,
                                    ItemStatus.RECENT_GOOD, CommonUtils.roundToInt(
                                        ActivityNavigator.averageScoreOf(recent3)
                                    )
                                )

                            // none at 5.0 or above means all three recent scores are below 5.0,
                            // set against an earlier average of at least 5.0.
                            recent3.none { it.score >= 5.0 } &&
                                    ActivityNavigator.averageScoreOf(recent5) >= 5.0 ->
                                ActivityNavigator.createDetailedInsight(
                                    isCurrentMonth, moodPoints, zone,
                                    ItemStatus.RECENT_LOW, CommonUtils.roundToInt(
                                        ActivityNavigator.averageScoreOf(recent3)
                                    )
                                )

                            else -> null
                        }

                    else -> null
                } ?: run {
                    // The half-month comparison runs only when the reference day is the 21st or
                    // later; before that this stage returns null.
                    val referenceCalendar = Calendar.getInstance(zone)
                        .apply { timeInMillis = effectiveReferenceTimeMillis }

                    val isOnOrAfterDay21 =
                        referenceCalendar.get(Calendar.DAY_OF_MONTH) >= 21

                    if (isOnOrAfterDay21) {
                        val firstHalf = moodPoints.filter { it.dayOfMonth <= 15 }
                        val secondHalf = moodPoints.filter { it.dayOfMonth > 15 }

                        when {
                            // Days 1–15 are compared with day 16 onward, and each half needs four
                            // points. A second half averaging 7.5 against 6.3 gives MONTH_RISING.
                            // Either direction reports the rounded second-half average.
                            firstHalf.size >= 4 && secondHalf.size >= 4 -> {
                                val firstAvg = ActivityNavigator.averageScoreOf(firstHalf)
                                val secondAvg = ActivityNavigator.averageScoreOf(secondHalf)
                                val delta = secondAvg - firstAvg

                                when {
                                    delta >= 1.0 -> ActivityNavigator.createDetailedInsight(
                                        isCurrentMonth, moodPoints, zone,
                                        ItemStatus.MONTH_RISING,
                                        CommonUtils.roundToInt(
                                            ActivityNavigator.averageScoreOf(
                                                secondHalf
                                            )
                                        )
                                    )

                                    delta <= -1.0 -> ActivityNavigator.createDetailedInsight(
                                        isCurrentMonth, moodPoints, zone,
                                        ItemStatus.MONTH_FALLING,
                                        CommonUtils.roundToInt(
                                            ActivityNavigator.averageScoreOf(
                                                secondHalf
                                            )
                                        )
                                    )

                                    else -> null
                                }
                            }

                            else -> null
                        }
                    } else {
                        null
                    }
                } ?: run {
                    // This is the last stage of the branch and always returns an insight.
                    val average = ActivityNavigator.averageScoreOf(moodPoints)
                    val roundedAverage = CommonUtils.roundToInt(average)

                    if (moodPoints.size >= 5) {
                        val stability =
                            CommonUtils.calculateStabilityScore(moodPoints.map { it.score })
                        // Stability below 50 gives FLUCTUATING with 5. At 80 or above, the overall
                        // average picks STABLE_GOOD at 7.0 or more, STABLE_LOW below 5.0, or
                        // STABLE_NORMAL in between.
                        if (stability < 50) {
                            ActivityNavigator.createDetailedInsight(
                                isCurrentMonth, moodPoints, zone,
                                ItemStatus.FLUCTUATING, 5
                            )
                        } else if (stability >= 80) {
                            val itemStatus = when {
                                average >= 7.0 -> ItemStatus.STABLE_GOOD
                                average < 5.0 -> ItemStatus.STABLE_LOW
                                else -> ItemStatus.STABLE_NORMAL
                            }

                            ActivityNavigator.createDetailedInsight(
                                isCurrentMonth, moodPoints, zone,
                                itemStatus, roundedAverage
                            )
                        } else {
                            // 稳定性介于 50 与 80 之间：按高/低/中分数占比判断
                            val high = moodPoints.count { it.score >= 7.0 }
                            val low = moodPoints.count { it.score < 5.0 }
                            // high, low and mid partition the points, so the three counts add up
                            // to moodPoints.size.
                            val mid = moodPoints.size - high - low

                            when {
                                // A band needs at least 60% of the points, checked in the order
                                // high, low, mid. For example, 6 of 10 points at 7.0 or above
                                // gives MOSTLY_GOOD with 7, 10 and 6. If no band reaches 60%,
                                // SUMMARY with the rounded average is used.
                                high.toDouble() / moodPoints.size >= 0.6 ->
                                    ActivityNavigator.createDetailedInsight(
                                        isCurrentMonth, moodPoints, zone,
                                        ItemStatus.MOSTLY_GOOD, 7, moodPoints.size, high
                                    )

                                low.toDouble() / moodPoints.size >= 0.6 ->
                                    ActivityNavigator.createDetailedInsight(
                                        isCurrentMonth, moodPoints, zone,
                                        ItemStatus.MOSTLY_LOW, 3, moodPoints.size, low
                                    )

                                mid.toDouble() / moodPoints.size >= 0.6 ->
                                    ActivityNavigator.createDetailedInsight(
                                        isCurrentMonth, moodPoints, zone,
                                        ItemStatus.MOSTLY_NEUTRAL, 5, moodPoints.size, mid
                                    )

                                else -> null
                            } ?: ActivityNavigator.createDetailedInsight(
                                isCurrentMonth, moodPoints, zone,
                                ItemStatus.SUMMARY, roundedAverage, moodPoints.size
                            )
                        }
                    } else {
                        ActivityNavigator.createDetailedInsight(
                            isCurrentMonth, moodPoints, zone,
                            ItemStatus.SUMMARY, roundedAverage, moodPoints.size
                        )
                    }
                }
            }
        }
    }

    // moodCount counts every diary, including unrated ones, while averageScore and distributions
    // use only rated ones. yearMonth receives userId as passed in.
    val summary = MonthlyMoodAnalytics(
        averageScore = monthlyAverageScore,

        moodCount = monthlyEventCount.toInt(),

        unratedMoodCount = unratedMoodCount,

        wordCount = monthlyWordCount,

        dailyRecords = daily,

        distributions = distribution,

        stabilityScore = stabilityScore,

        insight = moodSummary,

        yearMonth = userId,
        timeZoneId = zone.id
    )

    // Only the callback runs on the main dispatcher. It receives the full diary list, unrated
    // entries included, alongside the summary.
    withContext(Dispatchers.Main) {
        onMoodMonthReady(userId, source, label, diaries, summary)
    }
}
