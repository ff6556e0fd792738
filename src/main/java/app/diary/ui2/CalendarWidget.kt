/*
 * Draws the app's home-screen widgets with Glance. Each layout is built from the widget snapshot
 * that the store holds at the moment of drawing. An instance picks its layout by variant number.
 * provideGlance draws once before the session opens, then draws again whenever the widget's
 * refreshed_at state changes. From outside, updateVariant stamps that state on every placed widget
 * of a variant and then asks Glance to update it, so both new and running sessions read fresh
 * data. Variant numbers index the receivers list, so its order must match the cases in drawing.
 */
package app.diary.ui2

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import androidx.glance.currentState
import emmo.diary.app.widget.receiver.MonthMoodWidgetReceiver
import emmo.diary.app.widget.receiver.OnThisDayWidgetReceiver
import emmo.diary.app.widget.receiver.OneSentenceWidgetReceiver
import emmo.diary.app.widget.receiver.RecentSevenDaysWidgetReceiver
import emmo.diary.app.widget.receiver.TodayMoodWidgetReceiver
import emmo.diary.app.widget.receiver.WeekMoodWidgetReceiver
import android.content.Context
import android.os.Build
import app.util2.WidgetSnapshotStore
import app.widget.data.CalendarUtils
import app.widget.data.loadWidgetImages
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import emmo.diary.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * A widget of one layout. updateVariant builds it through the secondary constructor, which sets
 * the variant.
 */
