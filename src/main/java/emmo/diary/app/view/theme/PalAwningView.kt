/*
 * Shows an image that is darkened by a colour matrix when the device runs Android 10 or later in
 * night mode, and left unfiltered otherwise. The filter is picked once during construction and
 * again on every configuration change, so switching night mode while the view is on screen updates
 * it in place.
 */
package emmo.diary.app.view.theme

import android.content.Context
import android.content.res.Configuration
import android.graphics.ColorFilter
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.ui.EditTextStyler

class PalAwningView @JvmOverloads constructor(context: Context, attrs: AttributeSet?) :
    AppCompatImageView(context, attrs) {

    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            EditTextStyler.disableForceDark(this)
        }
        this.updateColorFilter()
    }

    // Dims the image while the system is in night mode.
    fun updateColorFilter() {
        // Each of R, G and B becomes 0.4 × value − 59.2 and alpha is kept: 255 gives 42.8, and any
        // channel of 148 or less ends at 0, so light areas turn dim and dark areas black.
        this.colorFilter = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    0.4f,
                    0.0f,
                    0.0f,
                    0.0f,
                    -59.2f,
                    0.4f,
                    0.0f,
                    0.0f,
                    0.0f,
                    -59.2f,
                    0.4f,
                    0.0f,
                    0.0f,
                    0.0f,
                    -59.2f,
                    0.0f,
                    0.0f,
                    0.0f,
                    1.0f,
                    0.0f
                )
            )
        ) as ColorFilter else null as ColorFilter?
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        this.updateColorFilter()
    }
}
