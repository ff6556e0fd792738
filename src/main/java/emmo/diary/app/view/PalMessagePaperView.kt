/*
 * Renders a letter on ruled paper and can save it to the shared image collection. onDraw strokes a
 * faint line under each line of the body text. saveAsImage runs on the view tree's lifecycle
 * scope. It waits in captureBitmap for any pending contentSource so the snapshot includes the
 * loaded content, then writes the bitmap as a PNG through MediaStore on the IO dispatcher. It then
 * shows a toast and calls the caller's callback whether the save succeeded or failed.
 */
package emmo.diary.app.view

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.provider.MediaStore
import android.view.LayoutInflater
import android.widget.Toast
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.constraintlayout.widget.ConstraintLayout
import emmo.diary.app.databinding.PaperContainerBinding
import emmo.diary.app.R
import image.ContentSource
import kotlin.math.sqrt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.dpToPx

class PalMessagePaperView constructor(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs, 0) {

    val binding: PaperContainerBinding
    /**
     * 1dp stroke that onDraw uses for the ruled lines.
     */
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0x2E818181
        strokeWidth = dpToPx(1f).toFloat()
        style = Paint.Style.STROKE
    }

    /** Pending content load that [captureBitmap] waits for before drawing. */
    var contentSource: ContentSource? = null

    /** The running load of the letter's picture, disposed before a new one starts. */
    var imageDisposable: coil3.request.Disposable? = null

    init {
        // ViewGroups skip onDraw by default; clearing this flag lets the ruled lines be drawn.
        setWillNotDraw(false)
        setBackgroundResource(R.drawable.root_content)
        LayoutInflater.from(context).inflate(R.layout.paper_container, this)
        binding = PaperContainerBinding.bind(this)
    }

    /**
     * Renders the letter and adds it to the shared pictures as a PNG, tells the user how that went,
     * then calls [onDone]. Without a lifecycle owner nothing is saved.
     */
    fun saveAsImage(onDone: () -> Unit) {
        // With no owner there is no scope to save in, so the callback runs at once and no toast
        // appears.
        val owner = findViewTreeLifecycleOwner() ?: return onDone()
        owner.lifecycleScope.launch {
            // Any failure while capturing or writing turns into saved = false, except
            // cancellation, which onFailure rethrows so the coroutine ends without a toast or
            // onDone.
            val saved = runCatching {
                val bitmap = captureBitmap()
                withContext(Dispatchers.IO) {
                    val resolver = context.contentResolver
                    val values = ContentValues().apply {
                        // The millisecond timestamp makes the display name differ from save to
                        // save.
                        put(MediaStore.Images.Media.DISPLAY_NAME, "pal_letter_${System.currentTimeMillis()}.png")
                        put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                    }
                    // A null Uri means no entry was created; error throws and the save counts as
                    // failed.
                    val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: error("Unable to create MediaStore entry")
                    try {
                        // compress returns false when encoding fails, and a null output stream
                        // also aborts the write.
                        val written = resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: error("Unable to open MediaStore output")
                        check(written) { "Unable to write image" }
                    } catch (failure: Throwable) {
                        // Removes the partly written entry so a failed save leaves no empty image
                        // behind, then rethrows so runCatching records the failure.
                        resolver.delete(uri, null, null)
                        throw failure
                    }
                }
            }.onFailure { if (it is CancellationException) throw it }.isSuccess
            Toast.makeText(context, if (saved) R.string.sticker_saved_to_album else R.string.save_failed, Toast.LENGTH_SHORT).show()
            onDone()
        }
    }

    /** Waits for the pending content, then renders the view into an ARGB_8888 bitmap, scaled down to cap its pixel count and height. */
    suspend fun captureBitmap(): Bitmap {
        // Suspends until the pending content is ready so it appears in the snapshot; with no
        // contentSource it goes straight on.
        contentSource?.deferred()?.await()
        if (width <= 0 || height <= 0) {
            error("Letter is not laid out")
        }
        // Caps the bitmap at about 8 million pixels and 30,000 px tall and never enlarges it. For
        // a 1080 x 20000 view, areaScale = sqrt(8,000,000 / 21,600,000) ≈ 0.6086 and heightScale =
        // 1.5, so scale ≈ 0.6086 and the bitmap is 657 x 12171.
        val areaScale = sqrt(8_000_000.0 / (width.toDouble() * height))
        val heightScale = 30_000.0 / height.toDouble()
        val scale = minOf(1.0, areaScale, heightScale).toFloat()
        // coerceAtLeast(1) keeps a very thin view from truncating to a zero dimension, which
        // createBitmap rejects.
        val scaledWidth = (width * scale).toInt().coerceAtLeast(1)
        val scaledHeight = (height * scale).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888)
        try {
            Canvas(bitmap).apply {
                // Scaling the canvas first lets the view draw at its laid-out size into the
                // smaller bitmap; draw here is the view's own draw, not a Canvas method.
                scale(scale, scale)
                draw(this)
            }
            return bitmap
        } catch (error: Throwable) {
            // The bitmap is freed on failure because the caller never receives it.
            bitmap.recycle()
            throw error
        }
    }

    /** Draws a ruled line under each line of the body text. */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val textView = binding.contentText
        // Before the text is laid out there are no lines to rule.
        val layout = textView.layout ?: return
        if (textView.height <= 0 || textView.text.isEmpty()) return
        val left = dpToPx(16f).toFloat()
        // Lines run across the view inside a 16dp margin on each side.
        val right = width.toFloat() - dpToPx(16f)
        // Origin of the text layout: the text view's top plus its top padding, less its scroll,
        // taken as a position in this view's coordinates.
        val top = textView.top + textView.totalPaddingTop - textView.scrollY
        // Each rule sits 4dp below the font's descent, so descenders stay above it.
        val lineOffset = textView.paint.fontMetrics.descent + dpToPx(4f)
        for (line in 0 until layout.lineCount) {
            val y = layout.getLineBaseline(line) + top + lineOffset
            canvas.drawLine(left, y, right, y, borderPaint)
        }
    }
}
