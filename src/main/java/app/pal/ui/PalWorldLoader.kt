package app.pal.ui

import app.binding.MainScreenBinding3
import app.phrase.ResourceType
import emmo.diary.app.activity.pal.PalWorldActivity
import java.util.LinkedHashSet

internal class PalWorldLoader(
    private val activity: PalWorldActivity,
    private val palId: Long,
    private val pals: LinkedHashSet<Triple<String, Int, Int>>
) {
    suspend fun load() {
        val counter = kotlin.jvm.internal.v_2(0)
        val progress = fb.i_2(6)
        // 12_000L is passed along with the batch block. The steps below run only after this call
        // returns.
        Xa.A_2.J(12_000L) {
            PalWorldDelayedLoader(pals, progress, activity, counter, palId).run()
        }

        run {
          // The images score is set to 1.0 whether or not this load is still current.
          activity.viewModel.updateScore(palId, ResourceType.IMAGES, 1.0)
          val activeGeneration = activity.viewModel.generation
          // The held-back state is applied only when this load still belongs to the current generation.
          if (palId == activeGeneration) {
              // A missing state counts as not failed.
              if (!activity.viewModel.stateLive.d()?.failed.let { it != null && it }) {
                  val cachedScene = activity.viewModel.pendingState
                  if (cachedScene != null) {
                      // Cleared before use, so a held-back scene is applied at most once.
                      activity.viewModel.pendingState = null
                      activity.viewModel.errorLive.j(cachedScene.world)
                      activity.viewModel.draftLive.j(cachedScene.pal)
                      val mainInventory = cachedScene.inventory
                      activity.viewModel.let {
                          it.zeroStockItems = mainInventory.otherPlotZeroStockItems
                          it.storePurchases = r9.u_2.b
                          it.pendingLive.j(mainInventory.list)
                      }
                      activity.viewModel.purchasesLive.j(cachedScene.visitors)
                      activity.viewModel.summaryLive.j(null)
                  }
              }
          }
          // The photo card holder is attached even when the held-back state was skipped.
          val holder = activity.bindingHolder.h() as MainScreenBinding3
          d0.w_2.a(holder.overflowLayoutSecond, PhotoCardHolder(holder.overflowLayoutSecond, activity, palId))
          holder.overflowLayoutSecond.invalidate()
      }
    }
}
