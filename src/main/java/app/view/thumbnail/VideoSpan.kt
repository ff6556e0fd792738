package app.view.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.text.style.ImageSpan

/** A diary video in the text; [path] is the local file it plays. */
class VideoSpan(context: Context, bitmap: Bitmap) : ImageSpan(context, bitmap) {
    var path: String = ""
}
