/*
 * Bundles many unrelated callbacks into one function object. The constructor fixes a receiver and
 * a branch number, and each invoke casts the argument and the receiver to the types that branch
 * expects, then acts on the receiver. Most branches return Unit. Kinds 8 and 9 return a snapshot,
 * 17 a copied ExportState, 20 a Boolean and 24 a date string. A mismatched type makes the casts
 * throw ClassCastException. Kinds with no branch of their own, such as 4, 7, 10 and 15, reach the
 * else branch.
 */
package app.ui

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View

import androidx.lifecycle.viewModelScope

import app.AppBootstrap
import app.binding.TitleBarPageBinding
import app.codec.DiagnosticReport
import app.codec.YearCount
import app.colorpicker.ColorPickerPanel
import app.content.Greeting
import app.content.NotebookEntry
import app.diary.media.SplashSentenceHelper
import app.diary.media.BackgroundStyleChanged
import app.diary.ui.BlendMode
import app.diary.ui.ThumbnailView
import app.draw.PackPickerSheet
import app.reflect.ActivityNavigator
import app.net.result.CategoryType
import app.net.result.PalWorldItem
import app.net.result.PalWorldItemListWrapper
import app.sync2.CalendarViewModel
import app.sync2.ClearCacheCoroutine
import app.sync2.ExportState
import app.sync2.ResourceViewModel
import app.sync2.HomeViewModel2
import app.sync2.ObservableViewModel
import app.sync2.RestoreNotice
import app.task.DispatchTask2
import app.util2.CommonUtils
import app.util.ArrayUtils

import emmo.diary.app.activity.diary.DiaryListActivity
import emmo.diary.app.activity.diary.InsActivity
import app.content.InsMonthSection
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.CalendarDialog
import emmo.diary.app.view.ColorSelectRecyclerView
import emmo.diary.app.view.background.GlobalEmmoBackground
import emmo.diary.app.view.theme.ThemeConstraintLayout
import emmo.diary.app.view.theme.ThemeFrameLayout
import emmo.diary.app.view.theme.ThemeLinearLayout
import emmo.diary.app.view.theme.ThemeShadowLayout
import emmo.diary.app.view.world.TippingStatsView

import kotlinx.coroutines.launch
import coroutines.CoroutineLauncher


import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

import kotlin.random.Random
import emmo.diary.app.R

/**
 * Shared callback whose behaviour is selected by [kind]; each branch acts on [target].
 */
