/*
 * Builds several Glance app-widget layouts by reading the current widget size, deriving dp
 * dimensions from it, and prerendering the costly parts (text, day icons, backgrounds) into
 * bitmaps that are twice the dp size in pixels. Each public render function caches its bitmaps
 * with remember, keyed on the inputs that shape them, and then wraps its content in
 * renderPatternBackground, which supplies the rounded patterned backdrop and a click action built
 * around actionKey. A day's image comes from createDayPainter or getDayIconResId: a bitmap from
 * images keyed by the mood path, an icon from a typed array, or the widget_renderer_mood drawable.
 * getTypefaceFor uses the bundled font unless the text contains Cyrillic characters.
 */
package app.diary.ui2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.glance.GlanceModifier
import androidx.glance.Image
import androidx.glance.ImageProvider
import androidx.glance.LocalContext
import androidx.glance.LocalSize
import androidx.glance.action.ActionParameters
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.appWidgetBackground
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box
import androidx.glance.layout.height
import androidx.glance.layout.width
import app.util.key.ActionLink
import app.widget.data.WidgetDaySummary
import app.widget.data.WidgetSnapshot
import kotlin.math.roundToInt
import emmo.diary.app.R

object WidgetRenderer {

    /**
     * Every click action built here stores its action name under this key, and the widget receiver
     * reads it back by the same name; renderMemoryWidget adds two more keys beside it.
     */
    val actionKey = ActionParameters.Key<String>("app_widget_action")

    /**
     * Wraps a single actionKey pair, so the resulting link carries only the action name and no
     * other parameters.
     */
    fun createActionLink(value: String): ActionLink {
        return ActionLink(actionParametersOf(this.actionKey to value))
    }

    @Composable
    @JvmStatic
    fun renderCalendarWidget(
        title: String, labels: List<String>, cells: List<List<String?>>,
        summaries: List<WidgetDaySummary>, images: Map<String, Bitmap>
    ) {
        val dpSize = LocalSize.current
        val context = LocalContext.current
        // Worked size for a 320x200 dp widget: min 200, padStart 17.6, padEnd 10 raised to 16,
        // contentWidth 284.8, cellWidth about 40.7, titleTextSize 11.6 raised to 18, cellTextSize
        // 7.6 raised to 12, cellHeight 21.6, titleHeight 28.8, paddingBetween 4.6 raised to 6.
        val min = minOf(dpSize.width.value, dpSize.height.value)
        val padStart = (dpSize.width.value * 0.055f).coerceIn(16.0f, 24.0f)
        val padEnd = (dpSize.height.value * 0.05f).coerceIn(16.0f, 24.0f)
        val contentWidth = dpSize.width.value - (padStart * 2.0f)
        val cellWidth = contentWidth / 7.0f
        val titleTextSize = (min * 0.058f).coerceIn(18.0f, 22.0f)
        val cellTextSize = (0.038f * min).coerceIn(12.0f, 14.0f)
        val cellHeight = cellTextSize * 1.8f
        val titleHeight = 1.6f * titleTextSize
        val paddingBetween = (min * 0.023f).coerceIn(6.0f, 10.0f)

        // Trailing weeks without any day are dropped; an empty grid keeps one blank week.
        val finalGrid = cells
            .dropLastWhile { week -> week.all { it == null } }
            .ifEmpty { listOf(List(7) { null as String? }) }

        // Height left for the week rows after both vertical paddings, the title, the weekday label
        // row and two gaps; for the 320x200 example this is 200 - 32 - 28.8 - 21.6 - 12 = 105.6.
        val calendarHeight = dpSize.height.value - (padEnd * 2.0f) - titleHeight - cellHeight - (paddingBetween * 2.0f)

        // Rows share the remaining height evenly, so five weeks in the example give 21.12 dp each,
        // and fewer weeks make every row taller.
        val bitmapTargetHeight = calendarHeight / finalGrid.size

        // Icons fill 78% of the smaller cell side; for the example this is min(40.7, 21.12) *
        // 0.78, about 16.5 dp.
        val emojiSize = minOf(cellWidth, bitmapTargetHeight) * 0.78f
        // The digit size is clamped to 14..18 and then capped at 45% of the smaller cell side; in
        // the example the cap of about 9.5 wins over 14.
        val numberSize = minOf(
            (0.047f * min).coerceIn(14.0f, 18.0f),
            minOf(cellWidth, bitmapTargetHeight) * 0.45f
        )

        val titleTypeface = getTypefaceFor(title)

        // Title width plus 16 dp of slack, never wider than contentWidth, so a long title is
        // limited to the content area.
        val layoutWidthOverflow = remember(title, titleTextSize, contentWidth, titleTypeface) {
            val titlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                typeface = titleTypeface
                textSize = titleTextSize
            }
            val titleWidth = titlePaint.measureText(title) + 16
            if (titleWidth > contentWidth) contentWidth else titleWidth
        }

