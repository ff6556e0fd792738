package app.diary.ui

import android.view.View
import app.net.result.PlantedFlower
import emmo.diary.app.view.WorldUniverseCanvasView

/**
 * Usable as a (View) -> Unit lambda.
 */
class CanvasClickHandler(
  val canvasView: WorldUniverseCanvasView,
  val item: PlantedFlower,
  val mode: Int,
) : Function1<View, Unit> {
  override fun invoke(v: View) {
    // Every mode forwards the click to the canvas' flower listener.
    when (mode) {
      // With no listener set, the click is dropped.
      0 -> canvasView.flowerClickListener?.invoke(item)
      else -> canvasView.flowerClickListener?.invoke(item)
    }
  }
}
