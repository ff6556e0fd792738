/*
 * Applies pinch-zoom to three kinds of views, chosen by mode, and falls back to the library's
 * default handling for any other mode. Mode 0 scales a notebook page between 1x and 4x. Mode 1
 * scales a world canvas between 0.7x and 1.6x while keeping the pinch focus fixed. Mode 2 scales a
 * scrollable view within its own limits, with onScaleBegin, onScale and onScaleEnd working in
 * sequence through the view's isScaling flag.
 */
package app.diary.ui

import android.view.ScaleGestureDetector
import android.view.View
import emmo.diary.app.view.NotebookPageView
import emmo.diary.app.view.WorldUniverseCanvasView
import emmo.diary.app.view.ZoomableFrameLayout
import emmo.diary.app.view.ZoomableScrollView
import kotlin.math.roundToInt

class ZoomScaleListener(val target: View, val mode: Int) :
    ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        when (mode) {
            0 -> {
                val zoomView = target as NotebookPageView
                zoomView.zoomScale = (zoomView.zoomScale * detector.scaleFactor)
                    .coerceIn(1f, 4f)
                // Back at 1x, the pan resets: e.g. 1.2 × 0.5 = 0.6 is clamped to 1, and panX and
                // panY return to 0.
                if (zoomView.zoomScale == 1f) {
                    zoomView.panX = 0f
                    zoomView.panY = 0f
                }
                zoomView.zoomChanged = true
                zoomView.invalidate()
                return true
            }

            1 -> {
                val canvasView = target as WorldUniverseCanvasView
                // Example: scaling from 1 to 1.5 with focus at 100 and offset 20 gives ratio 1.5
                // and offset 100 - 80 × 1.5 = -20, so content point 80 stays under the focus.
                val newScale = (detector.scaleFactor * canvasView.zoomScale).coerceIn(0.7f, 1.6f)
                val ratio = newScale / canvasView.zoomScale
                // Keep the focus point fixed while zooming.
                canvasView.offsetX = detector.focusX - (detector.focusX - canvasView.offsetX) * ratio
                canvasView.offsetY = detector.focusY - (detector.focusY - canvasView.offsetY) * ratio
                canvasView.zoomScale = newScale
                canvasView.applyTransform()
                return true
            }

            2 -> {
                val scrollView = target as ZoomableScrollView
                // Ignores scale events unless onScaleBegin has set isScaling.
                if (!scrollView.isScaling) {
                    return false
                }
                val currentScale = scrollView.currentScale
                val newScale = (detector.scaleFactor * scrollView.currentScale)
                    .coerceIn(scrollView.minScale, scrollView.maxScale)
                // Skips all updates once clamping leaves the scale unchanged.
                if (newScale != currentScale) {
                    scrollView.currentScale = newScale
                    val layout = scrollView.contentView as? ZoomableFrameLayout
                    if (layout != null) {
                        layout.scaleFactor = scrollView.currentScale.coerceIn(layout.minScale, layout.maxScale)
                        layout.invalidate()
                    } else {
                        scrollView.updateContentSize()
                    }
                    scrollView.scrollTo(scrollView.scrollX, scrollView.scrollY)
                    val focusX = detector.focusX
                    val focusY = detector.focusY
                    if (currentScale != newScale) {
                        // Scroll so the content under the focus point stays in place.
                        val ratio = newScale / currentScale
                        val contentX = scrollView.scrollX + focusX
                        val contentY = scrollView.scrollY + focusY
                        scrollView.scrollTo(
                            (contentX * ratio - focusX).roundToInt(),
                            (contentY * ratio - focusY).roundToInt()
                        )
                    }
                    scrollView.onScaleChanged?.invoke(scrollView.currentScale)
                }
                detector.focusX
                detector.focusY
                return true
            }

            else -> return super.onScale(detector)
        }
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        when (mode) {
            2 -> {
                val scrollView = target as ZoomableScrollView
                // Marks the gesture as scaling, stops any pan, and asks the parent not to
                // intercept the following touch events.
                scrollView.isScaling = true
                scrollView.isPanning = false
                detector.focusX
                detector.focusY
                scrollView.parent?.requestDisallowInterceptTouchEvent(true)
                return true
            }

            else -> return super.onScaleBegin(detector)
        }
    }

    override fun onScaleEnd(detector: ScaleGestureDetector) {
        when (mode) {
            2 -> {
                val scrollView = target as ZoomableScrollView
                scrollView.isScaling = false
                val layout = scrollView.contentView as? ZoomableFrameLayout
                if (layout != null) {
                    // Commits the final scale through setScale; views without a
                    // ZoomableFrameLayout child only recompute their content size.
                    layout.setScale(scrollView.currentScale, true)
                } else {
                    scrollView.updateContentSize()
                }
                scrollView.scrollTo(scrollView.scrollX, scrollView.scrollY)
            }

            else -> super.onScaleEnd(detector)
        }
    }
}
