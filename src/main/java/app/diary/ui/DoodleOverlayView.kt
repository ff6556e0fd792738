/*
 * A View with three modes, chosen by constructor. Mode 0 draws a column of coloured legend circles
 * beside a RecordStripView, one per ChartCategory in reverse order. Mode 1 draws a short vertical
 * rounded bar for one DailyMoodRecord, its length following the average score and its colour taken
 * from the matching range. Mode 2 overlays a DoodleView: it clips to the outline's inner area,
 * redraws the painted items, reusing a view-sized bitmap cache stored on the DoodleView when there
 * are many items, and routes touches to the doodle's touch handler. Each mode reads only the
 * constructor fields it was given and force-unwraps them.
 */
package app.diary.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import app.doodle.DoodleBitmapRenderer
import app.doodle.DoodleTouchHandler2
import app.doodle.DoodleView
import app.doodle.PaintData
import app.sync2.ChartCategory
import app.sync2.DiaryLocationCollector
import app.sync2.DailyMoodRecord
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class DoodleOverlayView private constructor(
    private val mode: Int,
    private val record: DailyMoodRecord? = null,
    private val doodleView: DoodleView? = null,
    context: Context,
    private val paint: Paint? = null,
    private val stripView: RecordStripView? = null,
    private val clipRect: RectF? = null
) : View(context) {

    constructor(ctx: Context, stripView: RecordStripView) : this(0, context = ctx, stripView = stripView)
    /**
     * The bar colour is fixed at construction from the range that holds the rounded average score.
     */
    constructor(record: DailyMoodRecord, ctx: Context) : this(1, record, context = ctx, paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DiaryLocationCollector.findRangeFor(record.averageScore.roundToInt()).color })
    /**
     * Only mode 2 switches the view to a software layer.
     */
    constructor(dv: DoodleView, ctx: Context) : this(2, context = ctx, doodleView = dv, clipRect = RectF()) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
    }

    fun drawContent(canvas: Canvas, useCache: Boolean) {
        val clip = clipRect!!
        val dv = doodleView!!
        val padding = dv.edgePaddingPx
        // The clip is the outline bitmap's area minus edgePaddingPx on each side, mapped from
        // doodle coordinates into view coordinates.
        clip.set(
            dv.toViewX(padding.toFloat()), dv.toViewY(padding.toFloat()),
            dv.toViewX((dv.outlineBitmap.width - padding).toFloat()), dv.toViewY((dv.outlineBitmap.height - padding).toFloat())
        )
        // canvas.clipRect returns false when the clip is empty, and then nothing is drawn.
        if (!canvas.clipRect(clip)) return
        canvas.drawColor(0, PorterDuff.Mode.CLEAR)
        val items = dv.paintedList
        // With 32 or more items, a view-sized bitmap cache holds the items already rendered
        val renderer: DoodleBitmapRenderer?
        if (useCache && items.size >= 32) {
            val allScale = dv.getAllScale()
            val allTranX = dv.getAllTranX()
            val allTranY = dv.getAllTranY()
            var cached = dv.cachedRenderer
            // The cache is reused only while its bitmap still matches the view size. If scale or
            // translation changed, the same bitmap is erased and wrapped in a new renderer so
            // everything is rendered again; if the size changed, a new bitmap is made.
            if (cached != null && cached.bitmap.width == width && cached.bitmap.height == height) {
                if (cached.scaleX != allScale || cached.translateX != allTranX || cached.translateY != allTranY) {
                    cached.bitmap.eraseColor(0)
                    cached = DoodleBitmapRenderer(dv, cached.bitmap, allScale, allScale, allTranX, allTranY)
                }
            } else {
                val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                bitmap.density = 0
                cached = DoodleBitmapRenderer(dv, bitmap, allScale, allScale, allTranX, allTranY)
            }
            dv.cachedRenderer = cached
            // The renderer is asked to cover all current items, and the loop below starts from its
            // count, so items it reports as drawn are not painted twice.
            cached.drawUntil(items.size)
            renderer = cached
        } else {
            renderer = null
        }
        if (renderer != null) {
            // The cached bitmap is drawn before the translate and scale because the renderer was
            // built with that transform and already holds view-space pixels.
            canvas.drawBitmap(renderer.bitmap, 0f, 0f, null)
        }
        canvas.translate(dv.getAllTranX(), dv.getAllTranY())
        canvas.scale(dv.getAllScale(), dv.getAllScale())
        // Without a cache the start is 0, so all items are drawn directly through PaintData.draw.
        val start = renderer?.count ?: 0
        for (i in start until items.size) {
            PaintData.draw(items[i], canvas)
        }
    }

    override fun onDraw(canvas: Canvas) {
        when (mode) {
            0 -> {
                val p = stripView!!.paint
                val ctx = context
                val r = TypefaceUtils.dpToPx(ctx, 12f)
                val usable = height - TypefaceUtils.dpToPx(ctx, 28f)
                p.style = Paint.Style.FILL
                ChartCategory.entries.reversed().forEachIndexed { i, rk ->
                    val t = i / 4f
                    p.color = rk.color
                    canvas.drawCircle(
                        TypefaceUtils.dpToPx(ctx, 14f),
                        r + (usable - r) * t,
                        TypefaceUtils.dpToPx(ctx, 10f), p
                    )
                }
            }
            1 -> {
                // Vertical bar centred in the view, its length following the score from 1 to 10
                val ctx = context
                // padT never exceeds the height and maxFill never falls below padT, so the bar
                // length stays non-negative on a small view.
                val padT = min(TypefaceUtils.dpToPx(ctx, 10f), if (height > 0) height.toFloat() else 0f)
                val maxFill = max(padT, height.toFloat() - TypefaceUtils.dpToPx(ctx, 24f))
                // The score is clamped to 1..10 and mapped to 0..1. Treating dp as px, a height of
                // 100 and a score of 5.5 give maxFill 76 and fillLevel 10 + 66 × 0.5 = 43, so the
                // bar runs from 28.5 to 71.5.
                val fillLevel = padT + (maxFill - padT) * (((record!!.averageScore.coerceIn(1.0, 10.0) - 1) / 9).toFloat())
                val spoutCx = width / 2f
                val spoutHalfW = TypefaceUtils.dpToPx(ctx, 2f)
                canvas.drawRoundRect(
                    spoutCx - spoutHalfW, (height - fillLevel) / 2,
                    spoutCx + spoutHalfW, (height + fillLevel) / 2,
                    spoutHalfW, spoutHalfW, paint!!
                )
            }
            2 -> {
                super.onDraw(canvas)
                val sc = canvas.save()
                drawContent(canvas, useCache = true)
                canvas.restoreToCount(sc)
            }
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean =
        when (mode) {
            2 -> {
                val dv = doodleView!!
                val touchDetector = dv.touchDetector
                // Without a touch detector the event is declined; otherwise every event is
                // reported as handled, so the view keeps receiving the rest of the gesture.
                if (touchDetector == null) {
                    false
                } else {
                    val handler = touchDetector as DoodleTouchHandler2
                    val actionMasked = event.actionMasked
                    val downReceivedBefore = handler.forwarder.downReceived
                    handler.detector.onTouchEvent(event)
                    if (actionMasked == MotionEvent.ACTION_UP ||
                        actionMasked == MotionEvent.ACTION_CANCEL ||
                        actionMasked == MotionEvent.ACTION_OUTSIDE
                    ) {
                        // The forwarder sees only the end of a gesture here: up, cancel or
                        // outside.
                        handler.forwarder.onTouchEvent(event)
                    }
                    // Once the forwarder has taken a down and the handler is not suppressed, later
                    // events bypass the gesture detector. Otherwise it gets the event unless the
                    // detector consumed it.
                    if (!handler.suppressed && handler.forwarder.downReceived && actionMasked != MotionEvent.ACTION_DOWN) {
                        // The gesture detector gets a single CANCEL when the flag has just been set
                        if (!downReceivedBefore) {
                            // The copy keeps the original event intact and is recycled right after
                            // use.
                            val cancelEvent = MotionEvent.obtain(event)
                            cancelEvent.action = MotionEvent.ACTION_CANCEL
                            handler.gestureDetector.onTouchEvent(cancelEvent)
                            cancelEvent.recycle()
                        }
                    } else if (!handler.detector.isDetectorConsumed) {
                        handler.gestureDetector.onTouchEvent(event)
                    }
                    true
                }
            }
            else -> super.onTouchEvent(event)
        }
}
