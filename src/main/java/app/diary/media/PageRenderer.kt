/*
 * Draws diary pages onto an Android Canvas in a fixed 420 by 595 unit space and arranges them onto
 * printable sheets. drawPage picks a layout by page type. A cover gets a solid colour, spine
 * shading, titles and a drawn face mark. A summary page gets yearly counts and a 12 by 31 mood
 * grid. A content page gets a background pattern, entry slices cut from pre-rendered tile bitmaps,
 * and per-entry footers. drawSheet scales each page into a cell and calls drawPage, and the
 * private helpers centre or right-align text against the fixed 420 unit width.
 */
package app.diary.media

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import app.codec.CoverColor
import app.codec.ElementType
import app.codec.FoldState
import app.codec.IndicatorStyle
import app.codec.CodedBufferWriter
import app.content.ContentPage
import app.content.CoverPage
import app.content.NotebookData
import app.content.Page
import app.content.SummaryPage
import emmo.diary.app.R
import java.text.DateFormatSymbols
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.PI
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

object PageRenderer {
    // Every page is drawn on a 420 x 595 canvas.
    fun drawPage(canvas: Canvas, page: Page, sans: Typeface, context: Context?) {
        val scale = 420 / 420f
        // The save here is paired with the restore at the end of drawPage, so the clip and scale
        // do not carry over into drawSheet's next page. Clearing to white first gives every page
        // type the same base.
        canvas.save(); canvas.scale(scale, 595 / 595f); canvas.clipRect(0f, 0f, 420f, 595f); canvas.drawColor(Color.WHITE)
        when (page) {
            is CoverPage -> {
                // OR-ing 0xFF000000 makes the cover fill opaque even if the stored rgb has no
                // alpha. Coral, jade and charcoal covers get near-white text, and every other
                // colour gets dark grey. Two strips, at x 17 to 23 and 23 to 28, shade the spine,
                // and the titles are shifted 8 units right.
                canvas.drawColor(page.color.rgb or 0xFF000000.toInt()); val textColor = if (page.color in listOf(CoverColor.CORAL, CoverColor.JADE, CoverColor.CHARCOAL)) 0xF0FFFFFF.toInt() else Color.rgb(63, 62, 71); val paint = Paint().apply { this.color = Color.BLACK; alpha = 26 }; canvas.drawRect(17f, 0f, 23f, 595f, paint); paint.color = Color.WHITE; paint.alpha = 36; canvas.drawRect(23f, 0f, 28f, 595f, paint); val bold = Typeface.create(sans, Typeface.BOLD); canvas.save(); canvas.translate(8f, 0f); drawCenteredText(canvas, "SUNNOTE", 110f, 25f, textColor, bold); drawCenteredText(canvas, "GOOD DAY", 141f, 25f, textColor, bold); canvas.restore()
                val mark = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = textColor; style = Paint.Style.STROKE; strokeWidth = 3f; strokeCap = Paint.Cap.ROUND; strokeJoin = Paint.Join.ROUND }
                // The face mark is a closed loop of cubic curves plus a smile curve, drawn in a
                // local frame at (138, 237). The two eye dots need FILL style.
                canvas.save(); canvas.translate(138f, 237f); val path = Path().apply { moveTo(82f, 14f); cubicTo(111f, 1f, 137f, 9f, 143f, 29f); cubicTo(154f, 43f, 157f, 69f, 148f, 85f); cubicTo(145f, 104f, 130f, 114f, 109f, 113f); cubicTo(85f, 118f, 59f, 117f, 40f, 110f); cubicTo(19f, 112f, 11f, 100f, 9f, 83f); cubicTo(0f, 66f, 4f, 47f, 12f, 35f); cubicTo(23f, 12f, 55f, 4f, 82f, 14f); close() }; canvas.drawPath(path, mark); canvas.drawPath(Path().apply { moveTo(60f, 70f); cubicTo(71f, 80f, 89f, 81f, 101f, 69f) }, mark); mark.style = Paint.Style.FILL; canvas.drawCircle(69.5f, 55.5f, 2.5f, mark); canvas.drawCircle(94.5f, 55.5f, 2.5f, mark); canvas.restore()
                // The style is switched back to STROKE because the eyes left it at FILL. Alpha 178
                // draws the badge outline at about 70 percent opacity.
                mark.style = Paint.Style.STROKE; mark.strokeWidth = 1f; mark.alpha = 178; canvas.drawRoundRect(RectF(192f, 485f, 244f, 509f), 12f, 12f, mark); canvas.save(); canvas.translate(8f, 0f); drawCenteredText(canvas, "365", 502f, 13f, textColor, Typeface.DEFAULT); drawCenteredText(canvas, "MOOD DIARY", 527f, 10f, textColor, Typeface.DEFAULT); drawCenteredText(canvas, page.year.toString(), 565f, 10f, textColor, Typeface.MONOSPACE); canvas.restore()
            }
            is SummaryPage -> {
                // The local helper draws one line of text, cut with an ellipsis to fit width. When
                // context is null, labels fall back to empty strings, so the numbers and dots
                // still render.
                val gray = Color.rgb(135, 135, 135); fun text(value: String, x: Float, y: Float, size: Float, color: Int = TEXT_COLOR, typeface: Typeface = Typeface.DEFAULT, width: Float = 360f) { val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = size; this.color = color; this.typeface = typeface }; canvas.drawText(TextUtils.ellipsize(value, paint, width, TextUtils.TruncateAt.END).toString(), x, y, paint) }
                text(context?.getString(R.string.record_year) ?: "", 32f, 41f, 10f, gray); text(page.summary.year.toString(), 31f, 91f, 40f, typeface = Typeface.SERIF)
                // The three statistics sit in columns 118.7 units apart, at x 32, 150.7 and 269.4,
                // each capped at 110 units wide. Counts are grouped as the default locale formats
                // them.
                sequenceOf(page.summary.countDays() to R.string.stat_days, page.summary.entries to R.string.action_notes, page.summary.characters to R.string.stat_characters).forEachIndexed { index, (value, label) -> val x = 32f + index * 118.7f; text(NumberFormat.getIntegerInstance().format(value), x, 141f, 22f, typeface = Typeface.SERIF, width = 110f); text(context?.getString(label) ?: "", x, 163f, 9.5f, gray, width = 110f) }
                val border = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(220, 220, 220); strokeWidth = 0.5f }; canvas.drawLine(32f, 184f, 388f, 184f, border); text(context?.getString(R.string.mood) ?: "", 32f, 209f, 9.5f, gray)
                // cellWidth is the dot size plus a 2 unit gap, about 10.58. The day labels sit
                // over their columns, so day 31 lands at 62 + 30 × 10.58 ≈ 379.4.
                val months = DateFormatSymbols.getInstance().shortMonths; val dotSize = 8.580646f; val cellWidth = dotSize + 2f; listOf(1, 5, 10, 15, 20, 25, 31).forEach { day -> text(day.toString(), 62f + (day - 1) * cellWidth, 231f, 7.5f, gray) }
                // Each row is 23.33 units tall and y is the row centre: month 0 sits at 249.67 and
                // month 11 at 506.33. A null day has no mood and leaves its cell empty. A positive
                // value draws the flower dot, and zero or below draws a grey dot.
                repeat(12) { month -> val y = 238f + month * 23.333334f + 23.333334f / 2f; text(months[month], 32f, y + 3f, 8.5f, gray, width = 26f); repeat(31) { day -> val value = page.summary.days[month][day] ?: return@repeat; drawMoodDot(border, canvas, 62f + day * cellWidth + dotSize / 2f, y, value > 0, dotSize) } }
                var x = 62f
                // Each legend entry moves x right by the measured label width plus 28 units. The
                // label itself starts 12 units after the dot's left edge.
                listOf(false to R.string.mood_annotation_bad, true to R.string.mood_annotation_good).forEach { (good, label) -> drawMoodDot(border, canvas, x + 3.5f, 529f, good, 7f); val value = context?.getString(label) ?: ""; text(value, x + 12f, 532f, 8.5f, gray); x += 28f + TextPaint().apply { textSize = 8.5f }.measureText(value) }
                // The summary page's footer is always numbered 2.
                drawPageFooter(canvas, 2, page.showPageNumbers, context)
            }
            is ContentPage -> {
                val options = page.options; val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(220, 220, 220); strokeWidth = 0.35f; alpha = 166 }
                when (options.style) {
                    // Dots are spaced 12 units apart, from x 30 to 390 and y 38 to 554, which
                    // gives 31 columns and 44 rows at alpha 217.
                    IndicatorStyle.EMPTY -> Unit; IndicatorStyle.DOTS -> { paint.alpha = 217; var y = 38f; while (y <= 555f) { var x = 30f; while (x <= 396f) { canvas.drawCircle(x, y, 0.65f, paint); x += 12f }; y += 12f } }
                    // The lines sit 24 units apart, from y 42 to 546, which gives 22 lines.
                    IndicatorStyle.LINED -> { var y = 42f; while (y <= 555f) { canvas.drawLine(24f, y, 396f, y, paint); y += 24f } }
                    // The grid has 12 unit squares: 44 horizontal lines from y 32 to 548 and 32
                    // vertical lines from x 24 to 396.
                    IndicatorStyle.GRID -> { var y = 32f; while (y <= 555f) { canvas.drawLine(24f, y, 396f, y, paint); y += 12f }; var x = 24f; while (x <= 396f) { canvas.drawLine(x, 32f, x, 555f, paint); x += 12f } }
                }
                // The formatters are built once per page and follow the default locale.
                val dateFormat = SimpleDateFormat("MM.dd", Locale.getDefault()); val weekFormat = SimpleDateFormat("EEE", Locale.getDefault()); val elements = options.elements
                page.fragments.forEach { fragment ->
                    val entry = fragment.entry; var top = fragment.top + 44f
                    if (fragment.header) {
                        // The weekday text is right-aligned to x 392 by measuring it at the same 9
                        // unit size used to draw it. The body then starts 24 units lower, below
                        // the header.
                        drawEllipsizedText(canvas, dateFormat.format(Date(entry.date)), 28f, top + 16f, 13f, typeface = Typeface.MONOSPACE); val weather = if (fragment.sourceTop > 0) " · ${context?.getString(R.string.weather_summary) ?: ""}" else ""; val meta = weekFormat.format(Date(entry.date)) + weather; val metaPaint = Paint().apply { textSize = 9f }; drawEllipsizedText(canvas, meta, 392f - metaPaint.measureText(meta), top + 15f, 9f, MUTED_COLOR); top += 24f
                    }
                    // A fragment shows only the slice sourceTop to sourceBottom of the entry's
                    // full rendered height. Tiles overlapping that slice are drawn relative to
                    // sourceTop, and the clip trims the overhang, so an entry split across pages
                    // shows each part once. For example, with sourceTop 300, a tile at 250 with
                    // height 100 is drawn at top minus 50 and only its lower 50 units show. A tile
                    // that fails to decode throws, and each bitmap is recycled right after it is
                    // drawn.
                    val sourceHeight = fragment.sourceBottom - fragment.sourceTop; canvas.save(); canvas.clipRect(28f, top, 392f, top + sourceHeight); entry.tiles.filter { it.top < fragment.sourceBottom && it.top + it.height > fragment.sourceTop }.forEach { tile -> val bitmap = BitmapFactory.decodeFile((if (ElementType.STICKERS in elements) tile.decorated else tile.plain).absolutePath) ?: throw IllegalStateException("Notebook tile missing"); try { canvas.drawBitmap(bitmap, null, RectF(28f, top + tile.top - fragment.sourceTop, 392f, top + tile.top - fragment.sourceTop + tile.height), Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)) } finally { bitmap.recycle() } }; canvas.restore()
                    if (fragment.footer) {
                        // The footer sits below the body, rounded up to whole 24 unit lines: a
                        // sourceHeight of 50 gives 3 lines and footerTop = top + 72. An emoji that
                        // fails to decode is skipped, but it still counts as present for the
                        // offset below.
                        val lines = ceil(sourceHeight / 24f).toInt(); val footerTop = top + lines * 24f; val emoji = if (ElementType.EXPRESSION !in elements) entry.expression else null; if (emoji != null) BitmapFactory.decodeFile(emoji.absolutePath)?.let { try { canvas.drawBitmap(it, null, RectF(28f, footerTop + 3f, 46f, footerTop + 21f), Paint(Paint.FILTER_BITMAP_FLAG)) } finally { it.recycle() } }
                        // The metadata block starts at x 52 beside an emoji, or at 28 without one.
                        val layout = DiaryLayout.metadata(entry.metadata, emoji != null); canvas.save(); canvas.translate(if (emoji != null) 52f else 28f, footerTop + 6f); layout.draw(canvas); canvas.restore()
                    }
                }
                drawPageFooter(canvas, page.pageNumber, ElementType.PAGE_NUMBERS !in elements, context)
            }
        }
        // Undoes the save, scale and clip made at the start of drawPage.
        canvas.restore()
    }

    fun drawSheet(canvas: Canvas, book: NotebookData, sheet: CodedBufferWriter, paper: Int, context: Context?) {
        // sheet.sequences[paper] holds page indices for one sheet, with null for empty slots. A
        // single token fills the whole sheet. Any other count uses a 2 by 2 grid, with column
        // index % 2 and row index / 2. The smaller scale ratio keeps the 420:595 shape and centres
        // the page. For example, a 842 × 1190 sheet gives 421 × 595 cells, scale 1, and an x
        // offset of 0.5.
        canvas.drawColor(Color.WHITE); val tokens = sheet.sequences[paper]; tokens.forEachIndexed { index, page -> page?.let { val cellWidth = sheet.width / if (tokens.size == 1) 1f else 2f; val cellHeight = sheet.height / if (tokens.size == 1) 1f else 2f; val scale = min(cellWidth / 420f, cellHeight / 595f); canvas.save(); canvas.translate(index % 2 * cellWidth + (cellWidth - 420f * scale) / 2f, index / 2 * cellHeight + (cellHeight - 595f * scale) / 2f); canvas.scale(scale, scale); drawPage(canvas, book.pages[it], book.font, context); canvas.restore() } }
        // Cut guides are drawn only on four-page sheets. The vertical guide turns dotted (1 on, 3
        // off) when the sheet is folded.
        if (tokens.size == 4) {
            val border = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.LTGRAY; strokeWidth = 0.5f; pathEffect = DashPathEffect(floatArrayOf(3f, 3f), 0f) }; canvas.drawLine(0f, sheet.height / 2f, sheet.width.toFloat(), sheet.height / 2f, border); border.pathEffect = if (sheet.fold == FoldState.FOLDED) DashPathEffect(floatArrayOf(1f, 3f), 0f) else DashPathEffect(floatArrayOf(3f, 3f), 0f); canvas.drawLine(sheet.width / 2f, 0f, sheet.width / 2f, sheet.height.toFloat(), border)
        }
    }

    private val MUTED_COLOR = Color.rgb(135, 135, 135)

    private val TEXT_COLOR = Color.rgb(55, 55, 55)

    /**
     * The text is centred across the full 420 unit page width, using a separate Paint with the
     * same size and typeface to measure it.
     */
    private fun drawCenteredText(canvas: Canvas, text: String, baseline: Float, size: Float, color: Int, typeface: Typeface) { val measure = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = size; this.typeface = typeface }; val x = (420f - measure.measureText(text)) / 2f; val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = size; this.color = color; this.typeface = typeface }; canvas.drawText(TextUtils.ellipsize(text, paint, 400f, TextUtils.TruncateAt.END).toString(), x, baseline, paint) }

    private fun drawEllipsizedText(canvas: Canvas, text: String, x: Float, baseline: Float, size: Float, color: Int = TEXT_COLOR, typeface: Typeface = Typeface.DEFAULT, width: Float = 360f) { val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply { textSize = size; this.color = color; this.typeface = typeface }; canvas.drawText(TextUtils.ellipsize(text, paint, width, TextUtils.TruncateAt.END).toString(), x, baseline, paint) }

    /**
     * A bad mood draws a grey disc with radius 0.42 × cell. A good mood draws six petals at 60
     * degree steps starting from the top, offset 0.26 × cell, plus a brown centre. The caller's
     * paint keeps whatever colour was set last.
     */
    private fun drawMoodDot(paint: Paint, canvas: Canvas, x: Float, y: Float, good: Boolean, cell: Float) { if (!good) { paint.color = Color.rgb(238, 238, 238); canvas.drawCircle(x, y, cell * 0.42f, paint) } else { paint.color = Color.rgb(232, 184, 65); repeat(6) { index -> val angle = PI * index / 3f - PI / 2f; canvas.drawCircle(x + cos(angle).toFloat() * cell * 0.26f, y + sin(angle).toFloat() * cell * 0.26f, cell * 0.24f, paint) }; paint.color = Color.rgb(181, 130, 47); canvas.drawCircle(x, y, cell * 0.1f, paint) } }

    /**
     * The page number is right-aligned to x 392. Without a context, or if the logo fails to
     * decode, only the number is drawn. The logo is scaled to 14 units high, and the name width is
     * capped so logo, gap and name fit in 240 units, centred as a group. Setting the colour resets
     * alpha, so alpha is set again to 115 for the divider.
     */
    private fun drawPageFooter(canvas: Canvas, pageNumber: Int, showNumber: Boolean, context: Context?) { val text = pageNumber.toString(); val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 9f; typeface = Typeface.MONOSPACE }; if (showNumber) { drawEllipsizedText(canvas, text, 392f - paint.measureText(text), 573f, 9f, color = MUTED_COLOR, typeface = Typeface.MONOSPACE) }; if (context == null) return; val app = context.getString(R.string.app_name); val logo = BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher_round) ?: return; try { val logoHeight = 14f; val logoWidth = logo.width * logoHeight / logo.height; paint.typeface = Typeface.DEFAULT; val gap = 14f; val textWidth = min(paint.measureText(app), 240f - logoWidth - gap); val x = (420f - logoWidth - gap - textWidth) / 2f; paint.alpha = 178; canvas.drawBitmap(logo, null, RectF(x, 563f, x + logoWidth, 563f + logoHeight), paint); paint.color = MUTED_COLOR; paint.alpha = 115; paint.strokeWidth = 0.5f; canvas.drawLine(x + logoWidth + 6.5f, 566f, x + logoWidth + 6.5f, 574f, paint); drawEllipsizedText(canvas, app, x + logoWidth + gap, 573f, 9f, MUTED_COLOR, width = textWidth) } finally { logo.recycle() } }

}
