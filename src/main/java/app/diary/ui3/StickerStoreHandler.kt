/*
 * Handles three kinds of events for a CategoryFragment, chosen by stage: opening the detail screen
 * for a sticker group, showing the groups of the fragment's category, and stopping the refresh
 * indicator for load states. Each branch casts p0 to the type it expects, so a value of any other
 * type throws ClassCastException.
 */
package app.diary.ui3

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import app.binding.RefreshListBinding6
import app.net.result.CurrencyType
import app.net.result.StickerCategory
import app.net.result.StickerStoreGroup
import app.net.result.StickerStoreUnlockOption
import app.sync2.EmptyItem
import app.sync2.LoadState
import emmo.diary.app.activity.StickerStoreDetailActivity
import emmo.diary.app.adapter.CategoryAdapter

class StickerStoreHandler(
    val owner: CategoryFragment,
    val stage: Int,
) : (Any?) -> Unit {
    override fun invoke(p0: Any?): Unit {
        val b: Unit=Unit
        val c: CategoryFragment = owner
        when (stage) {
            0-> {
                val storeGroup: StickerStoreGroup = p0 as StickerStoreGroup
                val intent: Intent
                val context: Context = c.requireContext()
                val detailActivity: Class<StickerStoreDetailActivity> = StickerStoreDetailActivity::class.java
                intent = Intent(context, detailActivity)
                intent.putExtra("id", storeGroup.id)
                intent.putExtra("title", storeGroup.title)
                intent.putExtra("desc", storeGroup.remarkOrSubtitle)
                intent.putExtra("author", storeGroup.author)
                intent.putExtra("cover", storeGroup.coverUrl)
                intent.putExtra("color", storeGroup.colorConfig)
                intent.putExtra("owned", storeGroup.isOwn == 1)
                intent.putExtra("type", storeGroup.type)
                val unlockOptions: List<StickerStoreUnlockOption> = storeGroup.unlockOptions
                // Only the first option of each currency type counts, and a missing type is sent
                // as -1. For example, options [GEM 30] give crystal -1 and gem 30.
                val crystalOption: StickerStoreUnlockOption? = unlockOptions.firstOrNull { it.type == CurrencyType.CRYSTAL }
                val amount: Int = if (crystalOption != null) crystalOption.amount else -1
                intent.putExtra("crystal", amount)
                val gemOption: StickerStoreUnlockOption? = unlockOptions.firstOrNull { it.type == CurrencyType.GEM }
                val gemAmount: Int = if (gemOption != null) gemOption.amount else -1
                intent.putExtra("gem", gemAmount)
                // Launching through the fragment's launcher lets a result come back to it; the
                // startActivity fallback opens the same screen but returns no result.
                val activityLauncher: ActivityResultLauncher<Intent>? = c.launcher
                if (activityLauncher != null) {
                    activityLauncher.launch(intent)
                } else  {
                    context.startActivity(intent)
                }
                return b
            }

            1-> {
                val list: Map<StickerCategory, List<StickerStoreGroup>> = p0 as Map<StickerCategory, List<StickerStoreGroup>>
                val category: StickerCategory = c.category
                // A category missing from the map is treated as an empty list, which hides the
                // list view below.
                val items: List<StickerStoreGroup> = list.get(category) ?: emptyList()
                val adapter: CategoryAdapter = c.adapter
                adapter.items = items
                adapter.notifyDataSetChanged()
                val bindings2: RefreshListBinding6 = c.binding
                val view = bindings2.list
                if (!items.isEmpty()) {
                    view.setVisibility(View.VISIBLE)
                } else  {
                    view.setVisibility(View.GONE)
                }
                val bindings: RefreshListBinding6 = c.binding
                // The refresh spinner is stopped after every list update, whether or not the list
                // is empty.
                bindings.refresh.setRefreshing(false)
                return b
            }

            else -> {
                // Any stage other than 0 or 1 lands here. Any LoadState other than EmptyItem stops
                // the spinner, while EmptyItem leaves it running.
                if (p0 as LoadState != EmptyItem) {
                    val bindings2: RefreshListBinding6 = c.binding
                    bindings2.refresh.setRefreshing(false)
                }
                return b
            }
        }
    }
}
