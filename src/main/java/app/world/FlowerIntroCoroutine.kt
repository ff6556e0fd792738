package app.world

import app.diary.media.WorldFlowerLoader
import app.net.result.PlantedFlower
import kotlinx.coroutines.coroutineScope

/**
 * Loads a planted flower into the fragment's own flower view, suspending until the loader's scope
 * has finished.
 */
suspend fun FlowerIntroCoroutine(fragment: FlowerFragment, flower: PlantedFlower) {
    val context = fragment.requireContext()
    val flowerView = fragment.binding.flowerView
    coroutineScope {
        WorldFlowerLoader(
            flower,
            flowerView,
            context
        ).load(this)
    }
}
