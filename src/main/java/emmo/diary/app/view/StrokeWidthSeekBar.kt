package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/** Picks the pen's stroke width, from [MIN_WIDTH] to [MAX_WIDTH] pixels. */
class StrokeWidthSeekBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatSeekBar(context, attrs) {

    var strokeWidth: Float = DEFAULT_WIDTH
        private set
    var onStrokeWidthChanged: ((Float) -> Unit)? = null

    init {
        max = (MAX_WIDTH - MIN_WIDTH).toInt()
        progress = (DEFAULT_WIDTH - MIN_WIDTH).toInt()
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, value: Int, fromUser: Boolean) {
                if (fromUser) applyStrokeWidth(MIN_WIDTH + value)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    /** Moves the thumb to [width] (kept in range) and hands it on. */
    fun applyStrokeWidth(width: Float) {
        strokeWidth = width.coerceIn(MIN_WIDTH, MAX_WIDTH)
        progress = (strokeWidth - MIN_WIDTH).toInt()
        onStrokeWidthChanged?.invoke(strokeWidth)
    }

    companion object {
        const val MIN_WIDTH = 1f
        const val MAX_WIDTH = 50f
        const val DEFAULT_WIDTH = 5f
    }
}