class ActionDispatcher(
    val target: Any?,
    val kind: Int,
) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        when (kind) {
            // Kinds 0 to 3 differ only in the themed layout type, and each one redraws that
            // layout's background when a style change event arrives.
            0 -> {
                val event = p1 as BackgroundStyleChanged
                (target as ThemeConstraintLayout).applyBackground()
            }
            1 -> {
                val event = p1 as BackgroundStyleChanged
                (target as ThemeFrameLayout).applyBackground()
            }
            2 -> {
                val event = p1 as BackgroundStyleChanged
                (target as ThemeLinearLayout).applyBackground()
            }
            3 -> {
                val event = p1 as BackgroundStyleChanged
                (target as ThemeShadowLayout).applyBackground()
            }
            5 -> {
                val buttonView = p1 as View
                (target as CalendarDialog).dismiss()
                return Unit
            }
            // Stores the picked hex string before notifying the listener, so the listener already
            // sees selectedColor updated. With no listener, only the field changes.
            6 -> {
                val colorHex = p1 as String
                val view = target as ColorSelectRecyclerView
                view.selectedColor = colorHex
                view.onColorSelectedListener?.invoke(colorHex)
            }
            // Kinds 8 and 9 are identical. The bitmap is shown just long enough to snapshot the
            // view, and the finally block clears the image even if snapshot throws, so the
            // thumbnail does not keep showing the bitmap.
            8 -> {
                val bitmap = p1 as Bitmap
                val view = target as ThumbnailView
                if (view.cropToFill) view.thumbnail.setBackgroundColor(Color.TRANSPARENT)
                view.thumbnail.setImageBitmap(bitmap)
                return try {
                    view.snapshot()
                } finally {
                    view.thumbnail.setImageDrawable(null)
                }
            }
            9 -> {
                val bitmap = p1 as Bitmap
                val view = target as ThumbnailView
                if (view.cropToFill) view.thumbnail.setBackgroundColor(Color.TRANSPARENT)
                view.thumbnail.setImageBitmap(bitmap)
                return try {
                    view.snapshot()
                } finally {
                    view.thumbnail.setImageDrawable(null)
                }
            }
            11 -> {
                p1 as View
                // Picks a random pastel with hue anywhere in 0 to 360, saturation 0.06 to 0.18 and
                // value 0.95. For example, draws of 0.5 and 0.5 give hue 180 and saturation 0.12.
                // Both bars get the same color.
                val hue = Random.nextFloat() * 360.0f
                val saturation = Random.nextFloat() * 0.12f + 0.06f
                val color = Color.HSVToColor(floatArrayOf(hue, saturation, 0.95f))
                val binding = target as TitleBarPageBinding
                binding.topLayout.setBackgroundColor(color)
                binding.bottomFrame.setBackgroundColor(color)
            }
            // Retints the stats view with the color resolved from BlendMode.DARKEN on each style
            // change.
            12 -> {
                val newValue = p1 as BackgroundStyleChanged
                (target as TippingStatsView).backgroundTintList =
                    ColorStateList.valueOf(BlendMode.DARKEN.resolveColor())
            }
            // Unlike kinds 0 to 3, this passes the event's new style straight to the background
            // view.
            13 -> {
                val event = p1 as BackgroundStyleChanged
                (target as GlobalEmmoBackground).setBackgroundStyle(event.newStyle)
            }
            14 -> {
                val flag = p1 as Boolean
                val viewModel = target as CalendarViewModel
                CoroutineLauncher.launch(viewModel.viewModelScope, null, null, ClearCacheCoroutine(viewModel, null), 3)
            }
            16 -> {
                val e = p1 as NotebookEntry
                // The report is optional, and with a null receiver nothing is recorded.
                val diag = target as DiagnosticReport?
                if (diag != null) {
                    diag.enterEntry(e.index, e.date, null)
                    diag.enterStage("PAGINATE_ENTRY")
                    diag.metrics["Entry height"] = e.height
                    diag.metrics["Text height"] = e.textHeight
                    diag.metrics["Metadata height"] = e.metadataHeight ?: 0.0f
                    diag.metrics["Page break count"] = e.breaks.size

                    // Prefixes the break offsets with 0 and takes the gaps between neighbours.
                    // Breaks 300 and 750 give [0, 300, 750], gaps 300 and 450, and a maximum of
                    // 450. With no breaks the list is just [0], zipWithNext yields nothing and 0
                    // is stored.
                    val allBreaks = e.breaks.toCollection(mutableListOf(0.0f))
                    val lengths = allBreaks.zipWithNext { start: Float, endValue: Float -> endValue - start }
                    val maxUnbreakableHeight = lengths.maxOrNull() ?: 0.0f
                    diag.metrics["Max unbreakable height"] = maxUnbreakableHeight
                }
            }
            17 -> {
                val state = p1 as ExportState
                val years = target as List<YearCount>
                // Keeps the selected year only if it is still among years. Otherwise it falls back
                // to the first year, or to null when years is empty. For years A and B with state
                // year C the result selects A, and with state year B it stays B.
                val current = state.year
                val retainedYear = if (
                    current == null || years.none { it.year == current }
                ) null else current
                return state.copy(
                    years = years,
                    year = retainedYear ?: years.firstOrNull()?.year,
                )
            }
            18 -> {
                val throwable = p1 as Throwable
                (target as DispatchTask2).invoke()
            }
            19 -> {
                // Posts the cached splash sentence's two texts as a Greeting. When the cache holds
                // none, nothing is posted.
                val sentence = p1 as String
                val cached = SplashSentenceHelper.getCachedSentence()
                if (cached != null) {
                    (target as ResourceViewModel).itemsLive.postValue(
                        Greeting(cached.ch, cached.en),
                    )
                }
            }
            20 -> {
                val result = p1 as PalWorldItemListWrapper
                val list = result.list?.records ?: emptyList<PalWorldItem>()
                // Returns true when no record belongs to the category, and a missing list counts
                // as empty. CategoryType.ALL matches every record, so with ALL the result is true
                // only for an empty list.
                return list.none { item: PalWorldItem ->
                    val category = target as CategoryType
                    category == CategoryType.ALL || item.cateType.cateType == category.value
                }
            }
            21 -> {
                val unused = p1 as Boolean
                (target as HomeViewModel2).reload()
            }
            22 -> {
                val deleted = p1 as Boolean
                val message = if (deleted) {
                    R.string.restore_notice_deleted
                } else {
                    R.string.vip_runnable
                }
                val notice = RestoreNotice(
                    AppBootstrap.application.getString(message),
                    deleted,
                )
                (target as ObservableViewModel).mutableStatus.value = notice
            }
            23 -> {
                val view = p1 as View
                val panel = target as ColorPickerPanel
                CommonUtils.vibrateDevice(panel.context)
                panel.presenter?.invoke()
                panel.dismiss()
            }
            24 -> {
                val epochMillis = p1 as Long
                val timeZone = target as TimeZone
                // Formats the instant as a calendar day in the given zone, so one instant can fall
                // on different days in different zones. Locale.US fixes the digit characters, and
                // a new formatter per call means no SimpleDateFormat instance is shared between
                // calls.
                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                formatter.setTimeZone(timeZone)
                return formatter.format(Date(epochMillis))
            }
            25 -> {
                val view = p1 as View
                (target as PackPickerSheet).dismiss()
            }
            26 -> {
                val diary = p1 as Diary
                val context = (target as View).context
                // The diary travels in the extras under the key "diary".
                val extras = Bundle().apply { putParcelable("diary", diary) }
                ActivityNavigator.start(context, DiaryListActivity::class.java, extras)
            }
            else -> {
                // Every kind not matched above ends here, so the receiver must be an InsActivity
                // and the argument a list of month-section lists.
                val list = p1 as List<List<InsMonthSection>>
                (target as InsActivity).pagerAdapter.setItems(list, null)
            }
        }
        // Reached by every branch that does not return its own value.
        return Unit
    }
}
