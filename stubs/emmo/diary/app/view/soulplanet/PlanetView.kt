// Stand-in for the soul-planet library's PlanetView: one planet of the sphere, a glowing star
// with the planet's picture and title in it and a sign text under it.
package emmo.diary.app.view.soulplanet

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View

class PlanetView(context: Context) : View(context) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /** The sign text under the planet (the diary's date). */
    var sign = ""
        private set
    private var starColor = 0xFFFFFF
    private var hasShadow = false
    private var bitmap: Bitmap? = null
    /** The title under the picture. */
    var matchText = ""
        private set
    private var matchColor = 0xFFFFFF

    fun setSign(text: String?) { sign = text.orEmpty(); invalidate() }
    fun setStarColor(color: Int) { starColor = color; invalidate() }
    fun setHasShadow(shadow: Boolean) { hasShadow = shadow; invalidate() }
    fun setMatchColor(color: Int) { matchColor = color; invalidate() }

    /** The picture drawn in the star and the title under it; [unit] (a score unit) is not shown, as no score is given. */
    fun setMatch(picture: Bitmap?, unit: String?, text: String?) {
        bitmap = picture
        matchText = text.orEmpty()
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val density = resources.displayMetrics.density
        val cx = width / 2f
        val radius = minOf(width / 2f, height * 0.3f) - 2 * density
        val cy = radius + 2 * density
        paint.style = Paint.Style.FILL
        paint.color = 0xFF000000.toInt() or starColor
        if (hasShadow) paint.setShadowLayer(4 * density, 0f, 0f, paint.color) else paint.clearShadowLayer()
        canvas.drawCircle(cx, cy, radius, paint)
        paint.clearShadowLayer()
        bitmap?.let { canvas.drawBitmap(it, null, RectF(cx - radius * 0.7f, cy - radius * 0.7f, cx + radius * 0.7f, cy + radius * 0.7f), paint) }
        paint.textAlign = Paint.Align.CENTER
        paint.textSize = 10 * density
        paint.color = 0xFF000000.toInt() or matchColor
        var y = cy + radius + paint.textSize + 2 * density
        if (matchText.isNotEmpty()) {
            canvas.drawText(matchText, 0, matchText.length, cx, y, paint)
            y += paint.textSize + 2 * density
        }
        paint.color = 0xFF999999.toInt()
        if (sign.isNotEmpty()) canvas.drawText(sign, cx, y, paint)
    }
}
