/*
 * Lists the user's owned worlds, either from a snapshot handed over through the static
 * snapshotCache under a key in the intent or by loading them through the view model. Taps go to
 * the view model's selectWorld, long presses to manageWorld, and once openedId emits a world id it
 * is returned as RESULT_OK and the screen closes. The add button opens PalWorldActivity and
 * reloads the list on return.
 */
package emmo.diary.app.activity.pal

import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import android.util.LruCache
import android.view.View
import androidx.core.view.updatePadding
import app.base.BaseActivity
import app.binding.ListPageBinding3
import app.net.result.OwnedWorld
import app.util2.bindLoadState
import androidx.core.graphics.Insets
import app.ui2.BackgroundStyles
import app.pal.ui.WardrobeItemAdapter
import app.diary.ui.CallbackAdapter
import app.sync2.ItemListViewModel2
import app.sync2.IdleLoadState

class PalOwnedWorldListActivity : BaseActivity<ListPageBinding3, ItemListViewModel2>() {
    /**
     * Reloads whatever result the world screen returns.
     */
    val worldPickerLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        viewModel.reload()
    }

    override fun initView() {
        val widgetStates = intent.getStringExtra("owned_worlds_snapshot")?.let {
            // remove both reads and drops the snapshot, so each handed-over list is used once.
            snapshotCache.remove(it)
        }
        viewModel.searchHolder.run {
            when (state.value) {
                // Only an idle holder is seeded, so a load already running or done after
                // recreation is not restarted.
                IdleLoadState -> {
                    if (widgetStates != null) {
                        viewModel.mutableItems.value = widgetStates
                        val visited = viewModel.hasVisitedUser
                        // For a visited user the snapshot is final: the flag is set only when it
                        // is empty, and no reload follows; otherwise the snapshot is shown and
                        // then refreshed.
                        setHasResults(visited && widgetStates.isEmpty())
                        if (visited) return
                    }
                    viewModel.reload()
                }
                else -> Unit
            }
        }
    }

    override fun initObserver() {
        bindingHolder.binding.loadStateView.bindLoadState(this, viewModel.searchHolder, onRetry = viewModel::reload)
        val currentWorldId = intent.getStringExtra("current_world_id")
        val adapter = WardrobeItemAdapter(
            currentWorldId = currentWorldId,
            locked = viewModel.hasVisitedUser,
            onAddClick = {
                worldPickerLauncher.launch(Intent(this, PalWorldActivity::class.java))
            },
            onItemClick = { if (!viewModel.pending) CallbackAdapter(1, this, PalOwnedWorldListActivity::class.java, "selectWorld", "selectWorld(Lapp/net/result/OwnedWorld;)V", 0, 10)(it) },
            onItemLongClick = ::showWorldMenu
        )
        bindingHolder.binding.recyclerView.adapter = adapter
        viewModel.items.observe(this, adapter::submitWorlds)
        viewModel.openedId.observe(this, ::enterWorld)
    }

    override fun initData2() {}

    override fun initListener() {
        bindingHolder.binding.apply {
            backgroundView.setBackgroundStyle(BackgroundStyles.defaultStyle())
            titleBar.setLeftIconClick {
                finish()
            }
        }
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.contentLayout.updatePadding(
            left = insets.left,
            right = insets.right,
            top = insets.top,
            bottom = insets.bottom
        )
    }

    private fun selectWorld(world: OwnedWorld) {
        viewModel.selectWorld(world)
    }

    private fun showWorldMenu(anchor: View, world: OwnedWorld) {
        viewModel.manageWorld(world)
    }

    /**
     * Hands the chosen world id back to the caller under the same extra key it passed in.
     */
    fun enterWorld(worldId: String) {
        setResult(RESULT_OK, Intent().putExtra("current_world_id", worldId))
        finish()
    }

    companion object {
        /**
         * Holds at most four snapshots; older ones are evicted when new ones are added.
         */
        @JvmField
        val snapshotCache = LruCache<String, List<OwnedWorld>>(4)
    }
}
