package app.view.thumbnail

import android.content.Context
import android.graphics.Bitmap
import android.text.style.DynamicDrawableSpan
import android.text.style.ImageSpan

/** A diary audio recording in the text; [path] is the local file. */
class FileSpan(context: Context, bitmap: Bitmap, verticalAlignment: Int = DynamicDrawableSpan.ALIGN_BOTTOM) : ImageSpan(context, bitmap, verticalAlignment) {
    var path: String = ""

    val audioPath: String get() = path
}
