package emmo.diary.app.activity

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import emmo.diary.app.F
import emmo.diary.app.model.Diary
import emmo.diary.app.view.ShareDiaryView
import emmo.diary.library.util.ImageTools
import java.io.File

/**
 * Renders [diary] as its share picture (ShareDiaryView at screen width) into a PNG in
 * F.tempFolder; null when the view has no size to draw.
 */
fun EMMOActivity.createDiaryShareFile(diary: Diary): File? {
    val view = ShareDiaryView(this)
    view.setData(diary, windowManager)
    val width = F.mDisplayWidth
    view.measure(
        View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    view.layout(0, 0, width, view.measuredHeight)
    val height = view.getSvHeight()
    if (width <= 0 || height <= 0) return null
    view.layout(0, 0, width, height)
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    val fileName = "diary_${diary.id}_${System.currentTimeMillis()}.png"
    ImageTools.savePhotoToSDCard(bitmap, F.tempFolder, fileName)
    bitmap.recycle()
    return File(F.tempFolder, fileName)
}
