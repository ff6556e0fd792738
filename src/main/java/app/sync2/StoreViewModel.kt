/*
 * The view model behind a store screen for placing items in a world, exposing its state through
 * many LiveData fields. load() starts a run tagged with a new generation number, and updateScore
 * folds per-category scores from that run into a LoadProgress while ignoring calls from older
 * runs. updateItems groups placed items by item id, orders the groups and splits them by category
 * into categoryItemsLive. savePlotStock sends edited items to the server and replaces the caller's
 * saved-item map only on success. loadWorldName fetches a world's id once and caches it.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.draft.DiaryRepository
import app.http.ScoreAccumulator
import app.net.result.CategoryType as ItemCategory
import app.net.params.UserWorldItemsParams
import app.net.params.UserWorldParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import app.net.result.PWPlacedItem
import app.net.result.PWPlacedItemListWrapper
import app.net.result.PWWorld
import app.net.result.PlaceItemGroup
import app.net.result.PlaceItemGroupComparator
import app.phrase.ScoreCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StoreViewModel : BillingViewModel() {
    var selectedId: String? = null
    var currentToken: String? = null
    var cachedName: String? = null
    var pendingState: WorldScene? = null
    var loadJob: Job? = null
    var generation = 0L
    var ready = false
    var purchaseJob: Job? = null
    val buffer = DiaryRepository(11, 0.toByte())
    val draftLive = MutableLiveData<Any?>()
    val plotLive = MutableLiveData<Any?>()
    val pendingLive = MutableLiveData<Any?>()
    val selectedLive = MutableLiveData<Any?>()
    var zeroStockItems: List<PWPlacedItem> = emptyList()
    val progressLive = MutableLiveData<Any?>()
    val messageLive = MutableLiveData<Any?>()
    val errorLive = MutableLiveData<Any?>()
    val purchasesLive = MutableLiveData<Any?>()
    val summaryLive = MutableLiveData<Any?>()
    val categoryItemsLive = MutableLiveData<Map<ItemCategory, List<PlaceItemGroup>>>()
    var storePurchases: Any = emptyList<PWPlacedItem>()
    val totalLive = MutableLiveData<Any?>()
    val sortLive = MutableLiveData<Any?>()
    val filterLive = MutableLiveData<Any?>()
    val dialogLive = MutableLiveData<Any?>()
    val resultLive = MutableLiveData<Any?>()
    val noticeLive = MutableLiveData<Any?>()
    val itemContentLive = MutableLiveData<Any?>()
    var autoLoad = true
    val stateLive = MutableLiveData<LoadProgress>()
    var scoreAccumulator = ScoreAccumulator(2)

    fun updateScore(gen: Long, category: ScoreCategory, value: Double) {
        val loading = stateLive.value
        // A call is dropped if no load has started, if it carries the generation of an earlier run
        // (reset increments the generation), or if the current state is closed.
        if (loading != null && gen == generation && !loading.isClosed) {
            val acc = scoreAccumulator
            // only finite values are recorded
            if (Math.abs(value) <= Double.MAX_VALUE) {
                val map = acc.scores
                val previous = map[category]
                // Max with the previous value means a category's score never drops within a run:
                // with 0.6 stored, a new 0.4 leaves 0.6, and a new 1.7 is clamped to 1.0 and
                // stored.
                map[category] = Math.max(previous ?: 0.0, value.coerceIn(0.0, 1.0))
            }
            val current = scoreAccumulator
            val composite: Double
            if (current.isComplete()) {
                composite = 1.0
            } else {
                var total = 0.0
                for (entry in ScoreCategory.entries) {
                    total += entry.weight * (current.scores[entry] ?: 0.0)
                }
                // The weighted sum stops at 0.99 (a total of 0.995 shows as 0.99), so progress
                // reaches 1.0 only once the accumulator reports itself complete.
                composite = if (total > 0.99) 0.99 else total
            }
            stateLive.value = loading.copy(progress = composite, isComplete = scoreAccumulator.isComplete())
        }
    }

    fun reset() {
        // Incrementing first makes every pending updateScore for the previous run stale before its
        // jobs are cancelled.
        generation += 1L
        purchaseJob?.cancel(null)
        purchaseJob = null
        ready = false
        plotLive.value = null
        loadJob?.cancel(null)
        loadJob = null
        pendingState = null
    }

    /** The world's items by id as last saved; [savePlotStock] keeps it current. */
    val stockItemsMap = LinkedHashMap<String, PWPlacedItem>()

    /**
     * Saves the edited [world] ([worldId]): the changed items [pendingChange] with the new
     * [thumbnail]. On success [pendingItems] become the saved items ([stockItems], pendingLive);
     * selectedLive gets the server's answer, or null on failure (a server message goes to messageLive).
     */
    fun savePlotStock(
        worldId: String?,
        pendingChange: List<PWPlacedItem>,
        thumbnail: String,
        world: PWWorld,
        pendingItems: Map<String, PWPlacedItem>,
        stockItems: MutableMap<String, PWPlacedItem>,
    ) {
        viewModelScope.launch {
            // The server's item format is not known: each changed item goes as its JSON text.
            val list = pendingChange.map { app.AppBootstrap.json.encodeToString(PWPlacedItem.serializer(), it) }
            val result = NetworkResult.create {
                ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                    .decorateWorld(app.net.params.DecorateWorldParams(thumbnail, worldId, list))
            }
            // On failure the stockItems map is left as it was, so it still holds the last saved
            // items.
            if (result is emmo.diary.app.network.Ok) {
                // Clearing before putAll replaces the whole contents, so items missing from
                // pendingItems are dropped instead of lingering.
                stockItems.clear()
                stockItems.putAll(pendingItems)
                pendingLive.value = pendingItems.values.toList()
                selectedLive.value = result.data
            } else {
                if (result is emmo.diary.app.network.BizError) messageLive.value = result.msg
                selectedLive.value = null
            }
        }
    }

    fun load() {
        // reset runs first so g reads the new generation, and the fresh accumulator is in place
        // before any updateScore for g can arrive.
        reset()
        val g = generation
        scoreAccumulator = ScoreAccumulator(2)
        stateLive.value = LoadProgress(g, 0.0, false, false, false, null, null)
        loadJob = viewModelScope.launch { AwaitUnwrapCoroutine(g, this@StoreViewModel).run(this) }
    }

    suspend fun loadWorldName(): String? {
        val cached = cachedName
        // A null result is cached too, but this check treats null as absent, so an empty or blank
        // answer leads to a new request on the next call.
        if (cached != null) {
            return cached
        }
        // autoLoad chooses between reading world info by the current token and reading it from the
        // placed-item list of the selected id.
        val world = if (autoLoad) {
            executeRequest { NetworkResult.create { ApiClient.retrofit.create(EmmoDiaryApi::class.java).getWorldInfo(UserWorldParams(currentToken)) } }
        } else {
            executeRequest { NetworkResult.create { ApiClient.retrofit.create(EmmoDiaryApi::class.java).listPlacedItem(UserWorldItemsParams(selectedId)) } }?.worldInfo
        }
        val name = world?.id
        // A blank id is treated the same as no id.
        val result = if (name != null && !name.isBlank()) name else null
        cachedName = result
        return result
    }

    @Suppress("UNCHECKED_CAST")
    fun updateItems(items: List<PWPlacedItem>, keepOrder: Boolean) {
        val groupsLive = categoryItemsLive
        val previousAll = if (keepOrder) groupsLive.value?.get(ItemCategory.ALL) else null
        val zeroStock = zeroStockItems
        val purchases = storePurchases

        val byId = LinkedHashMap<String, MutableList<PWPlacedItem>>()
        for (item in items) {
            byId.getOrPut(item.item.id) { ArrayList() }.add(item)
        }
        val groups = byId.values.map { list ->
            val representative = list.firstOrNull { !it.isPlacedInWorld } ?: list.first()
            PlaceItemGroup(representative.item, list)
        }
        val sorted = groups.sortedWith(PlaceItemGroupComparator())
        // Seeding with the ids already grouped means a zero-stock item adds an empty group only if
        // its id is new and non-blank, and only once even if listed twice.
        val seenIds = byId.keys.toMutableSet()
        // items of other plots that are out of stock still get an empty group
        val emptyGroups = zeroStock.mapNotNull { placed ->
            val item = placed.item
            if (!item.id.isBlank() && seenIds.add(item.id)) PlaceItemGroup(item, emptyList()) else null
        }
        val merged = emptyGroups + sorted

        val ordered: List<PlaceItemGroup> = if (previousAll != null) {
            val groupsById = LinkedHashMap<String, PlaceItemGroup>()
            for (group in merged) {
                groupsById[group.item.id] = group
            }
            buildList {
                // Purchased items go first, last purchase first. remove ensures each group is
                // added only once across the three passes.
                for (purchase in (purchases as List<PWPlacedItem>).asReversed()) {
                    val group = groupsById.remove(purchase.item.id)
                    if (group != null) {
                        add(group)
                    }
                }
                for (previous in previousAll) {
                    val group = groupsById.remove(previous.item.id)
                    if (group != null) {
                        add(group)
                    }
                }
                addAll(groupsById.values)
            }
        } else {
            // partition keeps the relative order within each part, so the comparator's order
            // survives inside the sold-out part and the in-stock part.
            val (inStock, soldOut) = merged.partition { it.countUnchecked() > 0 }
            soldOut + inStock
        }
        storePurchases = emptyList<PWPlacedItem>()

        val result = LinkedHashMap<ItemCategory, List<PlaceItemGroup>>()
        result[ItemCategory.ALL] = ordered
        // ALL is always present, even when empty, while other categories appear only if at least
        // one group's category value matches theirs.
        for (category in ItemCategory.entries.filter { it != ItemCategory.ALL }) {
            val inCategory = ordered.filter { it.item.cateType.cateType == category.value }
            if (inCategory.isNotEmpty()) {
                result[category] = inCategory
            }
        }
        groupsLive.value = result
    }
}
