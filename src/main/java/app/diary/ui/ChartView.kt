/*
 * A View that draws in one of two modes, fixed by which public constructor built it. In mode 0 the
 * owner is a RecordStripView, and onDraw plots its records: background guide lines, then either a
 * connected line of dots or rounded bars per record, with a day-of-month label under each column.
 * In mode 1 the owner is a DoodleView, and onDraw draws the default view content, then the owner's
 * outline bitmap tinted with its outline colour. Mode 0 borrows the chart's own Paint and changes
 * its style, colour, width and text settings on each pass. onMeasure also switches on the mode.
 */
package app.diary.ui

import android.content.Context
import emmo.diary.app.R
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Rect
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import app.doodle.DoodleView
import kotlin.math.max
import kotlin.math.min

/**
 * mode 0 is always paired with a RecordStripView owner and mode 1 with a DoodleView, and the casts
 * in onDraw and drawOutline rely on that pairing.
 */
class ChartView private constructor(
    private val mode: Int,
    private val owner: ViewGroup,
    context: Context
) : View(context) {

    constructor(context: Context, chart: RecordStripView) : this(0, chart, context)
    constructor(doodle: DoodleView, context: Context) : this(1, doodle, context)

    /**
     * Assumes the owner is a DoodleView, as in mode 1; the canvas state is saved first and
     * restored at the end, so the translate and scale do not leak into later drawing.
     */
    fun drawOutline(canvas: Canvas) {
        val sc = canvas.save()
        val doodle = owner as DoodleView
        canvas.translate(doodle.getAllTranX(), doodle.getAllTranY())
        val scale = doodle.getAllScale()
        canvas.scale(scale, scale)
        // SRC_IN keeps the bitmap's alpha but replaces its colour with outlineColor, so only the
        // outline's shape survives.
        val paint = Paint().apply {
            colorFilter = PorterDuffColorFilter(
                doodle.outlineColor, PorterDuff.Mode.SRC_IN
            )
        }
        // The whole bitmap is squeezed into a rect inset by edgePaddingPx on every side; for a
        // 200x100 bitmap with padding 10 the target is (10,10)-(190,90).
        canvas.drawBitmap(
            doodle.outlineBitmap,
            Rect(0, 0, doodle.outlineBitmap.width, doodle.outlineBitmap.height),
            Rect(
                doodle.edgePaddingPx, doodle.edgePaddingPx,
                doodle.outlineBitmap.width - doodle.edgePaddingPx,
                doodle.outlineBitmap.height - doodle.edgePaddingPx
            ),
            paint
        )
        canvas.restoreToCount(sc)
    }

    override fun onDraw(canvas: Canvas) {
        when (mode) {
            0 -> {
                val w = width
                val h = height
                val chart = owner as RecordStripView
                // The top 12dp is a margin and the bottom 28dp holds the day labels, so the plot
                // spans padTop to usableH.
                val padTop = TypefaceUtils.dpToPx(chart.context, 12f)
                val padBottom = TypefaceUtils.dpToPx(chart.context, 28f)
                val usableH = h - padBottom
                val entries = chart.records
                // max(1, ...) avoids dividing by zero when there are no records; 300px wide with 5
                // records gives 60px columns centred at 30, 90, 150 and so on.
                val columnWidth = w.toFloat() / max(1, entries.size)
                val paint = chart.paint
                // The paint is shared with the chart, so every setting is reassigned here rather
                // than trusted from a previous draw.
                paint.style = Paint.Style.STROKE
                paint.strokeWidth = 1f
                paint.color = 0x0F000000
                // In bar mode this draws five horizontal lines at fractions 0, 0.25, 0.5, 0.75 and
                // 1 of the plot height; otherwise it draws one vertical line per column centre,
                // and still one line when the list is empty.
                if (chart.reversed) for (i in 0..4) {
                    val t = i / 4f
                    val y = padTop + (usableH - padTop) * t
                    canvas.drawLine(0f, y, w.toFloat(), y, paint)
                } else for (i in 0..max(1, entries.size) - 1) {
                    val x = columnWidth * (i + 0.5f)
                    canvas.drawLine(x, padTop, x, usableH, paint)
                }
                paint.style = Paint.Style.FILL
                // With no records, only a centred grey message is drawn over the guide lines.
                if (entries.isEmpty()) {
                    paint.color = 0xFF818181.toInt()
                    paint.textSize = TypefaceUtils.dpToPx(chart.context, 13f)
                    paint.textAlign = Paint.Align.CENTER
                    canvas.drawText(chart.context.getString(R.string.no_clean_log_yet), w / 2f, h / 2f, paint)
                } else {
                    if (!chart.reversed) {
                        paint.color = 0xFF6BADFF.toInt()
                        paint.strokeWidth = TypefaceUtils.dpToPx(chart.context, 2.4f)
                        // Each segment joins the centres of columns i-1 and i, so one record draws
                        // no segment, because 1..0 is empty.
                        for (i in 1..entries.size - 1) {
                            canvas.drawLine(
                                columnWidth * (i - 0.5f),
                                RecordStripView.easeValue(usableH, padTop, entries[i - 1].averageScore).toFloat(),
                                columnWidth * (i + 0.5f),
                                RecordStripView.easeValue(usableH, padTop, entries[i].averageScore).toFloat(),
                                paint
                            )
                        }
                    }
                    for ((i, r) in entries.withIndex()) {
                        val x = columnWidth * (i + 0.5f)
                        val y = RecordStripView.easeValue(usableH, padTop, r.averageScore).toFloat()
                        if (chart.reversed) {
                            // Bars are at least 18dp tall, so even the lowest score shows a
                            // visible bar rising from usableH.
                            val barBottom = max(
                                TypefaceUtils.dpToPx(chart.context, 18f),
                                usableH - y
                            )
                            // Bar width is the smaller of 24dp and 42% of the column; a 40px
                            // column gives 16.8px.
                            val barWidth = min(
                                TypefaceUtils.dpToPx(chart.context, 24f),
                                columnWidth * 0.42f
                            )
                            paint.color = r.level.color
                            val barRect = RectF(x - barWidth / 2, usableH - barBottom, x + barWidth / 2, usableH)
                            val barRadius = TypefaceUtils.dpToPx(chart.context, 4f)
                            canvas.drawRoundRect(barRect, barRadius, TypefaceUtils.dpToPx(chart.context, 4f), paint)
                        } else {
                            paint.color = 0xFF6BADFF.toInt()
                            canvas.drawCircle(x, y, TypefaceUtils.dpToPx(chart.context, 4f), paint)
                        }
                        // Labels sit 7dp above the bottom edge, inside the 28dp reserved band.
                        paint.color = 0xFF818181.toInt()
                        paint.textSize = TypefaceUtils.dpToPx(chart.context, 11f)
                        paint.textAlign = Paint.Align.CENTER
                        canvas.drawText(r.dayOfMonth.toString(), x, h - TypefaceUtils.dpToPx(chart.context, 7f), paint)
                    }
                }
            }
            else -> {
                super.onDraw(canvas)
                drawOutline(canvas)
            }
        }
    }

    override fun onMeasure(wSpec: Int, hSpec: Int) {
        when (mode) {
            0 -> {
                // Any non-positive layout width, such as MATCH_PARENT or WRAP_CONTENT, becomes 0.
                // resolveSize then yields the spec's size under EXACTLY, and 0 under AT_MOST or
                // UNSPECIFIED.
                val lpW = layoutParams.width
                setMeasuredDimension(
                    View.resolveSize(if (lpW > 0) lpW else 0, wSpec),
                    View.getDefaultSize(suggestedMinimumHeight, hSpec)
                )
            }
            else -> super.onMeasure(wSpec, hSpec)
        }
    }
}
