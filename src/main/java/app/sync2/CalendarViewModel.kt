package app.sync2

import android.graphics.pdf.PdfDocument
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BaseActivity
import app.base.BillingViewModel
import app.diary.media.ShareUtils
import emmo.diary.app.entity.db.Diary
import java.io.File
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/** The month shown on the charts screen: its "yyyy-MM" key and the zone it was computed in. */
data class MonthSelection(val monthKey: String, val timeZoneId: String)

/** Whether the charts screen may step to the previous or next month. */
data class MonthNavigation(val canPrevious: Boolean, val canNext: Boolean) {
    val canGoPrevious: Boolean get() = canPrevious
    val canGoNext: Boolean get() = canNext
}

/**
 * Monthly mood charts: [calendar] holds the month shown (January 1970 up to the current month);
 * its figures come from [DiaryReport] and are posted through [ProfileSyncAction] for VIP users.
 */
class CalendarViewModel : BillingViewModel() {
    val calendar: Calendar = Calendar.getInstance()
    private val monthLabel = MutableLiveData<String>()
    private val premium = MutableLiveData(AppBootstrap.isVip())
    private val statusLive = MutableLiveData<List<*>>()
    private val summaryLive = MutableLiveData<MonthlyMoodAnalytics>()
    val selectedMonth = MutableLiveData<MonthSelection?>()
    val monthPickerVisible = MutableLiveData(false)

    val monthLabelLive: LiveData<String> get() = monthLabel
    val isPremiumState: LiveData<Boolean> get() = premium
    val summaryLiveAlias: LiveData<MonthlyMoodAnalytics> get() = summaryLive

    fun getMonthLabel(): MutableLiveData<String> = monthLabel
    fun isPremium(): MutableLiveData<Boolean> = premium
    fun getStatusLive(): MutableLiveData<List<*>> = statusLive
    fun getSummaryLive(): MutableLiveData<MonthlyMoodAnalytics> = summaryLive

    /** Figures for the month shown are loaded, so there is something to export. */
    val hasSelection: Boolean
        get() = premium.value == true && summaryLive.value?.yearMonth == monthLabel.value

    fun hasSelection(): Boolean = hasSelection

    val navigationState: MonthNavigation get() = navigationState()

    fun navigationState(): MonthNavigation {
        val now = Calendar.getInstance()
        val shown = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH)
        return MonthNavigation(shown > 1970 * 12, shown < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH))
    }

    fun onStart() {
        updatePremium()
        updateMonth()
    }

    fun updatePremium() {
        premium.value = AppBootstrap.isVip()
    }

    fun shiftMonth(delta: Int) {
        val nav = navigationState()
        if (delta < 0 && !nav.canPrevious || delta > 0 && !nav.canNext) return
        calendar.add(Calendar.MONTH, delta)
        updateMonth()
    }

    fun selectMonth(date: Calendar) {
        calendar.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), 1)
        // Months after the current one are not shown.
        if (calendar.after(Calendar.getInstance())) calendar.timeInMillis = System.currentTimeMillis()
        updateMonth()
    }

    fun refreshMonth() = updateMonth()

    /** Publishes the month in [calendar] and loads its figures. */
    fun updateMonth() {
        val key = String.format(Locale.ROOT, "%04d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
        monthLabel.value = key
        selectedMonth.value = MonthSelection(key, TimeZone.getDefault().id)
        loadEntries()
    }

    fun loadEntries() {
        val key = monthLabel.value ?: return
        if (!AppBootstrap.isLoggedIn() || premium.value != true) return
        val uid = AppBootstrap.getCurrentUid()
        viewModelScope.launch(Dispatchers.IO) {
            DiaryReport(key, TimeZone.getDefault(), System.currentTimeMillis(), this@CalendarViewModel, uid)
        }
    }

    /** Writes the screen's content as a one-page PDF in the export folder and shares it. */
    fun exportMonthPdf(activity: BaseActivity<*, *>) {
        if (!hasSelection) return
        val content = activity.bindingHolder.binding.root
        val width = content.width.coerceAtLeast(1)
        val height = content.height.coerceAtLeast(1)
        val document = PdfDocument()
        val file = File(AppBootstrap.exportDir, "emmo_month_${monthLabel.value}.pdf")
        try {
            val page = document.startPage(PdfDocument.PageInfo.Builder(width, height, 1).create())
            content.draw(page.canvas)
            document.finishPage(page)
            file.outputStream().use { document.writeTo(it) }
        } finally {
            document.close()
        }
        ShareUtils.shareFile(activity, file, "application/pdf")
    }
}

/** Posts a month's figures computed by [DiaryReport] for [yearMonth] and the user [uid]. */
fun onMoodMonthReady(yearMonth: String, viewModel: CalendarViewModel, uid: String, diaries: List<Diary>, summary: MonthlyMoodAnalytics) =
    ProfileSyncAction(yearMonth, viewModel, uid, diaries, summary).execute(Unit)
