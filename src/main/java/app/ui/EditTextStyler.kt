package app.ui

import android.view.View
import androidx.annotation.RequiresApi

/** API 29 view set-up the views run once: each keeps the view out of the system's force-dark recolouring. */
@RequiresApi(29)
object EditTextStyler {
    @JvmStatic fun disableForceDark(view: View) { view.isForceDarkAllowed = false }
    @JvmStatic fun applyApi29Style(view: View) = disableForceDark(view)
    @JvmStatic fun applyStyle(view: View) = disableForceDark(view)
    @JvmStatic fun applyTo(view: View) = disableForceDark(view)
    @JvmStatic fun configureLayout(view: View) = disableForceDark(view)
    @JvmStatic fun configureView(view: View) = disableForceDark(view)
}
