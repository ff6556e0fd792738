/*
 * Renders text into an ARGB_8888 bitmap at twice the requested size. It first shrinks the font to
 * make the text fit, then ellipsizes if that is not enough. renderTextToBitmap gets each layout
 * from buildLayout: once at the start, again after every shrink step, and once more with truncated
 * text. It then centres the final layout vertically and draws it onto the bitmap.
 */
package app.diary.ui2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import kotlin.math.roundToInt

internal object TextBitmapRenderer {

    fun renderTextToBitmap(
        text: String,
        width: Float,
        height: Float,
        fontSize: Float,
        color: Int,
        fontFamily: Typeface,
        bold: Boolean,
        maxLines: Int,
        lineSpacing: Float,
        vertical: Boolean
    ): Bitmap {
        // Everything is drawn at twice the requested size
        val bitmapWidth = (width * 2.0f).roundToInt().coerceAtLeast(1)
        // coerceAtLeast(1) keeps both sides positive, so Bitmap.createBitmap gets valid dimensions
        // even for zero or negative input.
        val bitmapHeight = (height * 2.0f).roundToInt().coerceAtLeast(1)
        val cjkFont = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
            typeface = fontFamily
            textSize = fontSize * 2.0f
        }

        // The bold flag selects centred alignment; when bold is false, the text uses normal
        // alignment.
        val alignment = if (bold) Layout.Alignment.ALIGN_CENTER else Layout.Alignment.ALIGN_NORMAL

        var layout = buildLayout(cjkFont, bitmapWidth, alignment, lineSpacing, text)
        // Shrink in half-pixel steps, down to 75% of the start size, until the text fits
        val minTextSize = cjkFont.textSize * 0.75f
        // Example: fontSize 12 starts the paint at 24 px with a floor of 18. The loop therefore
        // runs at most 12 rebuilds and ends at 18 px if the text never fits.
        while ((layout.height > bitmapHeight || layout.lineCount > maxLines) && cjkFont.textSize > minTextSize) {
            cjkFont.textSize -= 0.5f
            layout = buildLayout(cjkFont, bitmapWidth, alignment, lineSpacing, text)
        }
        // Still too big: keep the lines that fit and ellipsize the rest into the last one
        if (layout.lineCount > maxLines || layout.height > bitmapHeight) {
            // Estimates how many lines fit, with lineSpacing doubled to match the scaled layout. A
            // 100 px bitmap, fontSpacing 28 and lineSpacing 2 give 104 / 32 = 3.25, which
            // truncates to 3.
            val approxLines = ((bitmapHeight + lineSpacing * 2.0f) / (cjkFont.fontSpacing + lineSpacing * 2.0f)).toInt().coerceAtLeast(1)
            val visibleLines = Math.min(maxLines, Math.min(approxLines, layout.lineCount))
            // The last visible line starts at this offset. Text before it is kept as is, and
            // everything after it is squeezed into that one line.
            val tailStart = layout.getLineStart(visibleLines - 1)
            val visiblePart = text.substring(0, tailStart)
            val tailPart = text.substring(tailStart)
            // Newlines become spaces so the tail stays on a single line. ellipsize then cuts the
            // tail to the bitmap width with a trailing ellipsis.
            val clamped = TextUtils.ellipsize(
                tailPart.replace('\n', ' '),
                cjkFont,
                bitmapWidth.toFloat(),
                TextUtils.TruncateAt.END
            )
            layout = buildLayout(cjkFont, bitmapWidth, alignment, lineSpacing, visiblePart + clamped)
        }

        val result = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        // Shift left by the first glyph's left bearing
        val italicExtraX = if (vertical && !bold && text.isNotEmpty()) {
            // offsetByCodePoints ends the range after the first code point, so a surrogate pair is
            // measured as a whole.
            val dotIndex = text.offsetByCodePoints(0, 1)
            val italicBounds = Rect()
            cjkFont.getTextBounds(text, 0, dotIndex, italicBounds)
            -italicBounds.left.toFloat()
        } else {
            0.0f
        }
        // Centres the layout vertically. A layout still taller than the bitmap gives a negative
        // offset, which is clamped to 0 so the top lines stay visible.
        val startY = (bitmapHeight.toFloat() - layout.height.toFloat()) / 2.0f
        canvas.translate(italicExtraX, if (startY < 0.0f) 0.0f else startY)
        layout.draw(canvas)
        return result
    }

    fun buildLayout(
        paint: TextPaint,
        width: Int,
        alignment: Layout.Alignment,
        lineSpacing: Float,
        source: String
    ): StaticLayout {
        // Lays out the whole source string at the given pixel width using the caller's paint.
        val builder = StaticLayout.Builder.obtain(source, 0, source.length, paint, width)
            .setAlignment(alignment)
            .setIncludePad(false)
            .setLineSpacing(2.0f * lineSpacing, 1.0f)
        // Break strategy 2 is the balanced strategy, and hyphenation frequency 0 turns hyphenation
        // off.
        builder.setBreakStrategy(2)
        builder.setHyphenationFrequency(0)
        return builder.build()
    }
}
