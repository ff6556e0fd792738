/*
 * Builds its whole screen in code: a top bar, a square PuzzleGrid, and a FrameLayout of bottom
 * panels in which showPanel keeps one visible. The bitmaps and flags lists are indexed by piece,
 * and drawPuzzle and cellRect read them both for the on-screen grid and for the 1080 px image that
 * savePuzzle writes, so the saved layout matches the screen. A tap on the grid sets
 * selectedPosition, which the turn, mirror and replace actions then use. Decoding runs off the
 * main thread, and its results are written back on the UI thread.
 */
package emmo.diary.app.view.galretec.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.appcompat.app.AppCompatActivity
import app.galretec.callbacks.PuzzleLoadRunnable
import emmo.diary.app.R
import emmo.diary.app.view.easyphotos.models.album.entity.Photo
import java.io.File
import java.io.FileOutputStream
import java.lang.ref.WeakReference
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max

/**
 * Lays the photos of "keyOfPuzzleFiles" (at most nine) out in a grid. A tapped piece can be
 * replaced, turned or mirrored; the seek bar sets the gap between pieces. Done saves the picture as
 * a JPEG in "keyOfPuzzleSaveDir" and returns it under "keyOfEasyPhotosResult" with RESULT_OK.
 */
class PuzzleActivity : AppCompatActivity() {
    /**
     * instance is set in onCreate and cleared in onDestroy only while it still points at this
     * activity, so an older activity's destroy leaves a newer one's reference in place;
     * cachedReference gets the same reference in onCreate.
     */
    companion object {
        @JvmField
        var instance: WeakReference<PuzzleActivity>? = null

        @JvmField
        var cachedReference: WeakReference<PuzzleActivity>? = null

        /**
         * Matches the picker's result in onActivityResult.
         */
        private const val PICK_REPLACEMENT = 91
    }

    @JvmField
    val context: Context = this

    @JvmField
    val handler = Handler(Looper.getMainLooper())

    @JvmField
    val items = ArrayList<Photo>()

    /**
     * One entry per piece; a null entry leaves its cell empty. The size of this list, not count,
     * decides the grid's columns and rows and which cells are drawn and hit-tested.
     */
    @JvmField
    val bitmaps = ArrayList<Bitmap?>()

    /** Per piece: quarter turns in bits 0-1, mirrored in bit 2. */
    @JvmField
    val flags = ArrayList<Int>()

    /**
     * Number of photos used, capped at nine; getMessage reports the loaded pieces out of this.
     */
    @JvmField
    var count = 0

