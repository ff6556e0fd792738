/*
 * Reacts to warehouse and click events for the emoji selection panel, with the event chosen by the
 * type given at construction. The warehouse-observer branch replaces the panel's pack list and
 * keeps one emoji-list observer per pack uuid in pageCache, dropping observers and page state for
 * packs that vanished. It builds the adapter, pager and tab mediator on the first non-empty list,
 * then selects and saves the last-used pack. The loaded branch marks the panel visible and
 * refreshes the warehouses, and the two pagination branches move the current pack's page within
 * 1..maxPage.
 */
package app.diary.ui

import com.google.android.material.tabs.TabLayoutMediator
import android.content.Intent
import androidx.lifecycle.LifecycleOwner
import app.AppBootstrap
import app.diary.lambdas.MultiLambda
import app.reflect.ActivityNavigator
import analytics.WarehouseRepository
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.MainActivity
import emmo.diary.app.activity.StickerStoreActivity
import emmo.diary.app.adapter.MultiTypeAdapter
import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.view.SelectEmjPanel
import listeners2.MultiTypeListener
import java.util.Calendar

class EmjPanelPackCallback : Function1<Any, kotlin.Unit> {
    companion object {
        const val TYPE_WAREHOUSE_OBSERVER = 0
        const val TYPE_WAREHOUSE_LOADED = 1
        const val TYPE_CLOSE_CLICK = 2
        const val TYPE_DRAW_CLICK = 3
        const val TYPE_STORE_CLICK = 4
        const val TYPE_PAGINATION_PREV = 5
    }

    val panel: SelectEmjPanel
    val type: Int

    constructor(panel: SelectEmjPanel, type: Int) {
        this.panel = panel
        this.type = type
    }

