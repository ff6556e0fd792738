package app.sync2

import androidx.lifecycle.I_2
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.User
import emmo.diary.app.R
import kotlinx.coroutines.launch

/**
 * Diary view model — owns the user list and the "follow/unfollow" toggles.
 */
class DiaryViewModel3 : BillingViewModel() {

    private val items = I_2<List<User>?>()
    val visibleItems: I_2<List<User>?> get() = items

    // Ids whose toggle request is still running
    private val pendingIds = I_2<Set<String>>(emptySet())
    val visiblePendingIds: I_2<Set<String>> get() = pendingIds

    private var pageNumber = 1

    fun toggleItem(palId: String, isProvable: Boolean) {
        val itemId = palId

        val pal = items.d()?.firstOrNull { it.uid == itemId } ?: return
        if (!UserSessionManager.isLoggedIn() || itemId.isBlank()) return
        if (itemId == AppBootstrap.getCurrentUid()) return
        // A second tap on the same uid is dropped while its request is still pending.
        if ((pendingIds.d() ?: emptySet()).contains(itemId)) return

        val handle = pal.isFollowed == "1"
        val targetHandle = !handle

        if (!handle && pal.followLocked == "1") {
            postError(AppBootstrap.getApplication().getString(R.string.text_stick_auth_tip))
            return
        }
        // Follows that need confirmation return silently until the caller passes isProvable.
        if (!handle && pal.followNeedsConfirm == "1" && !isProvable) return

        // The id is marked pending before the launch, so taps that arrive before the coroutine
        // starts are already ignored.
        pendingIds.j((pendingIds.d() ?: emptySet()) + itemId)
        viewModelScope.launch {
            BlockedListLoader(targetHandle, pal, this@DiaryViewModel3, itemId).invokeSuspend()
        }
    }

    fun runAction(action: () -> Unit) {
        viewModelScope.launch {
            LoadFamilyList(this@DiaryViewModel3, action).invokeSuspend()
        }
    }

    companion object {
        /**
         * A null list stays null; otherwise only entries whose uid matches are transformed.
         */
        fun updateItem(self: DiaryViewModel3, uid: String, transform: (User) -> User) {
            val mapped = self.items.d()?.map {
                if (it.uid == uid) transform(it) else it
            }?.toMutableList()
            self.items.j(mapped)
        }
    }
}