    /**
     * -1 means no piece is selected. PuzzleGrid touches set it, and changeFlag, onActivityResult
     * and the selection frame read it.
     */
    var selectedPosition = -1
    var selectedMenuItem = -1
    lateinit var pieceMenu: LinearLayout
    lateinit var seekPanel: SeekBar
    private lateinit var bottomPanels: FrameLayout
    private lateinit var puzzleView: PuzzleGrid
    /**
     * Gap in view pixels, the seek bar's progress from 0 to 40; savePuzzle scales it to the output
     * size.
     */
    private var gap = 8

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        instance = WeakReference(this)
        cachedReference = instance
        // A missing extra leaves items empty and count 0.
        intent.getParcelableArrayListExtra("keyOfPuzzleFiles", Photo::class.java)?.let { items.addAll(it) }
        // For example, twelve photos give a count of 9.
        count = minOf(items.size, 9)
        puzzleView = PuzzleGrid(this)
        val top = LinearLayout(this)
        top.addView(Button(this).apply { text = "✕"; setOnClickListener { finish() } })
        top.addView(Button(this).apply { text = "✓"; setOnClickListener { savePuzzle() } })
        // The id lets showPanel pick this panel out; it stays hidden until a piece is tapped.
        pieceMenu = LinearLayout(this).apply { id = R.id.ll_menu; visibility = View.GONE }
        // The first button adds one quarter turn and the second toggles the mirror bit (4), both
        // through changeFlag.
        pieceMenu.addView(Button(this).apply { text = "⟳"; setOnClickListener { changeFlag(1, 0) } })
        pieceMenu.addView(Button(this).apply { text = "⇋"; setOnClickListener { changeFlag(0, 4) } })
        pieceMenu.addView(Button(this).apply {
            text = "+"
            setOnClickListener {
                selectedMenuItem = 0
                // The result arrives in onActivityResult, which replaces whichever piece is
                // selected when it comes back.
                startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_REPLACEMENT)
            }
        })
        seekPanel = SeekBar(this).apply {
            id = R.id.degree_seek_bar
            max = 40
            progress = gap
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(bar: SeekBar, value: Int, fromUser: Boolean) {
                    // A redraw is enough, because cell sizes are worked out from gap on every
                    // draw.
                    gap = value
                    puzzleView.invalidate()
                }
                override fun onStartTrackingTouch(bar: SeekBar) {}
                override fun onStopTrackingTouch(bar: SeekBar) {}
            })
        }
        bottomPanels = FrameLayout(this)
        bottomPanels.addView(pieceMenu)
        bottomPanels.addView(seekPanel)
        val root = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; gravity = Gravity.CENTER_HORIZONTAL }
        root.addView(top)
        // Height 0 with weight 1 gives the grid the space left between the top bar and the panels,
        // and onMeasure then squares it.
        root.addView(puzzleView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        root.addView(bottomPanels)
        setContentView(root)
        // Every lateinit view is assigned by this point, so code run from this thread can reach
        // them.
        Thread(PuzzleLoadRunnable(this, 0)).start()
    }

    override fun onDestroy() {
        super.onDestroy()
        if (instance?.get() === this) instance = null
    }

    /** Decodes [uri] (or the file at [path] when the uri cannot be read), scaled to about 1080 px. */
    fun loadBitmap(uri: Uri, path: String?): Bitmap? {
        // Tries the content resolver first; an exception or a null result falls back to decodeFile
        // on path, and a null path gives null. In the bounds pass decodeStream returns null, so a
        // non-null path is read as well.
        fun decode(options: BitmapFactory.Options): Bitmap? =
            runCatching { contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) } }.getOrNull()
                ?: path?.let { BitmapFactory.decodeFile(it, options) }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        decode(bounds)
        var sample = 1
        // Halves until the next halving would drop below 1080: a 4000x3000 image stops at sample 2
        // and decodes at 2000x1500. An unknown size leaves sample 1.
        while (max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= 1080) sample *= 2
        return decode(BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** Runs once every bitmap is loaded; the gap bar shows until a piece is chosen. */
    fun loadPuzzle() {
        // This also holds for an empty list, so nothing to show cancels the screen.
        if (bitmaps.none { it != null }) {
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        showPanel(R.id.degree_seek_bar)
        puzzleView.invalidate()
    }

    /**
     * For example "3/9" while three of nine pieces are decoded.
     */
    fun getMessage(): String = "${bitmaps.count { it != null }}/$count"

    /** Shows the bottom panel with [id]; the others hide. */
    fun showPanel(id: Int) {
        // Each child needs its own id: degree_seek_bar for the seek bar and ll_menu for the piece
        // menu.
        for (i in 0 until bottomPanels.childCount) {
            val child = bottomPanels.getChildAt(i)
            child.visibility = if (child.id == id) View.VISIBLE else View.GONE
        }
    }

    /**
     * Turns are added modulo 4 in bits 0-1, and mirror is XORed into bit 2. For f=3 with turns 1:
     * (3+1)&3 = 0, and bit 2 is kept. For f=5 with mirror 4: the bit clears, giving 1.
     */
    private fun changeFlag(turns: Int, mirror: Int) {
        val i = selectedPosition
        // Does nothing when no piece is selected (-1).
        if (i !in flags.indices) return
        val f = flags[i]
        flags[i] = (((f and 3) + turns) and 3) or ((f and 4) xor mirror)
        puzzleView.invalidate()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        val piece = selectedPosition
        // Ignores other requests, a cancelled pick, a missing uri and the case where no piece is
        // selected.
        if (requestCode != PICK_REPLACEMENT || resultCode != RESULT_OK || uri == null || piece !in bitmaps.indices) return
        Thread {
            // With a null path, only the content resolver is tried.
            val bitmap = loadBitmap(uri, null)
            // bitmaps and flags are changed only on the main thread, the same thread that draws
            // them.
            runOnUiThread {
                if (bitmap != null) {
                    bitmaps[piece] = bitmap
                    // The new photo starts with no turn and no mirror.
                    flags[piece] = 0
                    puzzleView.invalidate()
                }
            }
        }.start()
    }

    /**
     * 1 piece gives 1 column, 2-4 pieces give 2, and 5 or more give 3.
     */
    private fun columns(n: Int) = when {
        n <= 1 -> 1
        n <= 4 -> 2
        else -> 3
    }

    /**
     * Cells split the full width and height, so they are square only when rows equal columns. With
     * 5 pieces at size 1080 and gap 8: 3 columns, 2 rows, w=(1080-32)/3=349 and h=(1080-24)/2=528,
     * so index 4 is at column 1, row 1, which is Rect(365, 544, 714, 1072).
     */
    private fun cellRect(index: Int, size: Int, gapPx: Int): Rect {
        val n = bitmaps.size
        val cols = columns(n)
        val rows = ceil(n / cols.toDouble()).toInt()
        val w = (size - gapPx * (cols + 1)) / cols
        val h = (size - gapPx * (rows + 1)) / rows
        val left = gapPx + (index % cols) * (w + gapPx)
        val top = gapPx + (index / cols) * (h + gapPx)
        return Rect(left, top, left + w, top + h)
    }

    /** Draws every piece centre-cropped into its cell, turned and mirrored by its flag. */
    private fun drawPuzzle(canvas: Canvas, size: Int, gapPx: Int, selected: Int) {
        canvas.drawColor(Color.WHITE)
        val paint = Paint(Paint.FILTER_BITMAP_FLAG or Paint.ANTI_ALIAS_FLAG)
        bitmaps.forEachIndexed { i, bitmap ->
            val cell = cellRect(i, size, gapPx)
            if (bitmap != null) {
                // A piece without a flag is drawn unturned.
                val f = flags.getOrElse(i) { 0 }
                // An odd number of quarter turns swaps width and height, so the scale fits the
                // turned picture.
                val turned = (f and 1) == 1
                val bw = if (turned) bitmap.height else bitmap.width
                val bh = if (turned) bitmap.width else bitmap.height
                // The larger ratio covers the cell (centre-crop). A 2000x1000 bitmap in a 349x528
                // cell gets scale 0.528, giving 1056x528 with its sides cut off.
                val scale = max(cell.width() / bw.toFloat(), cell.height() / bh.toFloat())
                val m = Matrix()
                // The bitmap is centred on the origin, then mirrored in its own axes, turned about
                // its centre, scaled and finally moved to the cell centre.
                m.postTranslate(-bitmap.width / 2f, -bitmap.height / 2f)
                if (f and 4 != 0) m.postScale(-1f, 1f)
                m.postRotate(90f * (f and 3))
                m.postScale(scale, scale)
                m.postTranslate(cell.exactCenterX(), cell.exactCenterY())
                canvas.save()
                // The clip cuts off the overflow from the crop, and save/restore limits that clip
                // to this piece.
                canvas.clipRect(cell)
                canvas.drawBitmap(bitmap, m, paint)
                canvas.restore()
            }
            if (i == selected) {
                val frame = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.parseColor("#FED55D") }
                canvas.drawRect(RectF(cell), frame)
            }
        }
    }

    private fun savePuzzle() {
        // Nothing is saved or returned when there are no pieces.
        if (bitmaps.isEmpty()) return
        val size = 1080
        val out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        // The gap is scaled from view to output pixels: gap 8 on a 540 px grid becomes 16. max(…,
        // 1) keeps an unmeasured view from dividing by zero.
        drawPuzzle(Canvas(out), size, gap * size / max(puzzleView.width, 1), -1)
        var dir = File(intent.getStringExtra("keyOfPuzzleSaveDir") ?: "")
        // An absent or empty extra, or a directory that cannot be made, falls back to the app's
        // pictures folder and then to filesDir.
        if (!dir.isDirectory && !dir.mkdirs()) dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: filesDir
        val prefix = intent.getStringExtra("keyOfPuzzleSaveNamePrefix") ?: "IMG"
        // Name is the prefix, an underscore, local time to the second, then .jpg.
        val file = File(dir, prefix + "_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg")
        FileOutputStream(file).use { out.compress(Bitmap.CompressFormat.JPEG, 92, it) }
        val photo = Photo(Uri.fromFile(file), file.absolutePath, file.length(), "image/jpeg")
        // Returns a list holding just the saved picture.
        setResult(RESULT_OK, Intent().putParcelableArrayListExtra("keyOfEasyPhotosResult", arrayListOf(photo)))
        finish()
    }

    private inner class PuzzleGrid(context: Context) : View(context) {
        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            // Square on the smaller available side.
            val side = minOf(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec))
            setMeasuredDimension(side, side)
        }

        override fun onDraw(canvas: Canvas) {
            // On screen gap is used unscaled, in view pixels.
            drawPuzzle(canvas, width, gap, selectedPosition)
        }

        override fun onTouchEvent(event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_UP) {
                // Picks the first cell containing the lift point; points in a gap or outside every
                // cell give null.
                val hit = bitmaps.indices.firstOrNull { cellRect(it, width, gap).contains(event.x.toInt(), event.y.toInt()) }
                // Tapping empty space or the selected piece again deselects it and brings back the
                // gap bar.
                if (hit == null || hit == selectedPosition) {
                    selectedPosition = -1
                    pieceMenu.visibility = View.GONE
                    showPanel(R.id.degree_seek_bar)
                } else {
                    selectedPosition = hit
                    showPanel(R.id.ll_menu)
                }
                invalidate()
            }
            // Returning true keeps the gesture coming, so the ACTION_UP arrives.
            return true
        }
    }
}
