/*
 * Hosts a freehand and grid-snapped ("bead") doodle over an outline bitmap, keeping every stroke
 * in image coordinates and mapping them to the screen with a fit scale from refreshLayout times a
 * user zoom and pan. Two children are stacked: a content view and a touch overlay. Touches go to
 * the overlay, which feeds points back through appendPoint. Strokes live in paintedList; undo and
 * redo move the last entry between paintedList and revokedList. A scaled cache bitmap stands in
 * for the overlay during transforms. toJson and loadFromJson round-trip the whole drawing.
 */
package app.doodle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.os.Build
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.AppBootstrap
import app.binding.EditorPanelBinding
import app.dispatch.DispatchTask
import app.gesture.DoodleTouchTarget
import app.holder.ActivityHolder
import app.ui.EditTextStyler
import app.diary.ui.ChartView
import app.diary.ui.DoodleOverlayView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.alibaba.fastjson.parser.ParserConfig
import com.alibaba.fastjson.serializer.SerializeConfig
import com.alibaba.fastjson.util.TypeUtils
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.model.DoodlePoint
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * refreshLayout must run, which onSizeChanged does, before the coordinate helpers give useful
 * values, because centerScale stays 0 until then.
 */
class DoodleView(context: Context, outlineBitmap: Bitmap, val host: ActivityHolder) : FrameLayout(context) {

    /**
     * Called when a bead stroke gets its first bead, after loadFromJson, and after each undo or
     * redo through moveLastStroke.
     */
    var onStrokeListChanged: (() -> Unit)? = null

    var outlineBitmap: Bitmap = outlineBitmap
    /**
     * Fit-to-view scale, size and offsets computed by refreshLayout; centreTranY also includes
     * centerTranYOffset.
     */
    private var centerScale: Float = 0f
    private var centerWidth: Int = 0
    private var centerHeight: Int = 0
    private var centreTranX: Float = 0f
    private var centreTranY: Float = 0f
    private var centerTranYOffset: Float = 0f
    /**
     * User zoom and pan, applied on top of the fit: view = image * centerScale * doodleScale +
     * centreTran + doodleTranslation.
     */
    internal var doodleScale: Float = 1.0f
    internal var doodleTranslationX: Float = 0f
    internal var doodleTranslationY: Float = 0f
    /**
     * Bounds that applyScaleAround clamps doodleScale into.
     */
    private var doodleMinScale: Float = 0.5f
    private var doodleMaxScale: Float = 3.0f
    /**
     * One device pixel, rounded from the density, expressed in image units; see refreshLayout.
     */
    private var unitSize: Float = 1.0f
    /**
     * Requested width in view pixels; strokePaint gets it divided by centerScale.
     */
    private var strokeWidth: Float = 5.0f
    internal var beadMode: Boolean = false
    @set:JvmName("outlineColorValue")
    var outlineColor: Int = Color.parseColor("#F6D06E")
        private set
    /**
     * About 3dp rounded, e.g. density 2.0 gives 6.5 then 6; computeGrid insets the bead grid by
     * this on every side.
     */
    val edgePaddingPx: Int = (context.resources.displayMetrics.density * 3f + 0.5f).toInt()
    /**
     * Redraw bits 2, 4 and 8; markDirty sets 8, and dispatchDraw clears the bit it handles plus
     * all lower-priority ones.
     */
    private var dirtyFlags: Int = 0
    /**
     * While true and strokes exist, drawChild paints the cache bitmap in place of the touch
     * overlay.
     */
    private var transforming: Boolean = false
    /**
     * Makes onSizeChanged post its DispatchTask only once.
     */
    var layoutPosted: Boolean = false
        private set
    var drawingEnabled: Boolean = false
    var touchDetector: DoodleTouchTarget? = null
    private var touchListener: View.OnTouchListener? = null
    /**
     * Previous point in image coordinates; extendStroke treats the segment from here to the new
     * point as one move.
     */
    internal var lastX: Float = 0f
    internal var lastY: Float = 0f

