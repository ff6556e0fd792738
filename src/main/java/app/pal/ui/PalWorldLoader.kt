/*
 * Preloads the pal world images under a time limit, then marks the images score complete for this
 * palId. If the load still belongs to the current generation, it publishes any held-back scene to
 * the view model's live data. Finally it schedules a PalWorldTask for the next draw of the second
 * overflow layout.
 */
package app.pal.ui

import app.binding.MainScreenBinding3
import app.net.result.PWPlacedItem
import app.phrase.ScoreCategory
import emmo.diary.app.activity.pal.PalWorldActivity
import java.util.LinkedHashSet

internal class PalWorldLoader(
    private val activity: PalWorldActivity,
    private val palId: Long,
    private val pals: LinkedHashSet<Triple<String, Int, Int>>
) {
    suspend fun load() {
        val counter = kotlin.jvm.internal.Ref.IntRef()
        // The counter and the six-permit semaphore are created per load, so they are shared only
        // among the jobs of this batch.
        val progress = kotlinx.coroutines.sync.Semaphore(6)
        // On timeout the unfinished jobs are cancelled and null is returned; the result is
        // ignored, so the steps below run either way.
        kotlinx.coroutines.withTimeoutOrNull(12_000L) {
            PalWorldDelayedLoader(pals, progress, activity, counter, palId).run()
        }

        run {
          activity.viewModel.updateScore(palId, ScoreCategory.IMAGES, 1.0)
          val activeGeneration = activity.viewModel.generation
          // The held-back state is applied only when this load still belongs to the current generation.
          if (palId == activeGeneration) {
              // A null state or a null failed flag counts as not failed; only an explicit true
              // skips the scene.
              if (!activity.viewModel.stateLive.value?.failed.let { it != null && it }) {
                  val cachedScene = activity.viewModel.pendingState
                  if (cachedScene != null) {
                      // Clearing the field before publishing means one scene is applied at most
                      // once.
                      activity.viewModel.pendingState = null
                      activity.viewModel.errorLive.value = cachedScene.world
                      activity.viewModel.draftLive.value = cachedScene.pal
                      val mainInventory = cachedScene.inventory
                      activity.viewModel.let {
                          it.zeroStockItems = mainInventory.otherPlotZerostockItems
                          it.storePurchases = emptyList<PWPlacedItem>()
                          it.pendingLive.value = mainInventory.list
                      }
                      activity.viewModel.purchasesLive.value = cachedScene.visitors
                      activity.viewModel.summaryLive.value = null
                  }
              }
          }
          val holder = activity.bindingHolder.binding as MainScreenBinding3
          // The listener fires once, just before the layout's next draw; invalidate makes sure
          // such a draw happens.
          androidx.core.view.OneShotPreDrawListener.add(holder.overflowLayoutSecond, PalWorldTask(holder.overflowLayoutSecond, activity, 2))
          holder.overflowLayoutSecond.invalidate()
      }
    }
}
