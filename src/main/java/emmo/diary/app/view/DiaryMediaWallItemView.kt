/*
 * Holds one media wall tile. In POLAROID style it tilts and shifts itself by a pose derived from a
 * key, grows taller, and draws a white rounded card with a shadow behind its thumbnail child. bind
 * sets the style and pose and requests layout, then onMeasure sizes the tile from the style.
 * dispatchDraw paints the card in the child's own coordinates before the children draw. The card
 * bitmaps are shared between all tiles through thumbnailCache.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.util.LruCache
import android.view.View
import android.widget.FrameLayout
import emmo.diary.app.R
import app.diary.ui.ShadowKey
import app.diary.ui.WallLayoutStyle
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class DiaryMediaWallItemView(context: Context, attributeSet: AttributeSet?) :
    FrameLayout(context, attributeSet) {
    /**
     * Flags 3 combine anti-aliasing and bitmap filtering for smoother scaled and rotated drawing.
     */
    private val bitmapPaint = Paint(3)
    var layoutStyle = WallLayoutStyle.GRID

    companion object {
        @JvmField
        val thumbnailCache = LruCache<ShadowKey, Bitmap>(4)

        // Advances a SplitMix64 state and maps the mixed output to a float in [-1, 1)
        @JvmStatic
        fun nextRandomFloat(random: Ref.LongRef): Float {
            random.element += -7046029254386353131L
            val state = random.element
            val mixed1 = (state xor (state ushr 30)) * -4658895280553007687L
            val mixed2 = (mixed1 xor (mixed1 ushr 27)) * -7723592293110705685L
            val bits = (mixed2 xor (mixed2 ushr 31)) ushr 11
            // The 53 random bits are divided by 2^53 to give [0, 1), then doubled and shifted down
            // by one.
            return (((bits ushr 11).toDouble() * 2048 + (bits and 0x7ffL)) / 9.007199254740992E15 * 2 - 1).toFloat()
        }
    }

    init {
        clipChildren = false
        clipToPadding = false
    }

    /**
     * Rounds to the nearest pixel, e.g. 3 dp at density 2.75 is 8.25, giving 8.
     */
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).roundToInt()

    /**
     * Applies [style]. Polaroid tiles get a small tilt and offset seeded by [key], so one item keeps
     * the same pose on every bind.
     */
    fun bind(style: WallLayoutStyle, key: String, @Suppress("UNUSED_PARAMETER") labelPosition: Int) {
        layoutStyle = style
        if (style == WallLayoutStyle.POLAROID) {
            // Seeding from the key's hashCode makes the same key yield the same pose. Rotation
            // stays within 3 degrees either way and each offset within 3 dp.
            val random = Ref.LongRef().apply { element = key.hashCode().toLong() }
            rotation = nextRandomFloat(random) * 3f
            translationX = nextRandomFloat(random) * dpToPx(3)
            translationY = nextRandomFloat(random) * dpToPx(3)
        } else {
            // Resetting the pose stops a tile that leaves POLAROID style from keeping its old
            // tilt.
            rotation = 0f
            translationX = 0f
            translationY = 0f
        }
        // Layout is requested because onMeasure's height depends on layoutStyle.
        requestLayout()
        invalidate()
    }


    override fun dispatchDraw(canvas: Canvas) {
        val child = findViewById<FrameLayout>(R.id.media_wall_frame_thumb)
        if (layoutStyle == WallLayoutStyle.POLAROID && child.width > 0 && child.height > 0) {
            val width = child.width
            val height = child.height
            val density = resources.displayMetrics.density
            val shadowKey = ShadowKey(width, height, density)
            val sharedCache = thumbnailCache
            val shadowBitmap = sharedCache[shadowKey] ?: run {
                // A 10 dp margin on every side gives room for the shadow blur and offset, so the
                // bitmap is the child size plus 20 dp each way.
                val roundFloat = (10 * density).roundToInt()
                val outlineBmp = Bitmap.createBitmap(
                    roundFloat * 2 + width,
                    roundFloat * 2 + height,
                    Bitmap.Config.ARGB_8888
                )
                val outlinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                    color = Color.rgb(251, 251, 248)
                    this@apply.setShadowLayer(3 * density, 0.0f, 2 * density, 436207616)
                }
                val outlineCanvas = Canvas(outlineBmp)
                outlineCanvas.drawRoundRect(
                    roundFloat.toFloat(),
                    roundFloat.toFloat(),
                    (width + roundFloat).toFloat(),
                    (roundFloat + height).toFloat(),
                    2 * density,
                    2 * density,
                    outlinePaint
                )
                sharedCache.put(shadowKey, outlineBmp)
                outlineBmp
            }
            // Moving into the child's position and applying its matrix makes the card follow the
            // child's rotation and scale. Drawing at minus 10 dp lines the card's rectangle up
            // with the child.
            val saveCount = canvas.save()
            canvas.translate(child.left.toFloat(), child.top.toFloat())
            canvas.concat(child.matrix)
            canvas.drawBitmap(
                shadowBitmap,
                (-dpToPx(10)).toFloat(),
                (-dpToPx(10)).toFloat(),
                this.bitmapPaint
            )
            canvas.restoreToCount(saveCount)
        }
        // Children are drawn after the card, so the card sits underneath the thumbnail.
        super.dispatchDraw(canvas)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is forced to the width, plus 30 dp in POLAROID style; e.g. a 300 px width at
        // density 2 gives a 360 px height, otherwise 300.
        super.onMeasure(
            widthMeasureSpec,
            View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.getSize(
                    widthMeasureSpec
                ) + if (this.layoutStyle == WallLayoutStyle.POLAROID) this.dpToPx(30) else 0,
                View.MeasureSpec.EXACTLY
            )
        )
    }
}
