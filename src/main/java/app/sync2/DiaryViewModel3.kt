/*
 * Holds the listed users and the set of ids whose follow toggle is in flight, and starts the
 * toggle request after local checks. toggleItem adds the id to pendingIds before launching
 * BlockedListLoader with the target state, the user, this view model and the id. A repeat tap on a
 * pending id is ignored. updateUser and updateItem both rebuild the list and publish it again.
 */
package app.sync2

import app.diary.media.UserSessionManager
import app.AppBootstrap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.User
import emmo.diary.app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Diary view model — owns the user list and the "follow/unfollow" toggles.
 */
class DiaryViewModel3 : BillingViewModel() {

    val items = MutableLiveData<List<User>?>()
    val visibleItems: MutableLiveData<List<User>?> get() = items

    // Ids whose toggle request is still running
    private val pendingIds = MutableLiveData<Set<String>>(emptySet())
    val visiblePendingIds: MutableLiveData<Set<String>> get() = pendingIds

    var pageNumber = 1

    fun toggleItem(palId: String, isProvable: Boolean) {
        val itemId = palId

        // An id not in the list, or a null list, ends the call silently.
        val pal = items.value?.firstOrNull { it.uid == itemId } ?: return
        if (!UserSessionManager.isLoggedIn() || itemId.isBlank()) return
        if (itemId == AppBootstrap.getCurrentUid()) return
        if ((pendingIds.value ?: emptySet()).contains(itemId)) return

        // handle is true only when isLink is exactly "1", and targetHandle is its inverse. For
        // example, isLink "0" gives targetHandle true.
        val handle = pal.isLink == "1"
        val targetHandle = !handle

        // The block checks run only when handle is false. heBlockMe posts a message, while isBlock
        // stops silently unless isProvable is true.
        if (!handle && pal.heBlockMe == "1") {
            postError(AppBootstrap.getApplication().getString(R.string.text_stick_auth_tip))
            return
        }
        if (!handle && pal.isBlock == "1" && !isProvable) return

        // The id is added before the launch, so a tap arriving before the coroutine runs is
        // already rejected.
        pendingIds.setValue((pendingIds.value ?: emptySet()) + itemId)
        viewModelScope.launch {
            BlockedListLoader(targetHandle, pal, this@DiaryViewModel3, itemId).load()
        }
    }

    /** Applies [change] to a copy of the listed user [userId] and publishes the list again. */
    fun updateUser(userId: String, change: (User) -> Unit) {
        // Main.immediate keeps setValue on the main thread, which LiveData requires.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            val list = items.value ?: return@launch
            // change receives a copy of the matching user only, and the other entries are reused
            // as they are.
            items.setValue(list.map { if (it.uid == userId) it.copy().also(change) else it })
        }
    }

    fun runAction(action: () -> Unit) {
        viewModelScope.launch {
            loadFamilyList(action)
        }
    }

    companion object {
        /**
         * Unlike updateUser, this calls setValue on the caller's thread, and a null list publishes
         * null again.
         */
        fun updateItem(self: DiaryViewModel3, uid: String, transform: (User) -> User) {
            val mapped = self.items.value?.map {
                if (it.uid == uid) transform(it) else it
            }?.toMutableList()
            self.items.setValue(mapped)
        }
    }
}
