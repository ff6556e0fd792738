/*
 * Adapts the platform seek bar callbacks to OnSeekChangeListener. Each progress change is wrapped
 * in a SeekParams that carries this bar, the progress and whether the user caused it. Touch start
 * and stop are forwarded with this bar in place of the platform's SeekBar argument.
 */
package emmo.diary.app.view.indicatorseekbar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar

/** Seek bar that reports its changes as [SeekParams] to an [OnSeekChangeListener]. */
class IndicatorSeekBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    fun setThumbDrawable(drawable: Drawable?) = setThumb(drawable)

    fun setOnSeekChangeListener(listener: OnSeekChangeListener?) {
        // Passing null clears the platform listener, so no callbacks stay attached.
        setOnSeekBarChangeListener(if (listener == null) null else object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) =
                listener.onSeeking(SeekParams(this@IndicatorSeekBar, progress, fromUser))

            override fun onStartTrackingTouch(seekBar: SeekBar) = listener.onStartTrackingTouch(this@IndicatorSeekBar)

            override fun onStopTrackingTouch(seekBar: SeekBar) = listener.onStopTrackingTouch(this@IndicatorSeekBar)
        })
    }
}
