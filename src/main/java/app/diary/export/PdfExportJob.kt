/*
 * Turns the numbered diary JSON files written by the directory export into PDF pages, one diary at
 * a time. Each file is decoded, its attribute strings are defaulted and validated, and it is laid
 * out in a DiaryView whose width is the page width minus padding, measured again after emoji
 * loading. The view's height is cut into slices, and each slice becomes its own page drawn over an
 * EmmoBackground with a border. months records the page index where each new yyyy-MM starts, and
 * onPageRendered reports progress after every diary. Sizes are worked out in pixels and divided by
 * density to give PDF points.
 */
package app.diary.export

import androidx.core.content.ContextCompat
import app.AppBootstrap
import app.holder.Helper
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.DiaryView
import emmo.diary.app.view.background.EmmoBackground
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.pdf.PdfDocument
import android.os.Build
import android.view.Gravity
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import org.json.JSONArray
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import emmo.diary.app.R

internal suspend fun PdfExportJob(
    minPageWidth: Int,
    totalMonths: Int?,
    store: Helper,
    months: ArrayList<Pair<String, Int>>,
    document: PdfDocument,
    onPageRendered: (Int, Int) -> Unit,
    context: CoroutineContext,
    outputDir: File,
) {
    val resources = AppBootstrap.application.resources
    val density = resources.displayMetrics.density
    val displayMetrics = resources.displayMetrics
    // The page width is at least 200 dp in pixels; at density 2 that is 400 px, and a minPageWidth
    // of 500 replaces it.
    var pageWidth = (200 * displayMetrics.density).toInt()
    if (minPageWidth >= pageWidth) {
        pageWidth = minPageWidth
    }

    val rpx = density
    val padding = (12 * rpx).toInt()
    val pageIndexRef = java.util.concurrent.atomic.AtomicInteger(0)
    val pageWidth2 = pageWidth
    // totalMonths is used as the number of numbered JSON files to read; a null value throws
    // NullPointerException here.
    for (i in 0 until totalMonths!!) {
        Helper.verifyAccess(context, store)
        val diary = withContext(Dispatchers.IO) {
            AppBootstrap.json.decodeFromString(Diary.serializer(), File(outputDir, "$i.json").readText())
        }
        val foregroundAttr = diary.foregroundAttr
        diary.foregroundAttr = if (foregroundAttr == null || foregroundAttr.isBlank()) "[]" else foregroundAttr
        val todoAttr = diary.todoAttr
        diary.todoAttr = if (todoAttr == null || todoAttr.isBlank()) "[]" else todoAttr
        val attachAttr = diary.attachAttr
        diary.attachAttr = if (attachAttr == null || attachAttr.isBlank()) "[]" else attachAttr
        // A bad range, an overlapping attachment, an unknown attachment type, an unparsable colour
        // or invalid sticker JSON all become one PdfExportException, so a corrupt entry stops the
        // whole export with the generic failure message.
        try {
            val length = diary.content?.length ?: 0
            var boxPosition = 0
            // Attachments are checked in the order given by SortComparator(0), and each must start
            // at or after the previous one's end: [0,5) then [5,9) passes, but [0,5) then [4,9)
            // fails the require.
            for (item in diary.attachList.sortedWith(SortComparator(0))) {
                Helper.checkRange(length, item.start, item.end)
                require(item.start >= boxPosition)
                require(item.type == 1 || item.type == 2 || item.type == 3)
                boxPosition = item.end
            }
            diary.todoList.forEach { item -> Helper.checkRange(length, item.start, item.end) }
            diary.foregroundList.forEach { item ->
                Helper.checkRange(length, item.start, item.end)
                // The parsed colour is thrown away; the call is there only to raise
                // IllegalArgumentException on an unparsable string.
                Color.parseColor(item.color)
            }
            diary.sticker?.takeUnless { it.isBlank() }?.let { JSONArray(it) }
        } catch (exception: Exception) {
            throw PdfExportException(R.string.pdf_export_failed)
        }

        // Locale.US keeps the month key in ASCII digits whatever the device locale is.
        val monthKey = SimpleDateFormat("yyyy-MM", Locale.US).format(Date(diary.date))
        // A month entry is added only when this diary's month differs from the last one recorded.
        // It is paired with the number of pages finished so far, which is the zero-based index of
        // this diary's first page.
        if (months.lastOrNull()?.first != monthKey) {
            months.add(Pair(monthKey, pageIndexRef.get()))
        }

        val diaryView = DiaryView(AppBootstrap.application, null)
        diaryView.arrangeForExport()
        val background = EmmoBackground(AppBootstrap.application, null)
        diaryView.measure(
            View.MeasureSpec.makeMeasureSpec(pageWidth2 - padding * 2, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        diaryView.layout(0, 0, diaryView.measuredWidth, diaryView.measuredHeight)
        // The first layout gives the view a size before emoji loading, which is limited to two
        // minutes and throws TimeoutCancellationException if it runs longer.
        withTimeout(120000L, LoadEmojiCoroutine(diaryView, diary))

        // The view is measured and laid out again, so the height used for slicing reflects the
        // content after loading.
        diaryView.measure(
            View.MeasureSpec.makeMeasureSpec(pageWidth2 - padding * 2, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
        )
        diaryView.layout(0, 0, diaryView.measuredWidth, diaryView.measuredHeight)
        val maxPageHeight = (40 * rpx).toInt()
        val maxTotalContentHeight = (14400 * rpx).toInt()
        val totalHeight = diaryView.height
        // A zero height, or one above 2,000,000 dp, ends the export with the failure message.
        if (totalHeight <= 0 || totalHeight / rpx > 2000000.0f) {
            throw PdfExportException(R.string.pdf_export_failed)
        }
        if (diaryView.layoutLocked) {
            val binding = diaryView.binding
            // Sticker bitmaps that carry a gainmap are copied into plain ARGB_8888 bitmaps.
            binding.stickerLayout.stickerList.forEach { info ->
                val sticker = info.sticker.sticker ?: return@forEach
                // hasGainmap exists only from API 34, hence the version check inside the
                // condition.
                val bitmap = sticker.bitmap
                if (bitmap != null
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                    && bitmap.hasGainmap()
                ) {
                    // The replacement bitmap is created without a gainmap, so after the draw the
                    // sticker keeps only plain pixels.
                    val newBitmap = Bitmap.createBitmap(
                        sticker.bitmap.width,
                        sticker.bitmap.height,
                        Bitmap.Config.ARGB_8888,
                    )
                    newBitmap.density = sticker.bitmap.density
                    val canvas = Canvas(newBitmap)
                    canvas.drawBitmap(sticker.bitmap, 0.0f, 0.0f, null)
                    sticker.bitmap = newBitmap
                }
            }
            val dividerView = binding.divider
            if (dividerView.width > 0 && dividerView.height > 0) {
                // The divider's background is rendered once into a bitmap of the divider's current
                // size and set back as a FILL BitmapDrawable, so every page draws that fixed
                // image.
                val dividerBitmap = Bitmap.createBitmap(
                    dividerView.width,
                    dividerView.height,
                    Bitmap.Config.ARGB_8888,
                )
                val dividerDrawable = dividerView.background
                dividerDrawable.setBounds(0, 0, dividerView.width, dividerView.height)
                dividerDrawable.draw(Canvas(dividerBitmap))
                val bitmapDrawable = BitmapDrawable(diaryView.resources, dividerBitmap)
                bitmapDrawable.gravity = Gravity.FILL
                dividerView.background = bitmapDrawable
            }
        }

        var offsetY = 0
        while (offsetY < totalHeight) {
            Helper.verifyAccess(context, store)
            // Each slice ends at most 14400 dp, minus both paddings and the 40 dp footer, below
            // offsetY. At density 2 that is 28800 - 48 - 80 = 28672 px, clamped to totalHeight for
            // the last slice.
            var nextPageHeight = maxTotalContentHeight - padding * 2 - maxPageHeight + offsetY
            if (nextPageHeight > totalHeight) {
                nextPageHeight = totalHeight
            }
            var sliceEnd = nextPageHeight
            // Move the page break up to the top of the text line it would cut through.
            if (nextPageHeight != totalHeight) {
                val editText = diaryView.contentEditText
                val layout = editText.layout
                if (layout != null) {
                    val rect = Rect()
                    editText.getDrawingRect(rect)
                    diaryView.offsetDescendantRectToMyCoords(editText, rect)
                    // This converts the break from diaryView coordinates into the text layout's
                    // coordinates by removing the EditText's top within the view and its top
                    // padding.
                    val remappedY = nextPageHeight - rect.top - editText.totalPaddingTop
                    if (remappedY >= 0 && remappedY < layout.height) {
                        val line = layout.getLineForVertical(remappedY)
                        sliceEnd = rect.top + editText.totalPaddingTop + layout.getLineTop(line)
                        // If the line starts at or above the current offset, for example a single
                        // line taller than the slice, the unadjusted break is kept so the loop
                        // still advances.
                        if (sliceEnd <= offsetY) {
                            sliceEnd = nextPageHeight
                        }
                    }
                }
            }
            // The page height in pixels is the slice plus top and bottom padding, plus the 40 dp
            // footer area unless the slice reaches the end. At density 2, a 1000 px slice that is
            // not last gives 48 + 1000 + 80 = 1128 px, or 564 points.
            val containerSize = padding * 2 + (sliceEnd - offsetY)
            val footerHeight = totalHeight
            val actualHeight =
                containerSize + if (sliceEnd < footerHeight) maxPageHeight else 0
            // The height is converted to points and kept at least 1, because PdfDocument rejects
            // page heights that are not positive.
            val sliceHeight = (actualHeight / rpx).toInt().let { if (it < 1) 1 else it }
            val pageInfo = PdfDocument.PageInfo.Builder(
                (pageWidth2 / rpx).toInt(),
                sliceHeight,
                pageIndexRef.incrementAndGet(),
            ).create()
            val page = document.startPage(pageInfo)
            // finishPage sits in finally so the started page is always closed even when drawing
            // throws, since PdfDocument allows only one open page at a time.
            try {
                val canvas = page.canvas
                val scaleFactor = 1 / rpx
                // Scaling by 1/density lets all drawing below use pixel coordinates on a canvas
                // sized in points.
                canvas.scale(scaleFactor, scaleFactor)
                background.measure(
                    View.MeasureSpec.makeMeasureSpec(pageWidth2, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(actualHeight, View.MeasureSpec.EXACTLY),
                )
                background.layout(0, 0, pageWidth2, actualHeight)
                background.draw(canvas)
                canvas.save()
                // The clip keeps only the padded area, and the translate moves the view up by
                // offsetY so the current slice lands just under the top padding.
                canvas.clipRect(
                    padding,
                    padding,
                    pageWidth2 - padding,
                    actualHeight - padding,
                )
                canvas.translate(padding.toFloat(), (padding - offsetY).toFloat())
                diaryView.draw(canvas)
                canvas.restore()
                val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                borderPaint.color = ContextCompat.getColor(
                    AppBootstrap.application,
                    R.color.tipping_stats_text_color,
                )
                borderPaint.style = Paint.Style.STROKE
                borderPaint.strokeWidth = 1.5f * rpx
                // The border sits one density unit inside the padding edge; at density 2 and 24 px
                // padding it runs from 26 px to the width minus 26 px.
                val inset = padding + rpx
                val insetRight = pageWidth2 - padding - rpx
                val insetBottom = actualHeight - padding - rpx
                canvas.drawRect(inset, inset, insetRight, insetBottom, borderPaint)
            } finally {
                document.finishPage(page)
            }
            // The next slice starts where this one ended, so a line moved off one page begins the
            // next.
            offsetY = sliceEnd
            // yield lets cancellation and other coroutines run between pages.
            yield()
        }

        // Progress is reported as diaries done out of the total, for example (3, 10) after the
        // third file.
        onPageRendered(i + 1, totalMonths)
        yield()
    }
}
