/*
 * Keeps the state behind a yearly notebook screen: it loads the saved notebook, builds a chosen
 * year on a background thread, splits its entries into fixed-height pages for preview, and writes
 * failure reports. Work that touches the database runs through runInAccount, and its results are
 * dropped when the signed-in user or the ObjectBox store has changed since the model was created.
 * Each load or build takes a fresh requestId, and a finishing coroutine applies its result only if
 * that id is still current, so older runs never overwrite newer ones. Any UI-thread caller should
 * run refreshIfAccountChanged first, since it resets everything and reloads when the account has
 * moved.
 */
package app.sync2

import android.content.Context
import android.graphics.Typeface
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import app.codec.CoverColor
import app.codec.DayLayout
import app.codec.ElementType
import app.codec.FoldState
import app.codec.IndicatorStyle
import app.codec.LogManager
import app.codec.NotebookAnnualSummary
import app.content.ContentPage
import app.content.CoverPage
import app.content.NotebookData
import app.content.NotebookEntry
import app.content.NotebookFragment
import app.content.Page
import app.content.SummaryPage
import app.diary.media.NoticeRouter
import app.diary.media.DiaryLayout
import app.media.util.WorkManagerBase.appendThrowable
import emmo.diary.app.R
import io.objectbox.BoxStore
import java.io.File
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.IdentityHashMap
import java.util.Locale
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.ceil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NotebookViewModel : BillingViewModel() {
    companion object {
        private const val DEFAULT_SELECTED_INDEX = 0
    }

    /**
     * Holds the cover colour, paper style and hidden element names read in the next init block.
     */
    val prefs = AppBootstrap.appContext().getSharedPreferences("diary-notebook", Context.MODE_PRIVATE)

    val uiState: MutableLiveData<ExportState>

    /**
     * Stored names that match no enum constant are ignored, so the cover falls back to CORAL and
     * the paper to DOTS.
     */
    init {
        val savedCover = CoverColor.values().firstOrNull { it.name == prefs.getString("cover", null) }
            ?: CoverColor.CORAL
        val savedPaper = IndicatorStyle.values().firstOrNull { it.name == prefs.getString("paper", null) }
            ?: IndicatorStyle.DOTS
        val hidden = ElementType.entries.filter { it.name in prefs.getStringSet("hidden", emptySet()).orEmpty() }.toSet()

        // The screen starts on SELECT with no years, no chosen year and neither busy nor
        // preparingLog set.
        uiState = MutableLiveData(ExportState(BuildStatus.SELECT, emptyList(), null, savedCover, DayLayout(savedPaper, hidden), FoldState.MOBILE, false, 0, 0, null, preparingLog = false))
    }

    /**
     * Lists the cover page, then the summary page, then content pages; null after an account reset
     * until a reload finishes.
     */
    internal val pagesState = MutableLiveData<NotebookData?>()
    private var entries: List<NotebookEntry> = emptyList()

    private var typeface: Typeface = Typeface.SERIF

    /**
     * Together with boxStore, this is the account snapshot that verifyAccount and runInAccount
     * compare against.
     */
    private var userId: String = AppBootstrap.currentUid()
    /**
     * Construction fails here if the store has not been opened yet.
     */
    private var boxStore: BoxStore = NoticeRouter.boxStore
        ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")

    var lastLoadedPage = DEFAULT_SELECTED_INDEX

    private var annualSummary: NotebookAnnualSummary? = null

    /** The loaded year's figures, which the result screen and the PDF name read. */
    val pageLayout: NotebookAnnualSummary? get() = annualSummary
    /**
     * Index into the full page list, so 0 is the cover, 1 the summary and content pages start at
     * 2.
     */
    @JvmField var selectedIndex = DEFAULT_SELECTED_INDEX
    /**
     * The failure report text from the last failed build, consumed by exportNotebook.
     */
    private var pendingText: String? = null

    var tempFile: File? = null
    private var outputFile: File? = null

    /**
     * Bumped by loadNotebook, startBuild and refreshIfAccountChanged; coroutines compare their
     * captured value to it before applying results.
     */
    var requestId = 0
    var loadJob: Job? = null

    /**
     * Must stay after the property initializers, because loadNotebook reads uiState, requestId and
     * boxStore.
     */
    init {
        loadNotebook()
    }

    /**
     * Returns null without work when the account changed, a build is busy, a report is already
     * being written or no report exists.
     */
    suspend fun exportNotebook(): File? {
        if (!refreshIfAccountChanged()) return null
        if (uiState.value!!.busy) return null
        if (uiState.value!!.preparingLog) return null
        val text = pendingText ?: return null
        // Setting preparingLog first blocks a second export and startBuild until the finally block
        // clears it.
        uiState.value = uiState.value!!.copy(preparingLog = true)
        try {
            // verifyAccount afterwards throws if the account changed during the write; the catch
            // below then posts an error instead of returning the file.
            val file = withContext(Dispatchers.IO) { runInAccount { FailureReports.write(text) } }
            verifyAccount()
            return file
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            postError(AppBootstrap.appContext().getString(R.string.diagnostic_unavailable))
            return null
        } finally {
            uiState.value = uiState.value!!.copy(preparingLog = false)
        }
    }

    suspend fun exportPdf(format: FoldState, data: NotebookData, requestId: Int) =
        ExportNotebookPdfJob(this, format, data, requestId).run()

    /**
     * Ignores failures from builds superseded by a newer request.
     */
    private fun onBuildFailed(log: LogManager, exception: Exception, request: Int) {
        if (requestId != request) return
        val state = uiState.value!!
        // If the full report cannot be built, falls back to a short description plus the exception
        // chain; the identity set keeps appendThrowable from looping on cyclic causes.
        pendingText = try {
            log.buildFailureReport(state.progress, state.count, exception)
        } catch (error: Exception) {
            val fallback = log.describe(state.progress, state.count)
            val trace = buildString {
                appendThrowable(Collections.newSetFromMap(IdentityHashMap()), this, exception, "Exception: ", 0)
            }
            fallback + "\n\n" + trace
        }
        uiState.value = uiState.value!!.copy(screen = BuildStatus.BUILD_FAILED, error = AppBootstrap.appContext().getString(R.string.exception_report_ready))
    }

    // 只在账户与数据库未变时执行，否则抛出
    private fun <T> runInAccount(block: () -> T): T {
        // Checked once before taking the lock and again inside it, so a store swapped while
        // waiting is caught too.
        verifyAccount()
        val result: T? = synchronized(NoticeRouter) {
            val store = NoticeRouter.boxStore
            if (store != null && NoticeRouter.currentUserId == userId && !store.isClosed) {
                verifyAccount()
                block()
            } else {
                null
            }
        }
        return result ?: throw IllegalStateException("Account changed")
    }

    // 按 504 高的页面把条目切成片段，并尽量保持当前阅读位置
    fun rebuildPages(refreshAll: Boolean = true, log: LogManager? = null) {
        // Does nothing until a summary is loaded, since the cover and summary pages need its year.
        val state = uiState.value!!
        val summary = annualSummary ?: return
        val current = pagesState.value
        val selectedPage = current?.pages?.getOrNull(selectedIndex)
        // The first fragment of the page on screen is remembered so the view can return to the
        // same text after repagination.
        val anchor = (selectedPage as? ContentPage)?.fragments?.firstOrNull()
        val layout = state.options
        val hidden = layout.hidden
        // With stickers hidden, entries use their plain line breaks and height, and the content
        // offset is zeroed.
        val displayedEntries = if (ElementType.STICKERS !in hidden) {
            entries
        } else {
            entries.map { it.copy(breaks = it.plainLineBreaks, textHeight = it.plainTextHeight, contentOffset = 0f) }
        }

        val pages: List<ContentPage>
        // A non-full refresh keeps the existing pagination and only swaps in the new layout
        // options.
        if (!refreshAll && current != null) {
            pages = current.pages.filterIsInstance<ContentPage>().map { it.copy(options = layout) }
        } else {
            val prepared = displayedEntries.map { entry ->
                val showExpression = ElementType.EXPRESSION !in hidden && entry.expression != null
                val timeLabel = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(entry.created))
                    .takeUnless { ElementType.TIME in hidden }
                val weatherLabel = entry.weather.trim().takeIf { ElementType.WEATHER !in hidden && it.isNotEmpty() }
                val locationLabel = entry.location.trim().takeIf { ElementType.LOCATION !in hidden && it.isNotEmpty() }
                val captionLabel = entry.caption.trim().takeIf { it.isNotEmpty() }
                val metaLine = listOfNotNull(timeLabel, weatherLabel, locationLabel, captionLabel).joinToString(" · ")
                val metaHeight = if (metaLine.isEmpty() && !showExpression) {
                    0f
                } else {
                    // The metadata block takes one or two 24-unit lines, so it is 24 or 48 high,
                    // or 0 when it has neither text nor an expression.
                    DiaryLayout.metadata(metaLine, showExpression).lineCount.coerceIn(1, 2) * 24f
                }
                entry.copy(metadata = metaLine, metadataHeight = metaHeight)
            }

            val onEntry: (NotebookEntry) -> Unit = { log?.trackEntry(it) }
            val chunks = ArrayList<List<NotebookFragment>>()
            var pageFragments: MutableList<NotebookFragment> = ArrayList()
            var usedHeight = 0f

            fun flushPage() {
                if (pageFragments.isNotEmpty()) {
                    chunks.add(pageFragments)
                    pageFragments = ArrayList()
                    usedHeight = 0f
                }
            }

            val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
            var lastDay: String? = null
            // Pages are 504 units tall, 21 lines of 24. Example: an empty page, a 24-unit date
            // header, a 600-high entry and 24 of metadata give 480 available; the first slice ends
            // at break 480 and fills the page, and the last 120 then go on the next page with a
            // new header and the metadata.
            entryLoop@ for (entry in prepared) {
                onEntry(entry)
                val day = dayFormat.format(Date(entry.created))
                val metaLines = (if (ElementType.TIME in hidden && ElementType.EXPRESSION in hidden) 0 else 1) +
                    (if (ElementType.WEATHER !in hidden && entry.weather.isNotBlank() ||
                        ElementType.LOCATION !in hidden && entry.location.isNotBlank()) 1 else 0)
                // Counts lines from the hidden elements only when the entry carries no metadata
                // height.
                val metaHeight = entry.metadataHeight ?: (metaLines * 24f)
                var consumed = 0f
                var firstSlice = true
                while (true) {
                    // 同一天在同一页内连续出现时不再显示日期头
                    val showDate = !(pageFragments.isNotEmpty() && firstSlice && day == lastDay)
                    val headerHeight = if (showDate) 24f else 0f
                    // Leaves room for the date header when this slice shows one.
                    val available = 504f - usedHeight - headerHeight
                    val textHeight = entry.textHeight
                    val remaining = textHeight - consumed
                    // Room is kept for the metadata only when the rest of the text and the
                    // metadata both fit here; otherwise the text may use the whole space.
                    val textLimit = if (remaining + metaHeight <= available) available - metaHeight else available
                    val breaks = entry.breaks
                    // Picks the furthest line break whose rounded-up height fits; an entry with no
                    // text left can still take a zero-length slice for its metadata alone.
                    val cut = breaks.lastOrNull { it > consumed && ceil((it - consumed) / 24f) * 24f <= textLimit + 0.01f }
                        ?: if (remaining <= 0.01f && metaHeight <= available) consumed else null
                    // Nothing fits: an empty page means one line is taller than a page, otherwise
                    // the entry goes to a fresh page.
                    if (cut == null) {
                        if (pageFragments.isEmpty()) {
                            throw IllegalStateException("Notebook line exceeds a page")
                        }
                        flushPage()
                        continue
                    }
                    val lastLine = textHeight - 0.01f
                    // When the text would end here but its metadata would not fit, cut one break
                    // earlier so the metadata moves with the last lines onto the next page.
                    val end = if (cut >= lastLine && ceil((cut - consumed) / 24f) * 24f + metaHeight > available) {
                        breaks.lastOrNull {
                            it > consumed && it < cut && ceil((it - consumed) / 24f) * 24f <= available - metaHeight
                        } ?: if (pageFragments.isNotEmpty()) {
                            flushPage()
                            continue
                        } else {
                            cut
                        }
                    } else {
                        cut
                    }
                    val sliceHeight = ceil((end - consumed) / 24f) * 24f
                    // An entry counts as complete only when its last text and its metadata both
                    // sit on this page.
                    val complete = end >= lastLine && sliceHeight + metaHeight <= available + 0.01f
                    pageFragments.add(NotebookFragment(entry, consumed, end, usedHeight, showDate, complete, metaHeight))
                    // A complete entry also adds its metadata and one spare 24-unit line below it.
                    usedHeight = headerHeight + sliceHeight + (if (complete) metaHeight + 24f else 0f) + usedHeight
                    consumed = end
                    if (complete) {
                        lastDay = day
                        continue@entryLoop
                    }
                    flushPage()
                    firstSlice = false
                }
            }
            flushPage()
            // Page numbers start at 3 because the cover and summary pages come first.
            pages = chunks.mapIndexed { index, fragments ->
                ContentPage(fragments, index + 3, chunks.size + 2, layout, summary.year)
            }
        }

        // Finds the first new page whose fragment of the anchored entry reaches past the anchor's
        // old start, adjusted by the content offset, or the entry's last page if none does.
        if (refreshAll && anchor != null) {
            val anchorEntry = anchor.entry
            val anchorId = anchorEntry.index
            val candidates = pages.indices.filter { index ->
                pages[index].fragments.any { it.entry.index == anchorId }
            }
            val target = candidates.firstOrNull { index ->
                pages[index].fragments.any { fragment ->
                    fragment.entry.index == anchorId &&
                        fragment.sourceBottom > (anchor.sourceTop - anchorEntry.contentOffset).coerceAtLeast(0f) + fragment.entry.contentOffset
                }
            } ?: candidates.lastOrNull()
            // Adds 2 to skip the cover and summary pages.
            selectedIndex = if (target != null) target + 2 else selectedIndex
        }
        // Keeps the index within the cover, the summary and every content page.
        selectedIndex = selectedIndex.coerceIn(DEFAULT_SELECTED_INDEX, pages.size + 1)
        val extraPages = listOf<Page>(
            CoverPage(summary.year, state.color),
            SummaryPage(summary, pages.size + 2, ElementType.PAGE_NUMBERS !in hidden)
        )
        pagesState.value = NotebookData(extraPages + pages, typeface)
    }

    /** The year the next build covers, picked on the year wheel. */
    fun selectYear(year: Int) {
        uiState.value = uiState.value!!.copy(year = year)
        resetSelectedIndex()
    }

    fun resetSelectedIndex() {
        selectedIndex = DEFAULT_SELECTED_INDEX
    }

    /**
     * The output folder is deleted in a new scope because viewModelScope is already cancelled at
     * this point.
     */
    override fun onCleared() {
        loadJob?.cancel()
        val output = outputFile
        CoroutineScope(SupervisorJob() + Dispatchers.IO).launch { output?.delete() }
    }

    fun startBuild() {
        val current = uiState.value!!
        val year = current.year ?: return
        // When busy or preparingLog is set, the account check is skipped and nothing starts.
        if (current.busy || current.preparingLog || !refreshIfAccountChanged()) return
        // Takes a new request id so any earlier load or build result is ignored.
        val request = ++requestId
        loadJob = viewModelScope.launch {
            val log = LogManager()
            try {
                val book = withContext(Dispatchers.IO) { runInAccount { NotebookRepository.export(boxStore, year, log) } }
                // A superseded build must not replace the current output file; the picked year becomes the book.
                if (requestId == request) {
                    outputFile = book.folder
                    annualSummary = book.summary
                    entries = book.entries
                    rebuildPages()
                    uiState.value = uiState.value!!.copy(screen = BuildStatus.PREVIEW)
                }
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                onBuildFailed(log, exception, request)
            }
        }
    }

    /**
     * Throws IllegalStateException when the user id, the store instance or its open state differs
     * from the snapshot.
     */
    fun verifyAccount() {
        check(AppBootstrap.currentUid() == userId && NoticeRouter.boxStore === boxStore && !boxStore.isClosed)
    }

    // 账户未变返回 true；否则重置全部状态并重新加载，返回 false
    fun refreshIfAccountChanged(): Boolean {
        if (AppBootstrap.currentUid() == userId && NoticeRouter.boxStore === boxStore && !boxStore.isClosed) {
            return true
        }
        loadJob?.cancel()
        // Invalidates any coroutine still running so it cannot write into the reset state.
        requestId++
        pagesState.value = null
        entries = emptyList()
        annualSummary = null
        tempFile = null
        pendingText = null
        userId = AppBootstrap.currentUid()
        boxStore = NoticeRouter.boxStore
            ?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
        // busy is cleared before loadNotebook, whose busy guard would otherwise skip the reload.
        uiState.value = uiState.value!!.copy(screen = BuildStatus.SELECT, years = emptyList(), year = null, busy = false)
        loadNotebook()
        return false
    }

    fun loadNotebook() {
        // A load started while busy is skipped.
        if (uiState.value!!.busy) return
        val request = ++requestId
        loadJob = viewModelScope.launch {
            try {
                val notebook = withContext(Dispatchers.IO) { runInAccount { NotebookRepository.load(boxStore) } }
                // A newer load, build or account reset has happened, so this result is dropped.
                if (requestId != request) return@launch
                annualSummary = notebook.summary
                entries = notebook.entries
                typeface = notebook.typeface
                uiState.value = uiState.value!!.copy(years = notebook.years)
                rebuildPages()
            } catch (exception: CancellationException) {
                throw exception
            } catch (exception: Exception) {
                // A failed load leaves the notebook empty; the next account check reloads it.
            }
        }
    }

    /** The exported PDF that the save-as picker writes out; null until an export finished. */
    val notebookFile: File? get() = tempFile

    /** True while no build or export is running. */
    fun isIdle(): Boolean = uiState.value?.busy != true

    /** Writes [file] into the document the user picked at [uri]. */
    suspend fun importFile(uri: android.net.Uri, file: File) = withContext(Dispatchers.IO) {
        // When no output stream is opened for the uri, nothing is written and null is returned.
        AppBootstrap.appContext().contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } }
    }
}