    /**
     * Cells that already hold a bead; extendStroke places a bead only when a cell is newly added
     * here, so no cell gets a second bead while it stays in the set.
     */
    internal val visitedCells: LinkedHashSet<ColorGridView> = LinkedHashSet()

    /**
     * Strokes in draw order, with undone strokes in revokedList; starting a new bead stroke
     * empties revokedList.
     */
    val paintedList: ArrayList<PaintData> = ArrayList()
    val revokedList: ArrayList<PaintData> = ArrayList()
    /**
     * Cache bitmaps whose count is how many leading paintedList strokes they hold; layout, load
     * and detach drop them.
     */
    internal var primaryCache: DoodleBitmapRenderer? = null
    private var secondaryCache: DoodleBitmapRenderer? = null
    /** The touch overlay's view-sized cache of the strokes it has drawn. */
    internal var cachedRenderer: DoodleBitmapRenderer? = null

    /**
     * Shared scratch objects; getDoodleBound returns boundRect itself, so each call overwrites the
     * previous result.
     */
    private val matrix: Matrix = Matrix()
    private val boundRect: RectF = RectF()
    private val tmpPoint: PointF = PointF()

    /**
     * Current brush, copied for every parsed stroke by parsePaintList.
     */
    val strokePaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.DITHER_FLAG)
    private val bitmapPaint: Paint = Paint(Paint.FILTER_BITMAP_FLAG)
    private val drawRect: RectF = RectF()
    /**
     * Grid line paints for bead mode; the accent paint marks every fifth interior line.
     */
    private val gridPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x44808080 }
    private val gridAccentPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0x99606060.toInt() }

    val touchOverlay: DoodleOverlayView
    val contentView: ChartView

    /**
     * Cells per grid side; loadFromJson falls back to 32 when the stored value is not in
     * GridInfo.validCounts.
     */
    var beadGridCount: Int = 32
        set(value) {
            field = value
            markDirty()
        }

    init {
        setClipChildren(false)
        doodleScale = 1.0f
        strokePaint.style = Paint.Style.STROKE
        strokePaint.color = Color.BLACK
        strokePaint.strokeCap = Paint.Cap.ROUND
        strokePaint.strokeWidth = strokeWidth
        strokePaint.isAntiAlias = true
        strokePaint.strokeJoin = Paint.Join.ROUND
        strokePaint.isDither = true

        touchOverlay = DoodleOverlayView(this, context)
        contentView = ChartView(this, context)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EditTextStyler.applyTo(this)
        }

        // The overlay is added last so it draws above the content view; drawChild relies on
        // recognising it by identity.
        addView(contentView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        addView(touchOverlay, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * stroke_type is 0 for a plain paint and 1 when any xfermode is set; parsePaintList turns 1
     * back into a CLEAR eraser. bead_cell_size is written only for beaded strokes.
     */
    fun toJsonArray(list: ArrayList<PaintData>): JSONArray {
        val array = JSONArray()
        for (item in list) {
            val obj = JSONObject()
            val width = item.paint.strokeWidth
            val color = item.paint.color
            val type = if (item.paint.xfermode == null) 0 else 1
            obj.put("stroke_width", width)
            obj.put("stroke_color", color)
            obj.put("stroke_type", type)
            if (item.isBeaded) {
                obj.put("bead_cell_size", item.beadCellSize)
            }
            obj.put("path", JSON.toJSON(item.pointList, SerializeConfig.globalInstance))
            array.add(obj)
        }
        return array
    }

    /**
     * Finds every grid cell the segment from (lastX, lastY) to (px, py) passes through, in order,
     * and adds a bead at the centre of each newly visited one.
     */
    internal fun extendStroke(paintData: PaintData, px: Float, py: Float) {
        val grid = computeGrid()
        val firstBead = paintData.pointList.isEmpty()
        val px0 = lastX
        val py0 = lastY
        // Only finite coordinates are mapped to grid cells.
        val cells: List<ColorGridView> =
            if (px0.isFinite() && py0.isFinite() && px.isFinite() && py.isFinite()) {
                val startCell = grid.cellAt(px0.toDouble(), py0.toDouble())
                if (px0 == px && py0 == py) {
                    listOfNotNull(startCell)
                } else if (startCell != null && startCell == grid.cellAt(px.toDouble(), py.toDouble())) {
                    listOf(startCell)
                } else {
                    // Solves for the fraction t at which the segment crosses each grid line origin
                    // + k * cellSize, k = 0..count. The midpoint of each gap between sorted t
                    // values lies inside a single cell.
                    val ax = px0.toDouble()
                    val ay = py0.toDouble()
                    val dx = px.toDouble() - ax
                    val dy = py.toDouble() - ay
                    // Example: origin 0, cellSize 10, from (5,5) to (25,5): dx = 20 gives t 0.25
                    // and 0.75 (lines x = 10 and x = 20), and dy = 0 adds none. Midpoints 0.125,
                    // 0.5 and 0.875 sample x = 7.5, 15 and 22.5, so three cells are found.
                    val tValues = mutableListOf(0.0, 1.0)
                    val max = grid.count
                    if (max >= 0) {
                        var col = 0
                        while (true) {
                            if (dx != 0.0) {
                                val t = (grid.cellSize.toDouble() * col + grid.originX - ax) / dx
                                if (t > 0.0 && t < 1.0) tValues.add(t)
                            }
                            if (dy != 0.0) {
                                val t = (grid.cellSize.toDouble() * col + grid.originY - ay) / dy
                                if (t > 0.0 && t < 1.0) tValues.add(t)
                            }
                            if (col == max) break
                            col += 1
                        }
                    }
                    tValues.sort()
                    val set = LinkedHashSet<ColorGridView>()
                    if (startCell != null) set.add(startCell)

                    val size = tValues.size
                    if (size > 1) {
                        var i = 1
                        while (true) {
                            // Equal t values, such as a path through a grid corner, give an empty
                            // gap and are skipped.
                            if (tValues[i] != tValues[i - 1]) {
                                val t = (tValues[i - 1] + tValues[i]) / 2.0
                                val c = grid.cellAt(ax + dx * t, ay + dy * t)
                                if (c != null) set.add(c)
                            }
                            if (i == size - 1) break
                            i += 1
                        }
                    }
                    val endCell = grid.cellAt(px.toDouble(), py.toDouble())
                    if (endCell != null) set.add(endCell)
                    set.toList()
                }
            } else {
                emptyList()
            }

        var added = false
        for (cell in cells) {
            if (visitedCells.add(cell)) {
                val list = paintData.pointList
                // A beaded stroke enters paintedList only with its first bead, so a stroke
                // entirely outside the grid is never recorded; adding it also discards redo
                // history.
                if (list.isEmpty()) {
                    revokedList.clear()
                    paintedList.add(paintData)
                    onStrokeListChanged?.invoke()
                }
                // Bead centre: (column + 0.5) * cellSize + origin, e.g. column 2, cellSize 10,
                // origin 6 gives 31.
                list.add(DoodlePoint(
                    (cell.column.toFloat() + 0.5f) * grid.cellSize + grid.originX,
                    (cell.row.toFloat() + 0.5f) * grid.cellSize + grid.originY,
                ))
                added = true
            }
        }

        // Updated even when no cell was hit, so the next segment starts at this point.
        lastX = px
        lastY = py

        if (firstBead && added && (paintData.paint.xfermode == null)) {
            AppBootstrap.application
        }
    }

    /** 当前涂鸦区域的网格信息（与绘制时一致）。 */
    internal fun computeGrid(): GridInfo {
        // Square grid on the shorter side minus padding, centred. Example: 200x300 bitmap, padding
        // 6, count 32: side 188, originX 6, originY 56, cellSize 5.875.
        val side = min(outlineBitmap.width, outlineBitmap.height) - edgePaddingPx * 2f
        GridInfo.validCounts
        val originX = (outlineBitmap.width - side) / 2f
        val originY = (outlineBitmap.height - side) / 2f
        val count = beadGridCount
        return GridInfo(originX, count, originY, side / count)
    }

    private fun clearDirty(flag: Int) {
        dirtyFlags = dirtyFlags and flag.inv()
    }

    /**
     * Undone strokes count too, so a bead stroke that can still be redone reports true.
     */
    fun hasBeadStrokes(): Boolean {
        for (item in paintedList) {
            if (item.isBeaded) return true
        }
        for (item in revokedList) {
            if (item.isBeaded) return true
        }
        return false
    }

    /**
     * Handles the highest pending dirty bit with one contentView invalidate, then draws the
     * children. In bead mode it also draws the grid in image space over them.
     */
    override fun dispatchDraw(canvas: Canvas) {
        if (outlineBitmap.isRecycled) return
        if ((dirtyFlags and 2) != 0) {
            clearDirty(2)
            clearDirty(4)
            clearDirty(8)
            contentView.invalidate()
        } else if ((dirtyFlags and 4) != 0) {
            clearDirty(4)
            clearDirty(8)
            contentView.invalidate()
        } else if ((dirtyFlags and 8) != 0) {
            clearDirty(8)
            contentView.invalidate()
        }
        val save = canvas.save()
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
        if (beadMode) {
            val scale = getAllScale()
            // Skips the grid when the scale is zero or negative, e.g. before the first
            // refreshLayout.
            if (!(scale <= 0f)) {
                val save2 = canvas.save()
                canvas.translate(getAllTranX(), getAllTranY())
                canvas.scale(scale, scale)
                val grid = computeGrid()
                val max = grid.count
                val cellSize = grid.cellSize
                val extent = cellSize * max
                // Dividing by the scale keeps grid lines about 1 and 2 screen pixels wide at any
                // zoom; at scale 2 the width is 0.5 image units.
                gridPaint.strokeWidth = 1f / scale
                gridAccentPaint.strokeWidth = 2f / scale
                if (max >= 0) {
                    var i = 0
                    while (true) {
                        val pos = i * cellSize
                        val p = if (i in 1..max - 1 && i % 5 == 0) gridAccentPaint else gridPaint
                        canvas.drawLine(grid.originX + pos, grid.originY, grid.originX + pos, grid.originY + extent, p)
                        canvas.drawLine(grid.originX, grid.originY + pos, grid.originX + extent, grid.originY + pos, p)
                        if (i == max) break
                        i += 1
                    }
                }
                canvas.restoreToCount(save2)
            }
        }
    }

    /**
     * A listener set through setOnTouchListener can consume the event first. Otherwise a copy goes
     * straight to the overlay, bypassing normal child dispatch, and is recycled after use.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val listener = touchListener
        if (listener != null && listener.onTouch(this, ev)) {
            return true
        }
        val touchX = ev.x
        val touchY = ev.y
        val event = MotionEvent.obtain(ev)
        matrix.reset()
        return touchOverlay.onTouchEvent(event).also { event.recycle() }
    }

    /**
     * During a transform the overlay is replaced by the cache bitmap stretched over the outline's
     * current view rectangle. It falls back to normal drawing when no layout size exists yet.
     */
    override fun drawChild(canvas: Canvas, child: View, drawingTime: Long): Boolean {
        if (child === touchOverlay && transforming && paintedList.isNotEmpty()) {
            val cache = ensureCacheBitmap(paintedList.size) ?: return super.drawChild(canvas, child, drawingTime)
            drawRect.set(toViewX(0f), toViewY(0f), toViewX(outlineBitmap.width.toFloat()), toViewY(outlineBitmap.height.toFloat()))
            canvas.drawBitmap(cache.bitmap, null, drawRect, bitmapPaint)
            return false
        }
        return super.drawChild(canvas, child, drawingTime)
    }

    /**
     * Fits the bitmap inside the view while keeping its aspect ratio, and resets zoom and pan.
     * Example: a 1000x500 bitmap in a 1080x1920 view gives scaleX 0.926 > scaleY 0.260, so
     * centerScale is 1.08, the fit area is 1080x540 and centreTranY is 690 plus the offset.
     */
    fun refreshLayout() {
        // Caches are sized from centerScale, so they are dropped whenever it may change.
        secondaryCache = null
        primaryCache = null
        val bw = outlineBitmap.width
        val bh = outlineBitmap.height
        val scaleX = bw.toFloat() * 1f / getWidth()
        val scaleY = bh.toFloat() * 1f / getHeight()
        if (scaleX > scaleY) {
            centerScale = (1 / scaleX)
            centerWidth = getWidth()
            centerHeight = (bh * centerScale).toInt()
        } else {
            centerScale = (1 / scaleY)
            centerWidth = (bw * centerScale).toInt()
            centerHeight = getHeight()
        }
        centreTranX = (getWidth() - centerWidth) / 2f
        centreTranY = (getHeight() - centerHeight) / 2f + centerTranYOffset
        // E.g. density 2.75 rounds to 3, and 3 / 1.08 is about 2.78 image units.
        unitSize = ((context.resources.displayMetrics.density * 1.0f + 0.5f).toInt()) / centerScale
        doodleTranslationX = 0f
        doodleTranslationY = 0f
        doodleScale = 1.0f
        // Reapplies the width because the paint's width depends on the new centerScale.
        setStrokeWidth(strokeWidth)
        markDirty()
    }

    /** The drawing as [loadFromJson] reads it back: grid count, strokes, undone strokes and bead mode. */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("bead_grid_count", beadGridCount)
        json.put("paint_list", toJsonArray(paintedList))
        json.put("revoked_list", toJsonArray(revokedList))
        json.put("bead_mode", beadMode)
        return json
    }

    /**
     * Replaces the whole drawing. A missing grid count becomes 0 and is kept only if
     * GridInfo.validCounts contains it, otherwise 32.
     */
    fun loadFromJson(json: JSONObject) {
        secondaryCache = null
        primaryCache = null
        val gridCount = TypeUtils.castToInt(json.get("bead_grid_count")) ?: 0
        beadGridCount = if (gridCount in GridInfo.validCounts) gridCount else 32
        paintedList.clear()
        paintedList.addAll(parsePaintList(json.getJSONArray("paint_list")))
        revokedList.clear()
        revokedList.addAll(parsePaintList(json.getJSONArray("revoked_list")))
        setBeadMode(TypeUtils.castToBoolean(json.get("bead_mode")) ?: false)
        onStrokeListChanged?.invoke()
        markDirty()
    }

    /**
     * Zooms while keeping the image point (anchorImgX, anchorImgY) at the same view position. It
     * solves view = img * allScale + centreTran + doodleTran for doodleTran with the new scale.
     * Out-of-range requests are clamped, e.g. 4 becomes 3 with the default maximum.
     */
    fun applyScaleAround(scale: Float, anchorImgX: Float, anchorImgY: Float) {
        val newScale = when {
            scale < doodleMinScale -> doodleMinScale
            scale > doodleMaxScale -> doodleMaxScale
            else -> scale
        }
        val beforeX = toViewX(anchorImgX)
        val beforeY = toViewY(anchorImgY)
        doodleScale = newScale
        doodleTranslationX = beforeX + getAllScale() * (-anchorImgX) - centreTranX
        doodleTranslationY = beforeY + getAllScale() * (-anchorImgY) - centreTranY
        markDirty()
    }

    fun toViewX(imgX: Float): Float = imgX * getAllScale() + getAllTranX()

    fun toViewY(imgY: Float): Float = imgY * getAllScale() + getAllTranY()

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        transforming = false
        secondaryCache = null
        primaryCache = null
    }

    /**
     * Recomputes the fit on every resize. On the first one only, it posts a DispatchTask through
     * the editor panel. This requires the host activity to be EmjDrawActivity with an
     * EditorPanelBinding.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        refreshLayout()
        if (!layoutPosted) {
            val activity = host.activity as EmjDrawActivity
            val panel = activity.bindingHolder.binding as EditorPanelBinding
            panel.root.post(DispatchTask(activity, 13))
            layoutPosted = true
        }
    }

    fun getAllScale(): Float = centerScale * doodleScale

    fun getAllTranX(): Float = centreTranX + doodleTranslationX

    fun getAllTranY(): Float = centreTranY + doodleTranslationY

    fun getCenterHeight(): Int = centerHeight

    fun getCenterScale(): Float = centerScale

    fun getCenterWidth(): Int = centerWidth

    fun getCentreTranX(): Float = centreTranX

    fun getCentreTranY(): Float = centreTranY

    /**
     * View-space rectangle of the fitted bitmap at the current zoom and pan. The returned object
     * is reused by the next call.
     */
    fun getDoodleBound(): RectF {
        val width = centerWidth.toFloat()
        val scale = doodleScale
        val height = centerHeight * scale
        tmpPoint.x = toViewX(0f)
        tmpPoint.y = toViewY(0f)
        val left = tmpPoint.x
        val top = tmpPoint.y
        boundRect.set(left, top, width * scale + left, height + top)
        return boundRect
    }

    fun getDoodleMaxScale(): Float = doodleMaxScale

    fun getDoodleMinScale(): Float = doodleMinScale

    fun getDoodleScale(): Float = doodleScale

    fun getDoodleTranslationX(): Float = doodleTranslationX

    fun getDoodleTranslationY(): Float = doodleTranslationY


    fun getUnitSize(): Float = unitSize

    fun toDoodleX(viewX: Float): Float = (viewX - getAllTranX()) / getAllScale()

    fun toDoodleY(viewY: Float): Float = (viewY - getAllTranY()) / getAllScale()

    /**
     * Sets only the lowest-priority dirty bit, so the next dispatchDraw invalidates the content
     * view once.
     */
    fun markDirty() {
        dirtyFlags = dirtyFlags or 8
        requestRedraw()
    }

    /**
     * Extends a stroke in progress. When the stroke is the latest one and a cache already holds
     * every painted stroke, that cache includes the stroke being changed, so it is wiped and
     * rebuilt later.
     */
    fun appendPoint(paintData: PaintData, path: Path, ix: Float, iy: Float) {
        val lastEntry = paintedList.lastOrNull()
        if (lastEntry === paintData) {
            primaryCache?.let {
                if (it.count == paintedList.size) {
                    primaryCache?.bitmap?.eraseColor(Color.TRANSPARENT)
                    primaryCache?.count = 0
                }
            }
            secondaryCache?.let {
                if (it.count == paintedList.size) {
                    secondaryCache?.bitmap?.eraseColor(Color.TRANSPARENT)
                    secondaryCache?.count = 0
                }
            }
        }

        // Bead strokes are extended only while empty or still the latest stroke.
        if (paintData.isBeaded) {
            if (paintData.pointList.isEmpty() || paintedList.lastOrNull() === paintData) {
                extendStroke(paintData, ix, iy)
            }
            return
        }

        // Freehand strokes keep a copy of the caller's path, since the caller may keep mutating
        // its own Path.
        if (paintedList.lastOrNull() === paintData) {
            paintData.path = Path(path)
            paintData.pointList.add(DoodlePoint(ix, iy))
        }
    }

    /**
     * Double-tap is detached in bead mode and restored when leaving it.
     */
    fun setBeadMode(value: Boolean) {
        if (beadMode == value) return
        beadMode = value
        val detector = touchDetector
        if (detector is DoodleTouchHandler2) {
            detector.view.setOnDoubleTapListener(if (value) null else detector.doubleTapListener)
        }
        markDirty()
    }

    /**
     * Kept so dispatchTouchEvent can offer events to it before the overlay.
     */
    override fun setOnTouchListener(listener: View.OnTouchListener?) {
        touchListener = listener
        super.setOnTouchListener(listener)
    }

    fun setDefaultTouchDetector(touchGestureDetector: DoodleTouchTarget) {
        touchDetector = touchGestureDetector
        val detector = touchDetector
        if (detector is DoodleTouchHandler2) {
            detector.view.setOnDoubleTapListener(if (beadMode) null else detector.doubleTapListener)
        }
    }

    /**
     * Off the main thread the redraw is posted instead. super.invalidate is used because
     * invalidate is overridden to call this method and would recurse.
     */
    fun requestRedraw() {
        val looperThread = Looper.myLooper()
        val mainThread = Looper.getMainLooper()
        if (looperThread == mainThread) {
            super.invalidate()
            touchOverlay.invalidate()
        } else {
            postInvalidate()
            touchOverlay.postInvalidate()
        }
    }

    override fun invalidate() {
        requestRedraw()
    }

    /**
     * Undo when given paintedList, redo when given revokedList. After an undo, any cache holding
     * more strokes than remain is wiped; after a redo, ensureCacheBitmap draws the extra stroke
     * later.
     */
    fun moveLastStroke(list: ArrayList<PaintData>) {
        if (list.isEmpty()) return
        val moved = list.removeAt(list.size - 1)
        if (list === paintedList) {
            val cacheCount = primaryCache?.count ?: 0
            if (cacheCount > paintedList.size) {
                primaryCache?.bitmap?.eraseColor(Color.TRANSPARENT)
                primaryCache?.count = 0
            }
            val cacheCount2 = secondaryCache?.count ?: 0
            if (cacheCount2 > paintedList.size) {
                secondaryCache?.bitmap?.eraseColor(Color.TRANSPARENT)
                secondaryCache?.count = 0
            }
            revokedList.add(moved)
        } else {
            paintedList.add(moved)
        }
        onStrokeListChanged?.invoke()
        requestRedraw()
    }

    /**
     * Lazily creates the primary cache at min(2 * centerScale, 1536 / longest side). For a
     * 1000x500 bitmap with centerScale 1.08 that gives 1.536, so the cache is 1536x768. It then
     * draws at most targetCount strokes the cache does not hold yet.
     */
    internal fun ensureCacheBitmap(targetCount: Int): DoodleBitmapRenderer? {
        if (centerWidth <= 0 || centerHeight <= 0) return null
        val cache = primaryCache ?: run {
            val ratioA = centerScale * 2f
            val ratioB = 1536f / max(outlineBitmap.width, outlineBitmap.height)
            val scale = kotlin.math.min(ratioA, ratioB)
            var w = (outlineBitmap.width * scale).roundToInt()
            if (w < 1) w = 1
            var h = (outlineBitmap.height * scale).roundToInt()
            if (h < 1) h = 1
            val newBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            val cScaleX = w.toFloat() / outlineBitmap.width
            val cScaleY = h.toFloat() / outlineBitmap.height
            DoodleBitmapRenderer(this, newBitmap, cScaleX, cScaleY, 0f, 0f).also { primaryCache = it }
        }
        val pending = kotlin.math.min(targetCount, paintedList.size - cache.count)
        cache.drawUntil(cache.count + pending)
        return cache
    }

    /**
     * Inverse of toJsonArray. A stroke without stroke_width or stroke_color throws on the non-null
     * assertions, a missing stroke_type means pen, and a missing bead_cell_size means 0.
     */
    private fun parsePaintList(array: JSONArray): ArrayList<PaintData> {
        val result = ArrayList<PaintData>()
        for (i in 0 until array.size) {
            val obj = array[i] as JSONObject
            val width = TypeUtils.castToFloat(obj.get("stroke_width"))
            val color = obj.getInteger("stroke_color")
            val type = if (obj.containsKey("stroke_type")) obj.getInteger("stroke_type") else 0
            val pathArray = obj.getJSONArray("path")
            val points = ArrayList<DoodlePoint>(pathArray.size)
            for (item in pathArray) {
                points.add(TypeUtils.cast(item, DoodlePoint::class.java, ParserConfig.global))
            }
            val paint = Paint(strokePaint)
            paint.strokeWidth = width!!
            paint.color = color!!.toInt()
            paint.xfermode = null
            if (type != null && type == 1) {
                paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
            // Smooths the points with quadratic curves through midpoints: (0,0), (10,0), (10,10)
            // gives moveTo(0,0), quadTo(0,0,5,0), quadTo(10,0,10,5), so the path ends halfway to
            // the last point.
            val drawPath = Path()
            for (ii in 0 until points.size) {
                val current = points[ii]
                if (ii == 0) {
                    drawPath.moveTo(current.x, current.y)
                } else {
                    val prev = points[ii - 1]
                    drawPath.quadTo(prev.x, prev.y, (prev.x + current.x) / 2f, (prev.y + current.y) / 2f)
                }
            }
            val beadCell = TypeUtils.castToFloat(obj.get("bead_cell_size"))
            result.add(PaintData(paint, drawPath, ArrayList(points), beadCell ?: 0.0f))
        }
        return result
    }

    /**
     * Re-clamps the current zoom anchored at image origin; the same holds for setDoodleMaxScale.
     */
    fun setDoodleMinScale(value: Float) {
        doodleMinScale = value
        applyScaleAround(doodleScale, 0f, 0f)
    }

    fun setDoodleMaxScale(value: Float) {
        doodleMaxScale = value
        applyScaleAround(doodleScale, 0f, 0f)
    }

    /**
     * Recomputes the fit for the new bitmap, which also resets zoom and pan and drops caches.
     */
    fun setOutlineRes(resId: Int) {
        outlineBitmap = BitmapFactory.decodeResource(getResources(), resId)
        refreshLayout()
    }

    fun setPaintColor(color: Int) {
        strokePaint.color = color
    }

    /**
     * The brush draws in image space, so the width is divided by centerScale to look like value
     * pixels at fit zoom, e.g. 5 / 1.08 is about 4.63. Before layout centerScale is 0 and the raw
     * value is used.
     */
    fun setStrokeWidth(value: Float) {
        strokeWidth = value
        strokePaint.strokeWidth = if (centerScale == 0f) value else value / centerScale
    }

    internal fun setTransforming(value: Boolean) {
        if (transforming == value) return
        transforming = value
        requestRedraw()
    }

    fun setOutlineColor(color: Int) {
        outlineColor = color
        markDirty()
    }

    /**
     * The eraser's CLEAR xfermode is what toJsonArray records as stroke_type 1.
     */
    fun setModel(mode: DrawMode) {
        when (mode) {
            DrawMode.DRAW_MODE_PEN -> {
                strokePaint.xfermode = null
            }
            DrawMode.DRAW_MODE_ERASER -> {
                strokePaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            }
        }
    }

    /**
     * Overwritten by the next refreshLayout and does not trigger a redraw.
     */
    fun setCenterTranY(value: Float) {
        centreTranY = value
    }

    /**
     * Takes effect only at the next refreshLayout.
     */
    fun setCenterTranYOffset(value: Float) {
        centerTranYOffset = value
    }

    /** Pan set by gestures and animations, applied together by [applyTransform]. */
    internal var panX: Float = 0f
    internal var panY: Float = 0f

    /**
     * Copies the gesture pan into the translation used for drawing, then redraws.
     */
    internal fun applyTransform() {
        doodleTranslationX = panX
        doodleTranslationY = panY
        markDirty()
    }

    fun setDoodleTranslationX(value: Float) {
        doodleTranslationX = value
        markDirty()
    }

    fun setDoodleTranslationY(value: Float) {
        doodleTranslationY = value
        markDirty()
    }
}
