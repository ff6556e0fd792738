/*
 * Shows mood statistics for one month and lets the user step to the previous or next month, pick a
 * month, and export it as a PDF. Month changes go to the view model. Its monthLabelLive,
 * isPremiumState and summaryLiveAlias then drive the header text, the enabled state of the
 * navigation buttons, membership gating and the chart rendering. onResume calls viewModel.onStart,
 * so the data is requested again every time the screen returns. onDestroy removes the files in the
 * export directory when external storage is mounted.
 */
package emmo.diary.app.activity.setting

import android.os.Environment
import android.view.Gravity
import android.view.ViewGroup
import androidx.core.os.ConfigurationCompat
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import activityaction.ChartsActionHandler
import activityaction.ChartsLambda
import app.base.BaseActivity
import app.AppBootstrap
import app.binding.MonthlyMoodBinding
import emmo.diary.app.R
import emmo.diary.app.view.dialog.DateWheelDialog
import androidx.core.graphics.Insets
import app.util2.applyTopPaddingInset
import ext.dp
import utils.monthRangeOf
import app.util2.setClickAction
import app.sync2.CalendarViewModel
import app.sync2.MonthlyMoodAnalytics
import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

/**
 * 月份统计页
 */
class ChartsActivity : BaseActivity<MonthlyMoodBinding, CalendarViewModel>() {

    /**
     * Used as the left, top and right padding of the content, and added to the bottom inset for
     * its bottom padding.
     */
    private val horizontalPadding: Int = 12.dp()
    var dateWheelDialog: DateWheelDialog? = null

    override fun initView() {
    }

    override fun initListener() {
    }

    override fun initData2() {
        // The emitted label is ignored; the text is rebuilt from selectedMonth so it follows that
        // month's time zone.
        viewModel.monthLabelLive.observe(this) { _ ->
            updateDateText()
            updateNavigationButtons()
        }
        // renderAccess covers the charts for a free user and recomputes whether export is enabled.
        viewModel.isPremiumState.observe(this, ::renderAccess)
        // The binding returned by renderAnalytics is discarded by the observer; it only lets the
        // method be passed as a reference.
        viewModel.summaryLiveAlias.observe(this, ::renderAnalytics)
    }

    override fun initObserver() {
        bindingHolder.requireBinding().backButton.setClickAction {
            finish()
        }
        bindingHolder.requireBinding().previousMonthButton.setClickAction {
            // Negative steps go back a month and positive steps go forward; whether a step is
            // allowed is reflected later by updateNavigationButtons.
            viewModel.shiftMonth(-1)
        }
        bindingHolder.requireBinding().nextMonthButton.setClickAction {
            viewModel.shiftMonth(+1)
        }
        bindingHolder.requireBinding().monthText.setClickAction {
            // Dismiss any earlier wheel dialog so repeated taps keep a single dialog open; the month picked goes to the view model.
            dateWheelDialog?.dismiss()
            ChartsActionHandler(this@ChartsActivity, 4)(it)
        }
        bindingHolder.requireBinding().exportButton.setClickAction {
            viewModel.exportMonthPdf(this@ChartsActivity)
        }
        // The cover over a free user's figures leads to membership.
        bindingHolder.requireBinding().frameContainer.setClickAction(ChartsActionHandler(this, 7))
        // Both cards open an informational dialog whose confirm and cancel actions do nothing
        // beyond closing it.
        bindingHolder.requireBinding().goalCard.setClickAction {
            showListenerDialog(getString(R.string.chart_goal),
                "",Gravity.START,bgRes = R.drawable.bg_input_basic,tintColor = rgb("aba0d3"), onConfirm = {

                }, onCancel = {

                })
        }
        bindingHolder.requireBinding().monthThemeCard.setClickAction {
            showListenerDialog(getString(R.string.chart_month_theme),
                "",Gravity.CENTER,bgRes = R.drawable.bg_input_basic, tintColor = rgb("aba0d3"),onConfirm = {

                }, onCancel = {

                })
        }
    }

    /**
     * Cleanup runs after super.onDestroy and only touches files directly inside the export
     * directory, since File.delete does not recurse.
     */
    override fun onDestroy() {
        super.onDestroy()
        val exportDir = AppBootstrap.exportDirPath
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // listFiles returns null when the directory does not exist or is not a directory, and
            // then nothing is deleted.
            val exportFiles = File(exportDir).listFiles() ?: return
            // 删除文件
            for (i in exportFiles.indices) {
                val file: File? = exportFiles[i]
                file?.delete()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Called on every resume, not only the first, so returning from membership or export
        // refreshes access and figures.
        viewModel.onStart()
    }


    override fun applyInsets(imeBottom: Int, windowInsets: Insets) {
        bindingHolder.requireBinding().headerLayout.applyTopPaddingInset(windowInsets)
        // Replaces all bottom bar padding, leaving only the system bottom inset.
        bindingHolder.requireBinding().bottomBar.setPadding(0, 0, 0, windowInsets.bottom)
        // For example, at density 2 with a 24 px top inset, the card's top margin becomes 32 + 24
        // = 56 px.
        bindingHolder.requireBinding().goalCard.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = 16.dp() + windowInsets.top
        }
        // With the same numbers and a 30 px bottom inset, content padding is 24 px on the left,
        // top and right and 54 px at the bottom.
        bindingHolder.requireBinding().contentLayout.updatePadding(horizontalPadding, horizontalPadding, horizontalPadding, windowInsets.bottom + horizontalPadding)
    }

    private fun renderAccess(isPremium: Boolean): MonthlyMoodBinding {
        ChartsLambda(this, 0)(isPremium)
        return bindingHolder.requireBinding()
    }

    private fun renderAnalytics(analytics: MonthlyMoodAnalytics): MonthlyMoodBinding {
        ChartsLambda(this, 1)(analytics)
        updateNavigationButtons()
        return bindingHolder.requireBinding()
    }

    fun updateNavigationButtons() {
        val controls = viewModel.navigationState()
        // Re-run after each label change and after each analytics render, so the buttons follow
        // both the selected month and the loaded data.
        bindingHolder.requireBinding().previousMonthButton.isEnabled = controls.canPrevious
        bindingHolder.requireBinding().nextMonthButton.isEnabled = controls.canNext
    }

    fun updateDateText() {
        val selection = viewModel.selectedMonth.value
        val monthKey = selection?.monthKey
        val calendar: Calendar
        // Without a selection or month key, a copy of the view model's calendar is formatted, so
        // the shared instance is not handed out.
        if (selection == null || monthKey == null) {
            calendar = viewModel.calendar.clone() as Calendar
        } else {
            val timeZone = TimeZone.getTimeZone(selection.timeZoneId)
            calendar = Calendar.getInstance(timeZone)
            // The header shows the instant at which the month starts in the selection's own time
            // zone.
            calendar.timeInMillis = monthKey.monthRangeOf(timeZone).startMillis
        }
        val locale = ConfigurationCompat.getLocales(resources.configuration).get(0) ?: Locale.getDefault()
        // getBestDateTimePattern orders year and full month name as the user's first configured
        // locale expects, and falls back to the default locale.
        val format = SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(locale, "yyyyMMMM"), locale)
        // Without this, the device zone would be used; midnight starting a month at UTC+9 is 15:00
        // the previous day in UTC, which would show the previous month.
        format.timeZone = calendar.timeZone
        bindingHolder.requireBinding().monthText.text = format.format(calendar.time)
    }

    fun updateExportState() {
        // Export is enabled only while the view model reports a selection.
        bindingHolder.requireBinding().exportButton.isEnabled = viewModel.hasSelection
    }
    companion object {
    }
}
