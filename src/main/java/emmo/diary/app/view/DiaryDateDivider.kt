/*
 * Fills its whole area with one solid color chosen on each draw. The night color is used only on a
 * hardware-accelerated canvas, on Android Q or later, while the configuration's uiMode is in night
 * mode; every other case uses the day color.
 */
package emmo.diary.app.view

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Build
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import emmo.diary.app.R
import app.ui.EditTextStyler

class DiaryDateDivider(context: Context, attributeSet: AttributeSet?) : View(context, attributeSet) {
    private val paint = Paint()

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EditTextStyler.configureView(this)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Redrawing after a configuration change makes onDraw read the new uiMode and switch
        // color.
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        paint.color = ContextCompat.getColor(
            context, (if (canvas.isHardwareAccelerated) {
                val resources = resources
                // For example, an accelerated canvas on Q in night mode gives r_tonghua1, while
                // the same canvas in day mode, or any canvas below Q, gives sc_tonghua5.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK != Configuration.UI_MODE_NIGHT_YES) R.color.sc_tonghua5 else R.color.r_tonghua1
            } else R.color.sc_tonghua5)
        )
        canvas.drawRect(0.0f, 0.0f, width.toFloat(), height.toFloat(), paint)
    }
}
