// Branches of ClickHandler written for another version of the app: no caller in this tree constructs
// these kinds; kept out of the build (README).
package app.pal.ui

import android.view.ViewGroup

internal fun ClickHandler.otherVersionElse(first: Any?, second: Any?, third: Any?, fourth: Any?) {
        when (kind) {
            else -> {
                (first as List<*>).populateViews(
                    second as List<*>,
                    third as ViewGroup,
                    fourth as List<*>
                )
            }
        }
}
