/*
 * Creates a bitmap, stores it in the shared holder and lets drawAction paint onto it at doubled
 * scale.
 */
package app.diary.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

class BitmapRenderCoroutine(
    val bitmapHolder: Ref.ObjectRef<Bitmap?>,
    val format: Int,
    val width: Int,
    val drawAction: (Canvas) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    // Renders at double resolution into a new bitmap stored in bitmapHolder.
    override suspend fun invoke(scope: CoroutineScope) {
        val bitmap = Bitmap.createBitmap(format * 2, width * 2, Bitmap.Config.ARGB_8888)
        bitmapHolder.element = bitmap
        val canvas = Canvas(bitmapHolder.element!!)
        // The 2x scale lets drawAction use unscaled coordinates: format 100 and width 50 give a
        // 200 by 100 bitmap.
        canvas.scale(2.0f, 2.0f)
        drawAction.invoke(canvas)
    }
}
