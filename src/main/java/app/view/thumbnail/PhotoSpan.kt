package app.view.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.text.style.ImageSpan

/** A diary photo in the text; [path] is the local file it shows. */
class PhotoSpan(context: Context, bitmap: Bitmap) : ImageSpan(context, bitmap) {
    var path: String = ""
}