        // The capacity of at least n * 4 / 3 + 1 holds all summaries under the default 0.75 load
        // factor without rehashing (30 summaries give 41). When two summaries share a dateKey, the
        // later one wins.
        val summariesByDay = LinkedHashMap<String?, WidgetDaySummary>(maxOf((summaries.size * 4) / 3 + 1, 16)).apply {
            for (item in summaries) {
                this[item.dateKey] = item
            }
        }

        // Digits contain no Cyrillic, so this always resolves to the bundled font.
        val digitTypeface = getTypefaceFor("0123456789")
        val labelText = labels.joinToString("")
        val labelTypeface = getTypefaceFor(labelText)

        // Week rows start below the label row and one gap; gridHeight adds every row on top of
        // that offset.
        val gridTop = cellHeight + paddingBetween
        val gridHeight = finalGrid.size * bitmapTargetHeight + gridTop

        // The bitmap is rebuilt only when a key changes. gridHeight is not a key, but it is
        // derived only from finalGrid.size, bitmapTargetHeight, cellHeight and paddingBetween,
        // which are keys.
        val calendarBitmap = remember(
            context, finalGrid, labels, summariesByDay, images,
            cellWidth, bitmapTargetHeight, emojiSize, numberSize,
            digitTypeface, cellHeight, cellTextSize, labelTypeface, paddingBetween
        ) {
            // The bitmap is drawn at twice the dp size, so every x and y below is doubled. The
            // maxOf(..., 1) keeps createBitmap from receiving a zero size on a degenerate layout.
            val bitmapWidth = maxOf((cellWidth * 7.0f * 2.0f).roundToInt(), 1)
            val bitmapHeight = maxOf((gridHeight * 2.0f).roundToInt(), 1)
            val calendarBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(calendarBitmap)
            val paint = Paint(3)

            // Each weekday label is rendered to its own bitmap, drawn at its column's doubled x
            // offset in the top row, and recycled right away because the canvas has already copied
            // its pixels.
            for ((index, label) in labels.withIndex()) {
                val labelBitmap = TextBitmapRenderer.renderTextToBitmap(
                    label, cellWidth, cellHeight, cellTextSize,
                    -5921371, labelTypeface, true, 1, 0.0f, false
                )
                canvas.drawBitmap(labelBitmap, index.toFloat() * cellWidth * 2.0f, 0.0f, paint)
                labelBitmap.recycle()
            }

            for ((weekIndex, week) in finalGrid.withIndex()) {
                for ((dayIndex, dayKey) in week.withIndex()) {
                    // Null cells stay blank, so padding days before the first or after the last
                    // day of the month draw nothing.
                    if (dayKey == null) continue
                    val x2 = dayIndex.toFloat() * cellWidth * 2.0f
                    val y2 = (weekIndex.toFloat() * bitmapTargetHeight + gridTop) * 2.0f

                    val summary = summariesByDay[dayKey]
                    // Days with no summary or a zero count show only the day number: a key ending
                    // in "-07" yields "07", which trims to "7". A key ending in "-00" trims to
                    // empty and falls back to "0", and a key without '-' is used whole.
                    if (summary == null || summary.count == 0) {
                        var result = dayKey.substringAfterLast('-', dayKey).trimStart('0')
                        if (result.isEmpty()) {
                            result = "0"
                        }

                        val numberBitmap = TextBitmapRenderer.renderTextToBitmap(
                            result, cellWidth, bitmapTargetHeight, numberSize,
                            -10063753, digitTypeface,
                            true, 1, 0.0f, false
                        )
                        canvas.drawBitmap(numberBitmap, x2, y2, paint)
                        numberBitmap.recycle()
                        continue
                    }

                    // x2 and y2 are already in doubled bitmap pixels, where a cell is cellWidth * 2 wide
                    // and bitmapTargetHeight * 2 tall, so adding the undoubled cellWidth and
                    // bitmapTargetHeight lands on the cell centre.
                    val cellCenterX = x2 + cellWidth
                    val cellCenterY = y2 + bitmapTargetHeight

                    val mood = summary.mood
                    // A bitmap is only looked up for moods whose type is non-zero. Type 0 or a
                    // missing image falls through to the drawable branch.
                    val loadedResult = mood?.takeIf { it.type != 0 }?.let { images[it.path] }

                    if (loadedResult != null) {
                        // Scales the longest side to twice emojiSize and keeps the aspect ratio: a
                        // 128x64 bitmap with emojiSize 16 gets scale 32 / 128 = 0.25 and is drawn
                        // 32x16, centred on the cell.
                        val bmpScale = emojiSize * 2.0f / maxOf(loadedResult.width, loadedResult.height)
                        val halfWidth = loadedResult.width * bmpScale / 2.0f
                        val halfHeight = loadedResult.height * bmpScale / 2.0f
                        canvas.drawBitmap(
                            loadedResult, null,
                            RectF(cellCenterX - halfWidth, cellCenterY - halfHeight, cellCenterX + halfWidth, cellCenterY + halfHeight),
                            paint
                        )
                    } else {
                        // A mood of type 0 uses the indexed icon from getDayIconResId. A null
                        // mood, or a non-zero type whose image is not in images, uses
                        // widget_renderer_mood.
                        val emojiDrawable = ContextCompat.getDrawable(
                            context,
                            if (mood != null && mood.type == 0) {
                                this.getDayIconResId(context, summary)
                            } else R.drawable.widget_renderer_mood
                        )
                        val drawableMutated = emojiDrawable?.mutate()
                        if (drawableMutated != null) {
                            // Drawables without an intrinsic size report -1, so both sides are
                            // floored at 1 to keep the scale division positive and finite.
                            val intrinsicWidth = maxOf(drawableMutated.intrinsicWidth, 1)
                            val intrinsicHeight = maxOf(drawableMutated.intrinsicHeight, 1)
                            val iconScale = emojiSize * 2.0f / maxOf(intrinsicWidth, intrinsicHeight)
                            val halfW2 = intrinsicWidth * iconScale / 2.0f
                            val halfH2 = intrinsicHeight * iconScale / 2.0f

                            drawableMutated.setBounds(
                                (cellCenterX - halfW2).roundToInt(),
                                (cellCenterY - halfH2).roundToInt(),
                                (cellCenterX + halfW2).roundToInt(),
                                (cellCenterY + halfH2).roundToInt()
                            )
                            drawableMutated.draw(canvas)
                        }
                    }
                }
            }
            calendarBitmap
        }

