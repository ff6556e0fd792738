/*
 * Runs one chart-screen action per instance, chosen by kind, mostly through the activity's
 * CalendarViewModel. Its calendar is shared state: the month buttons change it in place and then
 * call updateMonth, while the date dialog gets a copy and reports its choice through selectMonth.
 * Kind 5 draws the scroll content over the default background into a PNG and shares the file from
 * the export directory. Kinds 1 and 6 close the screen. Any kind not listed opens VipActivity.
 */
package activityaction

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.AppBootstrap
import app.binding.DatePickerBinding3
import app.binding.MonthlyMoodBinding
import app.diary.media.DiaryUtils
import app.diary.media.ShareUtils
import app.sync2.CalendarViewModel
import app.ui2.BackgroundStyles
import emmo.diary.app.activity.setting.ChartsActivity
import emmo.diary.app.activity.setting.VipActivity
import emmo.diary.app.view.background.EmmoBackground
import emmo.diary.app.view.dialog.DateWheelDialog
import picker.DatePoint
import java.io.File
import java.util.Calendar

/** Click and update handlers of [ChartsActivity]; [kind] selects the action. */
class ChartsActionHandler(
    @JvmField val activity: ChartsActivity,
    @JvmField val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            // The String argument is cast but not used. The refresh runs in a fixed order: date
            // text first, then the navigation buttons, then the export state.
            0 -> {
                val taskType = p1 as String

                activity.updateDateText()
                activity.updateNavigationButtons()
                activity.updateExportState()
            }
            1 -> {
                val view = p1 as View

                activity.finish()
            }
            2 -> {
                val view = p1 as View

                val viewModel = activity.viewModel as CalendarViewModel
                val navigation = viewModel.navigationState
                if (navigation.canGoPrevious) {
                    // The month moves in place and rolls over the year; for example, January plus
                    // -1 gives December of the previous year. updateMonth must follow so the state
                    // matches the changed calendar.
                    viewModel.calendar.add(Calendar.MONTH, -1)
                    viewModel.updateMonth()
                }
            }
            3 -> {
                val view = p1 as View

                val viewModel = activity.viewModel as CalendarViewModel
                val navigation = viewModel.navigationState
                if (navigation.canGoNext) {
                    viewModel.calendar.add(Calendar.MONTH, 1)
                    viewModel.updateMonth()
                }
            }
            4 -> {
                val view = p1 as View

                // When the user is not logged in, this kind does nothing.
                if (AppBootstrap.isLoggedIn()) {
                    val dialog = DateWheelDialog(activity, null).apply {
                        setMode(1)
                        // getInstance keeps the current time of day, but only the year, month and
                        // day are copied into the DatePoint bounds.
                        val start = Calendar.getInstance().apply {
                            set(1970, Calendar.JANUARY, 1)
                        }
                        val end = Calendar.getInstance().apply {
                            set(3000, Calendar.DECEMBER, 31)
                        }
                        (binding as DatePickerBinding3).dateWheel.setRange(
                            DatePoint().apply {
                                year = start.get(Calendar.YEAR)
                                // Calendar.MONTH counts from 0 and DatePoint months from 1, so
                                // JANUARY (0) becomes 1 and DECEMBER (11) becomes 12.
                                month = start.get(Calendar.MONTH) + 1
                                day = start.get(Calendar.DAY_OF_MONTH)
                            },
                            DatePoint().apply {
                                year = end.get(Calendar.YEAR)
                                month = end.get(Calendar.MONTH) + 1
                                day = end.get(Calendar.DAY_OF_MONTH)
                            },
                            null,
                        )
                        // A clone is passed so that moving the wheel cannot change the view
                        // model's calendar; the chosen month comes back only through selectMonth.
                        default = (activity.viewModel as CalendarViewModel).calendar.clone() as Calendar
                        onDateSelected = { (activity.viewModel as CalendarViewModel).selectMonth(it as Calendar) }
                    }
                    dialog.show()
                    activity.dateWheelDialog = dialog
                }
            }
            5 -> {
                val view = p1 as View

                // If the user is not logged in, the view model's onStart runs instead of an
                // export. If the user is logged in but nothing is selected, nothing happens.
                if (!AppBootstrap.isLoggedIn()) {
                    (activity.viewModel as CalendarViewModel).onStart()
                } else if ((activity.viewModel as CalendarViewModel).hasSelection()) {
                    // Draws the chart content over the app background into a bitmap and shares it as PNG.
                    val secondaryScroll = (activity.bindingHolder.binding as MonthlyMoodBinding).scrollSecondary
                    // The scroll view's first child is the full content and can be null; in that
                    // case only the background is drawn.
                    val content = secondaryScroll.getChildAt(0)
                    // Bitmap.createBitmap rejects a size of 0, so both sizes are at least 1. The
                    // height covers the whole content, not only the visible part; for example, 16
                    // + 1200 + 16 gives 1232.
                    val width = secondaryScroll.width.coerceAtLeast(1)
                    val height = (
                        secondaryScroll.paddingTop +
                            (content?.height ?: 0) +
                            secondaryScroll.paddingBottom
                        ).coerceAtLeast(1)
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    // The background is laid out to the bitmap's size so it fills the whole image
                    // before the content is drawn on top.
                    EmmoBackground(activity, null).apply {
                        setBackgroundStyle(BackgroundStyles.defaultStyle())
                        layout(0, 0, width, height)
                    }.draw(canvas)
                    if (content != null) {
                        canvas.save()
                        // Shifting by the padding places the content where it sits inside the
                        // scroll view. restore undoes the shift.
                        canvas.translate(
                            secondaryScroll.paddingLeft.toFloat(),
                            secondaryScroll.paddingTop.toFloat(),
                        )
                        content.draw(canvas)
                        canvas.restore()
                    }
                    val filename = "emmo_month_chart_${System.currentTimeMillis()}.png"
                    DiaryUtils.saveBitmapToFile(bitmap, AppBootstrap.exportDir, filename)
                    // The bitmap is recycled after saving. The share then rebuilds the file path
                    // from the same directory and filename.
                    bitmap.recycle()
                    ShareUtils.shareFile(activity, File(AppBootstrap.exportDir, filename), "image/png")
                }
            }
            6 -> {
                val view = p1 as View

                activity.finish()
            }
            else -> {
                // Any kind other than 0 to 6 ends here.
                val view = p1 as View

                activity.startActivity(Intent(activity, VipActivity::class.java))
            }
        }
    }
}
