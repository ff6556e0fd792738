/*
 * One function object whose kind picks among the world flower screen's handlers: opening a
 * flower's detail or the editor, refreshing, and redrawing the own-flower frame, the loader and
 * the universe canvas. Most branches end in owner.updateLoadState so the load state follows each
 * change. owner.job holds the running intro animation and owner.loaded records that a non-empty
 * flower list has arrived.
 */
package app.world

import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.WorldUniverseBinding
import app.net.result.PlantedFlower
import app.sync2.LoadState
import app.sync2.VerificationViewModel
import emmo.diary.app.activity.world.WorldFlowerDetailActivity
import emmo.diary.app.activity.world.WorldFlowerEditActivity
import kotlinx.coroutines.launch
import emmo.diary.app.R

/**
 * The world flower screen's event handlers on [FlowerFragment]; [kind] selects the branch.
 */
class WorldFlowerHandler(
    val owner: FlowerFragment,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> {
                val show = p1 as Boolean
                owner.updateLoadState()
            }
            1 -> {
                val flower = p1 as PlantedFlower
                owner.startActivity(
                    Intent(owner.requireContext(), WorldFlowerDetailActivity::class.java)
                        .putExtra("toUserId", flower.userId)
                )
            }
            2 -> {
                // The own flower is read from the view model's diaries value at click time, not
                // from the click argument.
                val flower = (owner.viewModel as VerificationViewModel).diaries.value as PlantedFlower?
                if (flower != null) {
                    owner.startActivity(Intent(owner.requireContext(), WorldFlowerDetailActivity::class.java).putExtra("toUserId", flower.userId))
                } else {
                    // No flower planted yet: open the editor
                    owner.imagePicker.launch(Intent(owner.requireContext(), WorldFlowerEditActivity::class.java))
                }
            }
            3 -> {
                (owner.viewModel as VerificationViewModel).refresh()
            }
            4 -> {
                val state = p1 as LoadState
                owner.updateLoadState()
            }
            5 -> {
                val flower = p1 as PlantedFlower?
                // Stop the animation started for the previous flower
                val job = owner.job; if (job != null) job.cancel(null)
                val wBinding = owner.binding as WorldUniverseBinding
                wBinding.icon.setVisibility(if (flower == null) View.VISIBLE else View.GONE)
                wBinding.flowerView.setVisibility(if (flower != null) View.VISIBLE else View.GONE)
                // Frame width in dp: 80 without a flower, 48 with one
                val circleLp = wBinding.frame.getLayoutParams() ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
                // Scaling by density gives pixels, e.g. at density 2.75 the width is 220 px
                // without a flower and 132 px with one, with toInt dropping any fraction.
                circleLp.width = ((if (flower == null) 80 else 48) * owner.resources.displayMetrics.density).toInt()
                wBinding.frame.setLayoutParams(circleLp)
                // With no flower the frame is enabled only when loading is not true; kind 6
                // applies the same rule from the loading side, reading diaries instead.
                wBinding.frame.setEnabled(flower != null || (owner.viewModel as VerificationViewModel).loading.value != true)
                wBinding.frame.setContentDescription(owner.getString(if (flower == null) R.string.world_flower_content_2 else R.string.world_flower_content))
                if (flower != null) {
                    val flowerView = wBinding.flowerView
                    flowerView.setFlower(null); flowerView.setMood(null); flowerView.setStem(null)
                    // Launched in the view lifecycle scope, so it ends when the view is destroyed;
                    // the job is kept so the next kind-5 call cancels it first.
                    owner.job = owner.viewLifecycleOwner.lifecycleScope.launch { FlowerIntroCoroutine(owner, flower) }
                }
            }
            6 -> {
                val loading = p1 as Boolean
                val wBinding = owner.binding as WorldUniverseBinding
                wBinding.frame.setEnabled(!loading || (owner.viewModel as VerificationViewModel).diaries.value != null)
            }
            7 -> {
                val flowers = p1 as List<*>
                val wBinding = owner.binding as WorldUniverseBinding
                // Warming lasts until the first non-empty list arrives, and holds again whenever
                // countingDown is true.
                val warming = !owner.loaded || (owner.viewModel as VerificationViewModel).countingDown.value == true
                val canvas = wBinding.universeView
                // Only hand the list to the canvas when it changed or while warming up
                val changed = canvas.flowers != flowers || warming
                if (changed) {
                    // An empty list always turns animations off and a non-empty list while warming
                    // turns them on; otherwise the previous setting stays, so after warm-up a
                    // changed list cannot switch them back on.
                    canvas.animationsEnabled = flowers.isNotEmpty() && (warming || canvas.animationsEnabled)
                    @Suppress("UNCHECKED_CAST")
                    canvas.flowers = flowers as List<PlantedFlower>
                    canvas.needsRelayout = true
                    canvas.requestLayout()
                }
                // Never cleared in this handler, so once true, warming depends on countingDown
                // alone.
                if (flowers.isNotEmpty()) owner.loaded = true
                owner.updateLoadState()
            }
            else -> {
                // The remaining kinds take a loading flag: true shows the loader and blocks the
                // container, false hides it and restores it.
                val enabled = p1 as Boolean
                val wBinding = owner.binding as WorldUniverseBinding
                if (enabled) wBinding.loadingView.show() else wBinding.loadingView.hide()
                // Disable and dim the container while loading
                wBinding.container.setEnabled(!enabled)
                wBinding.container.setAlpha(if (enabled) 0.5f else 1f)
                owner.updateLoadState()
            }
        }
        return Unit
    }
}
