/*
 * Draws a monthly mood distribution as a ring of rounded segments, with a legend to its right.
 * setDistributions stores the list and invalidates the view, and onDraw recomputes all geometry
 * from the view size on each pass. Segments come only from items with a positive count. They are
 * laid clockwise from the top, with sweeps in proportion to ratio. With no such items, a centered
 * empty message replaces the ring. The legend lists every item, zero counts included, in reverse
 * list order.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import emmo.diary.app.R
import kotlin.math.cos
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin
import app.sync2.ChartCategory
import app.sync2.MoodDistribution
import app.diary.ui.TypefaceUtils
import app.util2.CommonUtils

class MonthlyMoodDonutView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    // Empty until setDistributions is called; an empty list draws only the empty message and no
    // legend rows.
    private var distributions: List<MoodDistribution> = emptyList()

    /**
     * Set distributions.
     * @param value List<MoodDistribution>
     */
    fun setDistributions(value: List<MoodDistribution>) {
        distributions = value
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // Angles are in degrees with 0 at the right. Because screen y grows downward, larger
        // angles run clockwise and -90 is the top.
        fun pointOnCircle(angle: Float, cx: Float, cy: Float, radius: Float): PointF {
            val radians = Math.toRadians(angle.toDouble())
            return PointF(cos(radians).toFloat() * radius + cx, radius * sin(radians).toFloat() + cy)
        }

        super.onDraw(canvas)
        // The ring diameter is 142 dp or 43% of the width, whichever is smaller. The ring sits at
        // the left edge, centered vertically.
        val size = min(TypefaceUtils.dpToPx(context, 142f), width * 0.43f)
        val left = 0f
        val top = (height - size) / 2f
        val rect = RectF(left, top, left + size, (height + size) / 2f)
        val validItems = distributions.filter { item -> item.count > 0 }
        if (validItems.isEmpty()) {
            paint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
            paint.color = 0xFF818181.toInt()
            paint.textSize = TypefaceUtils.dpToPx(context, 13f)
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(
                context.getString(R.string.monthly_statistics_empty),
                rect.centerX(),
                rect.centerY(),
                paint
            )
        } else {
            val cx = rect.centerX()
            val cy = rect.centerY()
            val outerRadius = size / 2f
            val innerRadius = outerRadius * 0.62f
            paint.style = Paint.Style.FILL
            // Starting at -90 puts the first segment at twelve o'clock. Each item then advances by
            // its full sweep, gap included.
            var currentAngle = -90f
            validItems.forEach { item ->
                val sweep = (360 * item.ratio).toFloat()
                // The gap is 3 degrees, or a quarter of the sweep if that is smaller. For example,
                // ratio 0.2 gives sweep 72, gap 3 and arc 69, while an 8-degree sweep gets a
                // 2-degree gap.
                val gap = min(3f, sweep * 0.25f)
                paint.color = item.level.color
                // Alpha is set after color because assigning a color also replaces the alpha.
                paint.alpha = 224
                val startAngle = currentAngle + gap / 2f
                val corner = TypefaceUtils.dpToPx(context, 8f)
                val path = Path()
                val arcSweep = sweep - gap
                val outerOval = RectF(cx - outerRadius, cy - outerRadius, cx + outerRadius, cy + outerRadius)
                val innerOval = RectF(
                    cx - innerRadius,
                    cy - innerRadius,
                    cx + innerRadius,
                    cy + innerRadius
                )
                val ringWidth = outerRadius - innerRadius
                // The corner radius is capped just below half the ring width, so the two corners
                // at one end never overlap.
                val localRadius = min(corner, max(0f, ringWidth / 2f - 1f))
                // Converts the corner size to an angle as arc length over radius. With outerRadius
                // 71 px and localRadius 8 px this is about 6.46 degrees; the smaller inner circle
                // needs a wider angle, about 10.4 degrees at radius 44.
                val cornerAngle = Math.toDegrees((localRadius / outerRadius).toDouble()).toFloat()
                val cornerAngleInner = Math.toDegrees((localRadius / innerRadius).toDouble()).toFloat()
                // Each corner may take at most a quarter of the arc, so narrow segments shrink
                // their corners rather than overlap them.
                val maxCorner = arcSweep / 4f
                val safeCorner = min(cornerAngle, maxCorner)
                val safeInnerCorner = min(cornerAngleInner, maxCorner)
                val endAngle = startAngle + arcSweep
                val actualOuterStart = startAngle + safeCorner
                val actualOuterEnd = endAngle
                val actualInnerStart = endAngle - safeInnerCorner
                val actualInnerEnd = startAngle + safeInnerCorner
                val pActualOuterStart = pointOnCircle(actualOuterStart, cx, cy, outerRadius)
                val pOuterEndEndAngleOuterR = pointOnCircle(actualOuterEnd, cx, cy, outerRadius - localRadius)
                val pInnerEndEndAngleInnerR = pointOnCircle(actualOuterEnd, cx, cy, innerRadius + localRadius)
                val pInnerEnd = pointOnCircle(actualInnerStart, cx, cy, innerRadius)
                val pInnerStartStartAngleInnerR = pointOnCircle(actualInnerEnd, cx, cy, innerRadius)
                val pInnerStartStartAngleInnerRPlusLocalRadius = pointOnCircle(startAngle, cx, cy, innerRadius + localRadius)
                val pOuterStartStartAngleOuterRMinusLocalRadius = pointOnCircle(startAngle, cx, cy, outerRadius - localRadius)
                // The outline runs along the outer arc, rounds the end corner, goes radially
                // inward, rounds the inner end corner, returns along the inner arc with a negative
                // sweep, and closes through the two start corners. Each quadTo uses the sharp
                // corner point on the circle as its control point.
                path.moveTo(pActualOuterStart.x, pActualOuterStart.y)
                path.arcTo(outerOval, actualOuterStart, arcSweep - safeCorner * 2f)
                path.quadTo(
                    pointOnCircle(endAngle, cx, cy, outerRadius).x,
                    pointOnCircle(endAngle, cx, cy, outerRadius).y,
                    pOuterEndEndAngleOuterR.x,
                    pOuterEndEndAngleOuterR.y
                )
                path.lineTo(pInnerEndEndAngleInnerR.x, pInnerEndEndAngleInnerR.y)
                path.quadTo(
                    pointOnCircle(endAngle, cx, cy, innerRadius).x,
                    pointOnCircle(endAngle, cx, cy, innerRadius).y,
                    pInnerEnd.x,
                    pInnerEnd.y
                )
                path.arcTo(innerOval, actualInnerStart, -(arcSweep - safeInnerCorner * 2f))
                path.quadTo(
                    pointOnCircle(startAngle, cx, cy, innerRadius).x,
                    pointOnCircle(startAngle, cx, cy, innerRadius).y,
                    pInnerStartStartAngleInnerRPlusLocalRadius.x,
                    pInnerStartStartAngleInnerRPlusLocalRadius.y
                )
                path.lineTo(
                    pOuterStartStartAngleOuterRMinusLocalRadius.x,
                    pOuterStartStartAngleOuterRMinusLocalRadius.y
                )
                path.quadTo(
                    pointOnCircle(startAngle, cx, cy, outerRadius).x,
                    pointOnCircle(startAngle, cx, cy, outerRadius).y,
                    pActualOuterStart.x,
                    pActualOuterStart.y
                )
                path.close()
                canvas.drawPath(path, paint)
                currentAngle += sweep
            }
        }

        paint.style = Paint.Style.FILL
        paint.alpha = 255
        paint.typeface = TypefaceUtils.mediumTypeface
        val labels = mapOf(
            ChartCategory.TERRIBLE to context.getString(R.string.monthly_mood_terrible),
            ChartCategory.BAD to context.getString(R.string.monthly_mood_bad),
            ChartCategory.NORMAL to context.getString(R.string.monthly_mood_normal),
            ChartCategory.GOOD to context.getString(R.string.monthly_mood_good),
            ChartCategory.GREAT to context.getString(R.string.monthly_mood_great)
        )
        val dotSize = TypefaceUtils.dpToPx(context, 18f)
        val lineHeight = TypefaceUtils.dpToPx(context, 14f)
        // The legend height assumes five rows, one per category, and is centered vertically.
        val legendHeight = (5 * dotSize) + (4 * lineHeight)
        // The legend starts 28 dp right of the ring, but no further right than 55% of the width.
        val startX = minOf(width * 0.55f, rect.right + TypefaceUtils.dpToPx(context, 28f))
        val textX = startX + dotSize + TypefaceUtils.dpToPx(context, 10f)
        distributions.reversed().forEachIndexed { index, item ->
            val startY = ((height - legendHeight) / 2f) + (dotSize / 2f) + index * (dotSize + lineHeight)
            paint.color = item.level.color
            canvas.drawCircle(startX + dotSize / 2f, startY, dotSize / 2f, paint)
            paint.color = 0xFF5C5C5C.toInt()
            paint.textAlign = Paint.Align.LEFT
            paint.textSize = TypefaceUtils.dpToPx(context, 14f)
            // Moves the baseline by half of ascent plus descent, which centers the text vertically
            // on the dot's center line.
            val baselineY = startY - (paint.ascent() + paint.descent()) / 2f
            // A level with no entry in labels draws an empty label, so its percentage sits 10 dp
            // past textX.
            val label = labels[item.level].orEmpty()
            canvas.drawText(label, textX, baselineY, paint)
            canvas.drawText(
                "${CommonUtils.roundToInt(item.ratio * 100)}%",
                textX + paint.measureText(label) + TypefaceUtils.dpToPx(context, 10f),
                baselineY,
                paint
            )
        }
    }
}
