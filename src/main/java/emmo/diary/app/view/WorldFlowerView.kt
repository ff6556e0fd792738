package emmo.diary.app.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

/**
 * A planted flower: the stem fills the lower half, the flower head sits on top of it and the mood
 * face is drawn in the middle of the head. Without the stem the head fills the whole view.
 */
class WorldFlowerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private var flower: Drawable? = null
    private var stem: Drawable? = null
    private var mood: Drawable? = null
    private var showStem = true

    fun setFlower(drawable: Drawable?) { flower = drawable; invalidate() }

    fun setStem(drawable: Drawable?) { stem = drawable; invalidate() }

    fun setMood(drawable: Drawable?) { mood = drawable; invalidate() }

    fun setShowStem(show: Boolean) { showStem = show; invalidate() }

    override fun onDraw(canvas: Canvas) {
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        if (w <= 0 || h <= 0) return
        val cx = paddingLeft + w / 2
        val headSize = if (showStem) min(w, h / 2) else min(w, h)
        val headTop = if (showStem) paddingTop + h / 2 - headSize / 2 else paddingTop + (h - headSize) / 2
        if (showStem) stem?.let {
            it.setBounds(cx - headSize / 4, paddingTop + h / 2, cx + headSize / 4, paddingTop + h)
            it.draw(canvas)
        }
        flower?.let {
            it.setBounds(cx - headSize / 2, headTop, cx + headSize / 2, headTop + headSize)
            it.draw(canvas)
        }
        mood?.let {
            val m = headSize / 2
            val top = headTop + (headSize - m) / 2
            it.setBounds(cx - m / 2, top, cx + m / 2, top + m)
            it.draw(canvas)
        }
    }
}
