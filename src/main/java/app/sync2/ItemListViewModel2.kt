package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.diary.draft.DiaryRepository
import app.net.params.EditUserWorldParams
import app.net.result.OwnedWorld
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import coroutines.CoroutineLauncher

class ItemListViewModel2(state: SavedStateHandle) : BillingViewModel() {

    val visitedUserId = state.get<String>("visited_user_id")
    /**
     * A visited user's list is read-only, so selectItem ignores every call while this is set.
     */
    val hasVisitedUser = visitedUserId != null
    val pager = DiaryRepository(11, 0)

    val mutableItems = MutableLiveData<List<OwnedWorld>>()
    val items: LiveData<List<OwnedWorld>> = mutableItems
    private val mutableOpenedId = MutableLiveData<String>()
    val openedId: LiveData<String> = mutableOpenedId

    private var loadJob: Job? = null
    internal var pending = false

    /** reload current content */
    fun reload() {
        if (billingClient.state.value == EmptyItem) return
        // Cancel the earlier fetch first so a stale result cannot overwrite a newer one.
        loadJob?.cancel()
        loadJob = viewModelScope.launch { ListFetchJob(this@ItemListViewModel2).run(this) }
    }

    fun selectItem(id: String, name: String? = null, requireNotDefault: Boolean = false, setOpened: Boolean = false) {
        if (hasVisitedUser || pending) return
        val items = mutableItems.value ?: return
        val fetchedData = items.find { it.id == id } ?: return
        // && binds tighter than ||: sync when a given name differs, or when a non-default world is
        // required and this one's flag is not "1".
        if (name != null && name != fetchedData.name || requireNotDefault && fetchedData.defaultWorld != "1") {
            pending = true
            viewModelScope.launch { UrlSyncJob(this@ItemListViewModel2, requireNotDefault, name, id, setOpened).run() }
        }else if (setOpened) {
            mutableOpenedId.postValue(id)
        }
    }

    /** Load state of the world list (the base's shared state holder). */
    val searchHolder: SearchStateHolder get() = billingClient

    /** Opens [world]: once it is confirmed, its id is published through [openedId]. */
    fun selectWorld(world: OwnedWorld) = selectItem(world.id, setOpened = true)

    /** Long press on [world]: makes it the default world. */
    fun manageWorld(world: OwnedWorld) = selectItem(world.id, requireNotDefault = true)

    /** Opens world [id] from its menu: once confirmed, the id is published through [openedId]. */
    fun openWorld(id: String) = selectItem(id, setOpened = true)
}

/**
 * Saves world [id]: its [name] when one is given, and makes it the default world when [makeDefault].
 * On success the list is reloaded and, with [setOpened], the world is published as opened.
 */
class UrlSyncJob(
    private val owner: ItemListViewModel2,
    private val makeDefault: Boolean,
    private val name: String?,
    private val id: String,
    private val setOpened: Boolean,
) {
    suspend fun run() {
        val params = EditUserWorldParams(name = name, defaultWorld = if (makeDefault) 1 else null, worldId = id)
        val saved = owner.executeRequest { owner.executeApi { owner.apiService.editUserWorldInfo(params) } }
        owner.pending = false
        if (saved != null) {
            owner.reload()
            if (setOpened) owner.selectItem(id, setOpened = true)
        }
    }
}
