package app.diary.ui

// Mode of ZoomScaleListener.onScale that is a decompiled library internal (uCrop's GestureCropImageView pinch
// listener). No app caller builds this mode and the library members it was written against are not in the
// tree, so this file stays on excluded-sources.txt.

import android.view.ScaleGestureDetector
import com.yalantis.ucrop.view.GestureCropImageView

internal fun ZoomScaleListener.onLibraryScale(detector: ScaleGestureDetector): Boolean {
        when (mode) {
            else -> {
                val scaleFactor = detector.scaleFactor
                val cropView = target as GestureCropImageView
                cropView.h(scaleFactor, cropView.K, cropView.L)
                return true
            }
        }
}
