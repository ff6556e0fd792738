package insets

import android.view.View
import androidx.core.view.ViewCompat

object WindowInsetsUtils {
    fun requestApplyInsets(view: View) = ViewCompat.requestApplyInsets(view)
}
