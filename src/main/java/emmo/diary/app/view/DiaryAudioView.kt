/*
 * Inflated row that shows the length of the audio at path as minutes and seconds, on a background
 * taken from F.mThemeType.lighten(0.3f), and can draw itself into a bitmap.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.util.AudioUtils
import kotlin.math.roundToLong

class DiaryAudioView(context: Context, path: String, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private lateinit var tvDuration: TextView
    private val mPath = path

    init {
        inflate(context, R.layout.diary_audio_view, this)
        init()
        setBackgroundColor(F.mThemeType.lighten(0.3f))
    }

    private fun init() {
        tvDuration = findViewById(R.id.tv_duration)
        // Divided by 1000 and rounded to whole seconds: 125400 gives 125, shown as 02:05. Minutes
        // are not wrapped into hours, so 3700 seconds shows as 61:40.
        val duration = (AudioUtils.getAudioDurationByPath(mPath) / 1000.0).roundToLong()
        tvDuration.text = String.format("%02d:%02d", duration / 60, duration % 60)
    }

    /**
     * Draws the view at its current size, so it must already be laid out; a zero width or height
     * makes Bitmap.createBitmap throw.
     */
    fun createBitmap(): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        this.draw(canvas)
        return bitmap
    }
}
