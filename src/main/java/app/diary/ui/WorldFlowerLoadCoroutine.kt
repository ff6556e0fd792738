package app.diary.ui

import app.diary.media.WorldFlowerLoader
import app.net.result.PlantedFlower
import emmo.diary.app.view.WorldFlowerView
import emmo.diary.app.view.WorldUniverseCanvasView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Loads one flower's flower, stem and mood images into its view on the canvas. */
class WorldFlowerLoadCoroutine(
    private val canvas: WorldUniverseCanvasView,
    private val flower: PlantedFlower,
    private val view: WorldFlowerView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WorldFlowerLoader(flower, view, canvas.context).load(scope)
    }
}