    override fun invoke(p: Any): kotlin.Unit {
        when (type) {
            TYPE_WAREHOUSE_OBSERVER -> {
                val packs = (p as List<analytics.WarehouseWithPreviews>).map { it.pack }
                // Lists that arrive while the panel is not visible are ignored entirely, including
                // the page-state cleanup.
                if (panel.isVisibleToUser) {
                    val userId = AppBootstrap.currentUid
                    val activity = panel.activity
                    val isMain = activity is MainActivity

                    // The saved last pack is reloaded only in MainActivity, and only when the
                    // stored key differs from the current uid. A missing preference key or an
                    // empty saved value leaves lastWarehouseUuid null.
                    if (isMain && panel.selectedPackKey != userId) {
                        panel.selectedPackKey = userId
                        val key = SelectEmjPanel.getLastWarehouseKey()
                        val uuid = key?.let { AppBootstrap.getString2(it, "").ifEmpty { null } }
                        panel.lastWarehouseUuid = uuid
                    }

                    val preKey = panel.lastWarehouseUuid
                    // A saved uuid that is not in the list gives -1, which is clamped to the first
                    // tab. For example, a saved uuid b with packs a, b, c gives index 1.
                    var index = packs.indexOfFirst { it.uuid == preKey }
                    if (index < 0) index = 0

                    panel.hasEmjPacks = true
                    panel.packs.clear()
                    panel.packs.addAll(packs)

                    val currentUuids = packs.map { it.uuid }.toSet()
                    // The keys are copied with toList before removal, so the map is not changed
                    // while being iterated. For example, cached a, b, x against current a, b, c
                    // removes x and detaches its observer, and c gets a new observer below.
                    val removedUuids = panel.pageCache.keys.toList().filter { it !in currentUuids }
                    removedUuids.forEach { uuid ->
                        panel.pageCache.remove(uuid)?.let {
                            WarehouseRepository.getEmojiLiveData(uuid).removeObserver(it)
                        }
                        panel.pageCounts.remove(uuid)
                        panel.selectedPages.remove(uuid)
                        panel.maxPages.remove(uuid)
                    }

                    packs.forEach { pack ->
                        if (!panel.pageCache.containsKey(pack.uuid)) {
                            val observer = EmjListObserver(panel, pack.uuid)
                            panel.pageCache[pack.uuid] = observer
                            WarehouseRepository.getEmojiLiveData(pack.uuid)
                                .observe(activity as LifecycleOwner, observer)
                        }
                        // A load is requested for every pack on each update, not only for packs
                        // that were newly observed.
                        WarehouseRepository.loadEmojiList(pack.uuid)
                    }

                    val binding = panel.binding
                    // isAnimating is set here and not reset in this method, so the adapter and
                    // TabLayoutMediator are created only on the first non-empty list. Later lists
                    // reuse the same adapter through notifyDataSetChanged.
                    if (!panel.isAnimating && panel.packs.isNotEmpty() && !panel.isAnimating) {
                        panel.isAnimating = true

                        val cal = Calendar.getInstance()
                        cal.timeInMillis = panel.date
                        val month = cal.get(Calendar.MONTH)

                        // Null pack keys become empty-string keys, and each value is copied into a
                        // new list for the adapter.
                        val emjCache = panel.sourcePages.mapKeys { it.key ?: "" }.mapValues { it.value.toList() }
                        val adapter = MultiTypeAdapter(
                            panel.packs,
                            emjCache,
                            month,
                            MultiLambda(panel, 3)
                        )
                        panel.pagerAdapter = adapter

                        binding.viewPager.adapter = adapter
                        binding.viewPager.offscreenPageLimit = 1

                        val listener = MultiTypeListener(panel, 7)
                        val mediator = TabLayoutMediator(
                            binding.tabLayout,
                            binding.viewPager,
                            listener
                        )
                        mediator.attach()

                        panel.updateNavigationArrows()
                    }

                    panel.pagerAdapter?.notifyDataSetChanged()

                    if (isMain && panel.isAnimating && packs.isNotEmpty()) {
                        // Jumps to the restored pack index without a smooth scroll.
                        binding.viewPager.setCurrentItem(index, false)
                    }

                    panel.hasEmjPacks = false

                    if (isMain && packs.isNotEmpty() && activity != null) {
                        // currentItem is read after the jump above, so the saved uuid is the pack
                        // actually shown. A null uuid is stored as an empty string, which the
                        // reload above reads back as null.
                        val currentPack = panel.packs.getOrNull(binding.viewPager.currentItem)
                        if (currentPack != null) {
                            panel.lastWarehouseUuid = currentPack.uuid
                            SelectEmjPanel.getLastWarehouseKey()?.let {
                                AppBootstrap.putString2(it, currentPack.uuid ?: "")
                            }
                        }
                    }

                    panel.updateNavigationArrows()
                }
            }
            TYPE_WAREHOUSE_LOADED -> {
                panel.isVisibleToUser = true
                WarehouseRepository.refreshWarehouses()
            }
            TYPE_CLOSE_CLICK -> panel.hide()
            TYPE_DRAW_CLICK -> ActivityNavigator.start(panel.context, EmjDrawActivity::class.java, null)
            TYPE_STORE_CLICK -> {
                val context = panel.context
                val intent = Intent(context, StickerStoreActivity::class.java)
                intent.putExtra("initial_category", "1")
                context.startActivity(intent)
            }
            TYPE_PAGINATION_PREV -> {
                val binding = panel.binding
                val index = binding.viewPager.currentItem
                // The bounds check covers a pager position beyond the pack list. A pack with no
                // selectedPages entry counts as page 1, so prev does nothing for it.
                if (index < panel.packs.size) {
                    val pack = panel.packs[index]
                    val key = pack.uuid
                    val currentPage = panel.selectedPages[key] ?: 1
                    if (currentPage > 1) {
                        panel.selectedPages[key] = currentPage - 1
                        panel.pagerAdapter?.notifyItemChanged(binding.viewPager.currentItem)
                        panel.updateNavigationArrows()
                    }
                }
            }
            else -> {
                // Next page of the current pack
                val binding = panel.binding
                val index = binding.viewPager.currentItem
                if (index < panel.packs.size) {
                    val pack = panel.packs[index]
                    val key = pack.uuid
                    val currentPage = panel.selectedPages[key] ?: 1
                    // A pack with no maxPages entry has a max of 1, so next never advances it. For
                    // example, page 2 of max 3 becomes 3 and then stops.
                    val maxPage = panel.maxPages[key] ?: 1
                    if (currentPage < maxPage) {
                        panel.selectedPages[key] = currentPage + 1
                        panel.pagerAdapter?.notifyItemChanged(binding.viewPager.currentItem)
                        panel.updateNavigationArrows()
                    }
                }
            }
        }
        return kotlin.Unit
    }
}