        // Tapping anywhere on the calendar sends the home action.
        renderPatternBackground(
            ItemStatus.DOT,
            GlanceModifier.clickable(createActionLink("app_widget_action_home"))
        ) {
            CalendarWidgetContent(
                padStart, padEnd, titleHeight, paddingBetween, contentWidth, gridHeight, title,
                titleTextSize, layoutWidthOverflow, calendarBitmap, cellHeight, finalGrid,
                labels, bitmapTargetHeight, summariesByDay
            )
        }
    }

    @Composable
    fun renderMemoryWidget(
        snapshot: WidgetSnapshot,
        images: Map<String, Bitmap>
    ) {
        val dpSize = LocalSize.current
        val context = LocalContext.current
        // Scales against a 338x158 reference and caps the result at 1.4 but sets no floor, so
        // small widgets shrink every dimension that uses scale.
        val scale = minOf(
            dpSize.width.value / 338.0f,
            dpSize.height.value / 158.0f
        ).let { if (it > 1.4f) 1.4f else it }

        // Leaves 139 dp (scaled) beside the text for the image side of the layout; this width
        // decides the line break below.
        val textWidth = dpSize.width.value - (139f * scale)
        val memory = snapshot.memory
        // A memory with a blank title shows widget_renderer text, and no memory at all shows
        // widget_on_this_day_empty_title.
        val memoryTitle = memory?.title?.let {
            if (it.isBlank()) context.getString(R.string.widget_renderer) else it
        } ?: context.getString(R.string.widget_on_this_day_empty_title)
        val typeface = getTypefaceFor(memoryTitle)

        // Two lines are used when the title contains an explicit newline or is wider than
        // textWidth at a text size of 20 * scale.
        val shouldTwoLines = remember(memoryTitle, typeface, textWidth, scale) {
            memoryTitle.contains('\n') || TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                textSize = 20f * scale
            }.measureText(memoryTitle) > textWidth
        }

        // With a memory, the height is 46 + 28 = 74, raised to 78, or 46 + 44 = 90 for two lines.
        // Without a memory it is max(78, 67) = 78.
        val titleHeight = if (shouldTwoLines) 44.0f else 28.0f
        val widgetHeight = maxOf(78.0f, if (memory != null) 46.0f + titleHeight else 67.0f)

        val memoryPainter = createDayPainter(context, memory?.day, images)
        // Record id 0 is sent when there is no memory, together with the snapshot's owner, under
        // the two memory keys.
        val recordId = memory?.recordId ?: 0L
        val ownerUserId = snapshot.ownerUserId

        val action = ActionLink(
            actionParametersOf(
                this.actionKey to "app_widget_action_memory",
                ActionParameters.Key<String>("widget_memory_owner") to ownerUserId,
                ActionParameters.Key<Long>("widget_memory_record") to recordId
            )
        )

        renderPatternBackground(ItemStatus.DOT, GlanceModifier.clickable(action)) {
            MemoryWidgetContent(
                scale, widgetHeight, context, dpSize, memoryPainter,
                memory, memoryTitle, textWidth, titleHeight, snapshot
            )
        }
    }

    @Composable
    fun renderDateBadge(date: String, weekday: String, year: String?) {
        val dpSize = LocalSize.current
        // Scales against a 166x166 reference, capped at 1.5 so large widgets stop growing.
        val scale = minOf(
            dpSize.width.value / 166.0f,
            dpSize.height.value / 166.0f
        ).let { if (it > 1.5f) 1.5f else it }

        val headHeight = 46.0f * scale
        val dateWidth = 56f * scale
        val typeface = getTypefaceFor(weekday)
        val weekdayTextSize = 12f * scale

        // Weekday width plus 3 dp (scaled) of spacing, capped to the width left after the date
        // column and a 16 dp (scaled) margin.
        val computedWidth = remember(weekday, dpSize, scale, typeface) {
            val weekdayTextWidth = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.typeface = typeface
                textSize = weekdayTextSize
            }.measureText(weekday)
            val spacing = 3f * scale
            val maxWidth = dpSize.width.value - dateWidth - 16f * scale
            minOf(spacing + weekdayTextWidth, maxWidth)
        }

        // The header bitmap depends only on the size; weekday and colors do not affect it.
        val badgeBitmap = remember(dpSize, headHeight) {
            val badgeWidth = dpSize.width.value
            val targetHeight = minOf(
                32.0f,
                minOf(dpSize.width.value, dpSize.height.value) * 0.18f
            )

            val bitmapWidth = maxOf((badgeWidth * 2.0f).toInt(), 1)
            // The pixels are twice the dp size, and the canvas is scaled by 2 so that drawing
            // below uses dp coordinates.
            Bitmap.createBitmap(bitmapWidth, maxOf((headHeight * 2.0f).toInt(), 1), Bitmap.Config.ARGB_8888).apply {
                val canvas = Canvas(this)
                canvas.scale(2.0f, 2.0f)
                // Only the two top corners are rounded, with the same radius formula as
                // renderPatternBackground, so the header follows the widget's rounded top edge.
                // The bottom corners stay square.
                val path = Path().apply {
                    addRoundRect(
                        RectF(0.0f, 0.0f, badgeWidth, headHeight),
                        floatArrayOf(targetHeight, targetHeight, targetHeight, targetHeight, 0f, 0f, 0f, 0f),
                        Path.Direction.CW
                    )
                }
                canvas.clipPath(path)
                val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = -3350290
                }
                canvas.drawRect(0.0f, 0.0f, badgeWidth, headHeight, paint)
                paint.color = -5851714
                // A 2 dp strip in a second color along the bottom edge of the header.
                canvas.drawRect(0.0f, headHeight - 2.0f, badgeWidth, headHeight, paint)
            }
        }

        renderPatternBackground(
            ItemStatus.GRID,
            GlanceModifier.clickable(createActionLink("app_widget_action_home"))
        ) {
            DateBadgeContent(headHeight, scale, badgeBitmap, date, dateWidth, weekday, computedWidth, year, dpSize)
        }
    }

    @Composable
    @JvmStatic
    fun renderDiaryButton(
        snapshot: WidgetSnapshot,
        title: String,
        images: Map<String, Bitmap>
    ) {
        val dpSize = LocalSize.current
        val scale = minOf(
            dpSize.width.value / 166.0f,
            dpSize.height.value / 166.0f
        ).let { if (it > 1.5f) 1.5f else it }

        val context = LocalContext.current
        val summaryData = snapshot.today
        val imageBox = createDayPainter(context, summaryData, images)
        // A day with at least one entry opens the diary; otherwise the tap starts a new entry.
        val action = if (summaryData.count > 0) "app_widget_action_diary" else "app_widget_action_add"

        renderPatternBackground(ItemStatus.GRID, GlanceModifier.clickable(createActionLink(action))) {
            DiaryButtonContent(title, dpSize, scale, imageBox, snapshot)
        }
    }

    /** The week widget without day summaries: every box shows its label. */
    @Composable
    @JvmStatic
    fun renderWeekWidget(days: List<List<String?>>, dates: List<String?>, labels: List<String>, subtitle: String, images: Map<String, Bitmap>) =
        renderWeekWidget(days, dates, labels, subtitle, images, emptyList())

    @Composable
    @JvmStatic
    fun renderWeekWidget(
        days: List<List<String?>>,
        dates: List<String?>,
        labels: List<String>,
        subtitle: String,
        images: Map<String, Bitmap>,
        summaries: List<WidgetDaySummary>,
    ) {
        val dpSize = LocalSize.current
        val context = LocalContext.current
        val widthScale = dpSize.width.value / 356.0f
        val heightScale = dpSize.height.value / 110.0f
        // The height scale is floored at 1 so a short widget is not shrunk by height alone, and
        // the result is clamped to 0.85..1.4. A 356x110 widget gives exactly 1.
        val scaleFactor = minOf(widthScale, heightScale.coerceAtLeast(1.0f)).coerceIn(0.85f, 1.4f)
        // Compact when the height is under 130 dp (scaled): the 356x110 example is compact, with a
        // 24 dp header and a 6 dp gap.
        val isCompact = dpSize.height.value < 130 * scaleFactor
        val padding = 12 * scaleFactor
        val columnWidth = (dpSize.width.value - 2 * padding) / 7.0f
        val headerHeight = (if (isCompact) 24 else 42) * scaleFactor
        val textHeight = 18 * scaleFactor
        val boxGap = 3 * scaleFactor
        val gap = (if (isCompact) 6 else 12) * scaleFactor
        // The box is the smallest of 38 dp, the column width minus 4, and the leftover height. For
        // 356x110 this is min(38, 47.43 - 4 = 43.43, 110 - 24 - 18 - 3 - 6 - 12 = 47) = 38.
        val boxSize = minOf(
            38 * scaleFactor,
            minOf(
                columnWidth - 4 * scaleFactor,
                dpSize.height.value - headerHeight - textHeight - boxGap - gap - padding
            )
        )

        // Floored at 1 dp so a widget too small for any box still gets a positive size.
        val iconBoxHeight = if (boxSize < 1.0f) 1.0f else boxSize

        renderPatternBackground(
            ItemStatus.DOT,
            GlanceModifier.clickable(createActionLink("app_widget_action_home"))
        ) {
            WeekWidgetContent(
                isCompact, scaleFactor, headerHeight, gap, subtitle, dpSize,
                dates, days, context, images, iconBoxHeight, boxGap, columnWidth,
                textHeight, labels, summaries
            )
        }
    }

    @Composable
    @JvmStatic
    fun renderTextBitmap(
        text: String,
        width: Float,
        height: Float,
        textSize: Float,
        color: Int = -10724260,
        isUnderline: Boolean = true,
        maxLines: Int = 1,
        lineSpacing: Float = 0.0f,
        isBold: Boolean = false
    ) {
        val typeface = getTypefaceFor(text)
        // The bitmap is re-rendered only when a value that shapes it changes. It is then shown at
        // width x height dp, with the text as its content description.
        val bitmap = remember(text, width, height, textSize, color, typeface, isUnderline, maxLines, lineSpacing, isBold) {
            TextBitmapRenderer.renderTextToBitmap(
                text, width, height, textSize, color, typeface, isUnderline, maxLines, lineSpacing, isBold
            )
        }
        Image(
            provider = ImageProvider(bitmap),
            contentDescription = text,
            modifier = GlanceModifier.width(width.dp).height(height.dp)
        )
    }

    @Composable
    @JvmStatic
    fun renderPatternBackground(
        shape: ItemStatus,
        modifier: GlanceModifier,
        size: DpSize = LocalSize.current,
        content: @Composable () -> Unit
    ) {
        // The background bitmap is keyed on size alone.
        val boundaryBitmap = remember(size) {
            val width = size.width.value
            val height = size.height.value
            val bitmap = Bitmap.createBitmap(
                maxOf((width * 2.0f).toInt(), 1),
                maxOf((height * 2.0f).toInt(), 1),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            canvas.scale(2.0f, 2.0f)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            // The corner radius is 18% of the shorter side, capped at 32: a 200x100 widget gets
            // min(32, 18) = 18.
            val radius = minOf(32.0f, minOf(width, height) * 0.18f)
            paint.color = -723732
            canvas.drawRoundRect(0.0f, 0.0f, width, height, radius, radius, paint)
            val path = Path()
            path.addRoundRect(0.0f, 0.0f, width, height, radius, radius, Path.Direction.CW)
            // Clipping to the rounded rect keeps the dots or lines inside the painted corners.
            canvas.clipPath(path)
            paint.color = -1250076
            // DOT draws 1.5 dp dots every 24 dp, starting 12 dp in from the edges. Any other shape
            // draws 0.5 dp lines every 20 dp from the origin in both directions.
            if (shape == ItemStatus.DOT) {
                var x = 12.0f
                while (x < width) {
                    var y = 12.0f
                    while (y < height) {
                        canvas.drawCircle(x, y, 1.5f, paint)
                        y += 24.0f
                    }
                    x += 24.0f
                }
            } else {
                paint.strokeWidth = 0.5f
                var x = 0.0f
                while (x < width) {
                    canvas.drawLine(x, 0.0f, x, height, paint)
                    x += 20.0f
                }
                var y = 0.0f
                while (y < height) {
                    canvas.drawLine(0.0f, y, width, y, paint)
                    y += 20.0f
                }
            }
            bitmap
        }
        // The same radius is recomputed for the Box corner clip, so the clip matches the corners
        // painted into the bitmap.
        val radius = minOf(32.0f, minOf(size.width.value, size.height.value) * 0.18f)
        Box(
            modifier = modifier
                .width(size.width.value.dp)
                .height(size.height.value.dp)
                .background(ImageProvider(boundaryBitmap))
                .cornerRadius(radius.dp)
                .appWidgetBackground()
        ) {
            content()
        }
    }

    fun createDayPainter(context: Context, day: WidgetDaySummary?, images: Map<String, Bitmap>): ImageProvider? {
        // A null day or a day with zero entries yields no image, and callers must handle the null.
        if (day == null || day.count == 0) {
            return null
        }
        // A day with entries but no mood falls back to widget_renderer_mood.
        val mood = day.mood ?: return ImageProvider(R.drawable.widget_renderer_mood)
        if (mood.type != 0) {
            val bitmap = images[mood.path]
            return if (bitmap != null) ImageProvider(bitmap) else ImageProvider(R.drawable.widget_renderer_mood)
        }
        val icon = this.getDayIconResId(context, day)
        return ImageProvider(icon)
    }

    fun getDayIconResId(context: Context, day: WidgetDaySummary): Int {
        var resId = R.drawable.widget_renderer_mood
        // The mood path is read as an icon index; a path that is not an integer keeps the default
        // drawable.
        val moodScale = day.mood?.path?.toIntOrNull()
        if (moodScale != null) {
            val dateKey = day.dateKey
            // December days use their own icon set.
            val isDecember = dateKey.substringAfter('-', dateKey).substringBefore('-') == "12"
            val icons = context.resources.obtainTypedArray(if (isDecember) R.array.widget_renderer_resource_id else R.array.set_pwd_obtain_typed_array)
            // Out-of-range or negative indexes keep the default. The typed array is recycled in
            // finally even if the lookup throws.
            try {
                if (moodScale >= 0 && moodScale < icons.length()) {
                    resId = icons.getResourceId(moodScale, R.drawable.widget_renderer_mood)
                }
            } finally {
                icons.recycle()
            }
        }
        return resId
    }

    @Composable
    fun getTypefaceFor(text: String): Typeface {
        val context = LocalContext.current
        var hasCyrillic = false
        // Stops at the first character in the Cyrillic and Cyrillic Supplement blocks.
        for (index in text.indices) {
            val char = text[index]
            if (char in '\u0400'..'\u052f') {
                hasCyrillic = true
                break
            }
        }
        // Keyed only on context and the Cyrillic flag, so the font resource is loaded once per
        // context and reused for every non-Cyrillic text. If loading returns null, the default
        // typeface is used instead.
        return remember(context, hasCyrillic) {
            if (hasCyrillic) Typeface.DEFAULT else ResourcesCompat.getFont(context, R.font.greeting_typeface) ?: Typeface.DEFAULT
        }
    }
}
