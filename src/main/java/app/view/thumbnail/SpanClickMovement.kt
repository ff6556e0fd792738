package app.view.thumbnail

import android.text.method.LinkMovementMethod

/** Movement method that hands taps on clickable spans (attachments, to-do boxes) to the span. */
class SpanClickMovement : LinkMovementMethod() {
    companion object {
        @JvmStatic
        val instance: Lazy<SpanClickMovement> = lazy { SpanClickMovement() }
    }
}