class CalendarWidget(
    id: Byte,
    compact: Boolean,
) : GlanceAppWidget() {

    /**
     * Selects the branch in drawing: 0 month grid, 1 memory, 2 date badge, 3 recent seven days, 4
     * today. Any other value gives the week layout.
     */
    var variant: Int = 0

    // Every variant lays itself out for the size it is given (LocalSize), so content is made per exact size.
    var type: SizeMode = SizeMode.Exact

    constructor(variant: Int) : this(0, false) {
        this.variant = variant
        type = SizeMode.Exact
    }

    override val sizeMode: SizeMode get() = type

    fun getTheme(): SizeMode = type

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        // This is loaded before provideContent so the first frame already shows data, and it
        // becomes produceState's initial value. produceState still runs its producer on first
        // composition, so drawing runs a second time at start.
        val first = drawing(context)
        provideContent {
            // Each refresh stamps the widget's state (updateVariant) and the data is read again, so a
            // running session draws what the store holds now, not what it held when the session began.
            val refreshed = currentState(refreshedAt)
            // Keyed on refreshed: a new stamp cancels the running producer and starts another one.
            // The previous content stays on screen until the new drawing returns.
            val drawn by produceState(first, refreshed) { value = drawing(context) }
            drawn()
        }
    }

    /** The variant's content, drawn from the widget data the store holds now. */
    private suspend fun drawing(context: Context): @Composable () -> Unit {
        // Each branch does its suspending work (snapshot, images on IO) here and returns a
        // composable that only renders, so composition itself does no loading.
        when (variant) {
            0 -> {
                val snapshot = WidgetSnapshotStore.loadCurrentSnapshot(WidgetSnapshotStore(context = context))
                val dayNames = listOf(
                    R.string.calendar_weekday_mon,
                    R.string.calendar_weekday_tue,
                    R.string.calendar_weekday_wed,
                    R.string.calendar_weekday_thu,
                    R.string.calendar_weekday_fri,
                    R.string.calendar_weekday_sat,
                    R.string.calendar_weekday_sun,
                ).map { context.getString(it) }

                // From API 24 the first of the configuration's locales is used; before that, the
                // single deprecated locale. Either being null throws.
                val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0]!! else context.resources.configuration.locale!!
                // LLLL is the stand-alone full month name of the current date in that locale.
                val monthTitle = SimpleDateFormat("LLLL", locale).format(java.util.Date())
                val zone = TimeZone.getDefault()
                val range = CalendarUtils.buildRange(System.currentTimeMillis(), zone)
                // The grid always has 42 cells, six rows of seven. With no weeks, or with a first
                // key that fails to parse, every cell is blank.
                val cells = if (range.weeks.isEmpty()) {
                    List(42) { null }
                } else {
                    val firstDayMillis = CalendarUtils.parseDate(range.weeks.first(), zone)
                    if (firstDayMillis == null) {
                        List(42) { null }
                    } else {
                        val cal = Calendar.getInstance(zone).apply { timeInMillis = firstDayMillis }
                        // Number of empty cells before the first day, with Monday as the first column
                        val mondayIndex = (cal.get(Calendar.DAY_OF_WEEK) + 5) % 7
                        // Worked example: a Sunday has DAY_OF_WEEK 1, and (1 + 5) % 7 = 6, so six
                        // blanks come before it. A Monday (2) gives 0.
                        val padded = MutableList(mondayIndex) { null as String? } + range.weeks
                        when {
                            // Longer lists are cut at 42 and shorter ones are filled with nulls,
                            // so chunked(7) below always yields six rows.
                            padded.size >= 42 -> padded.take(42)
                            else -> padded + MutableList(42 - padded.size) { null as String? }
                        }
                    }
                }

                // Thumbnails are read on the IO dispatcher. The first argument differs by layout:
                // 128 for the multi-day grids, 192 for the single-day ones.
                val thumbs = withContext(Dispatchers.IO) { loadWidgetImages(128, context, snapshot.month) }
                return { WidgetRenderer.renderCalendarWidget(monthTitle, dayNames, cells.chunked(7), snapshot.month, thumbs) }
            }
            1 -> {
                val snapshot = WidgetSnapshotStore.loadCurrentSnapshot(WidgetSnapshotStore(context = context))
                // listOfNotNull gives an empty list when the snapshot has no memory, so no image
                // is requested.
                val thumbs = withContext(Dispatchers.IO) { loadWidgetImages(192, context, listOfNotNull(snapshot.memory?.day)) }
                return { WidgetRenderer.renderMemoryWidget(snapshot, thumbs) }
            }
            2 -> {
                val snapshot = WidgetSnapshotStore.loadCurrentSnapshot(WidgetSnapshotStore(context = context))
                val locale = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) context.resources.configuration.locales[0]!! else context.resources.configuration.locale!!
                val now = java.util.Date()
                val headerRight = SimpleDateFormat("MM/dd", locale).format(now)
                val barText = SimpleDateFormat("EEEE", locale).format(now)
                // ifBlank falls back to the placeholder for an empty or whitespace-only sentence.
                val bottom = snapshot.sentence.text.ifBlank { context.getString(R.string.widget_sentence_empty) }
                return { WidgetRenderer.renderDateBadge(headerRight, barText, bottom) }
            }
            3 -> {
                val snapshot = WidgetSnapshotStore.loadCurrentSnapshot(WidgetSnapshotStore(context = context))
                val range = CalendarUtils.buildRange(System.currentTimeMillis(), TimeZone.getDefault())
                val dayHeaders = arrayOf(
                    R.string.calendar_weekday_mon,
                    R.string.calendar_weekday_tue,
                    R.string.calendar_weekday_wed,
                    R.string.calendar_weekday_thu,
                    R.string.calendar_weekday_fri,
                    R.string.calendar_weekday_sat,
                    R.string.calendar_weekday_sun,
                ).toList()
                // weekDays are yyyy-MM-dd strings. Each one is parsed in the default zone to find
                // which weekday header it gets.
                val keys = range.weekDays
                val labels = keys.map { key ->
                    val zone = TimeZone.getDefault()
                    val day = Calendar.getInstance(zone)
                    val ts = runCatching {
                        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                        // Non-lenient parsing rejects out-of-range fields instead of rolling them
                        // into a later month.
                        format.isLenient = false
                        format.timeZone = zone
                        format.parse(key)?.time
                    }.getOrNull()
                    // If a key fails to parse, ts is null and the calendar is set to time 0, so
                    // that instant's weekday is shown.
                    day.timeInMillis = ts ?: 0L
                    // (DAY_OF_WEEK + 5) % 7 maps Monday to 0 and Sunday to 6, which matches the
                    // order of dayHeaders.
                    context.getString(dayHeaders[(day.get(Calendar.DAY_OF_WEEK) + 5) % 7])
                }
                // "No moods" is said only while no box of the seven days holds one.
                val empty = context.getString(if (snapshot.recentSeven.any { it.count > 0 }) R.string.week_moods else R.string.week_empty)
                val thumbs = withContext(Dispatchers.IO) { loadWidgetImages(128, context, snapshot.recentSeven) }
                // listOf(keys) puts all seven days in a single row, and the same keys are passed
                // again alongside it.
                return { WidgetRenderer.renderWeekWidget(listOf(keys), keys, labels, empty, thumbs, snapshot.recentSeven) }
            }
            4 -> {
                val snapshot = WidgetSnapshotStore.loadCurrentSnapshot(WidgetSnapshotStore(context = context))
                val summary = snapshot.today
                // The label depends only on whether today's summary has a count above zero.
                val ongoingLabel = context.getString(
                    if (summary.count > 0) R.string.cal_force_ongoing else R.string.cal_force_list_empty,
                )
                val bottomItems = listOf(summary)
                // Only today's summary is passed, so images are read for that one day.
                val thumbs = withContext(Dispatchers.IO) { loadWidgetImages(192, context, bottomItems) }
                return { WidgetRenderer.renderDiaryButton(snapshot, ongoingLabel, thumbs) }
            }
            else -> {
                val snapshot = WidgetSnapshotStore.loadCurrentSnapshot(WidgetSnapshotStore(context = context))
                val range = CalendarUtils.buildRange(System.currentTimeMillis(), TimeZone.getDefault())
                val dayHeaders = listOf(
                    R.string.calendar_weekday_mon,
                    R.string.calendar_weekday_tue,
                    R.string.calendar_weekday_wed,
                    R.string.calendar_weekday_thu,
                    R.string.calendar_weekday_fri,
                    R.string.calendar_weekday_sat,
                    R.string.calendar_weekday_sun,
                ).map { context.getString(it) }
                // This layout always shows the empty-list text, whatever snapshot.week holds.
                val bottom = context.getString(R.string.cal_force_list_empty)
                val thumbs = withContext(Dispatchers.IO) { loadWidgetImages(128, context, snapshot.week) }
                // Unlike variant 3, the headers here are the fixed Monday-first names, not labels
                // derived from each day's key.
                return { WidgetRenderer.renderWeekWidget(listOf(range.days), range.days, dayHeaders, bottom, thumbs, snapshot.week) }
            }
        }
    }

    companion object {
        /** When the widget data was last written for this widget (its Glance state). */
        private val refreshedAt = longPreferencesKey("refreshed_at")

        /** Receiver of each variant, by variant number. */
        private val receivers = listOf(
            MonthMoodWidgetReceiver::class.java,
            OnThisDayWidgetReceiver::class.java,
            OneSentenceWidgetReceiver::class.java,
            RecentSevenDaysWidgetReceiver::class.java,
            TodayMoodWidgetReceiver::class.java,
            WeekMoodWidgetReceiver::class.java,
        )

        /** Redraws every placed home-screen widget of [variant]. */
        suspend fun updateVariant(context: Context, variant: Int) {
            // receivers[variant] throws for a variant outside 0..5. If no widgets of the variant
            // are placed, the array is empty and nothing happens.
            val ids = AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, receivers[variant]))
            val manager = GlanceAppWidgetManager(context)
            for (id in ids) {
                val glanceId = manager.getGlanceIdBy(id)
                // The stamp is written before update so that a running session sees its
                // currentState change and redraws. update then covers a widget that has no live
                // session.
                updateAppWidgetState(context, glanceId) { it[refreshedAt] = System.currentTimeMillis() }
                CalendarWidget(variant).update(context, glanceId)
            }
        }
    }
}
