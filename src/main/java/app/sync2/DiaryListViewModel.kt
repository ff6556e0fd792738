/*
 * Builds the contact list shown by the screen and runs the friend and MBTI actions behind it.
 * rebuildList turns recentEntries into a single header item, then sorts knownEntries into lettered
 * sections, and publishes the result through items. Each action starts a coroutine in
 * viewModelScope and reacts only when the request returns a result.
 */
package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.content.ContactHeaderItem
import app.content.ContactItem
import app.content.ContactSectionItem
import app.content.ContactUserItem
import app.content.User
import app.diary.media.DiaryUtils
import app.net.result.NewFriend
import kotlinx.coroutines.launch
import app.diary.media.UserSessionManager
import app.net.params.UserMbtiParams
import app.net.result.MbtiType
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult

/**
 * ViewModel for the contact list.
 */
class DiaryListViewModel : BillingViewModel() {

    private val _items = MutableLiveData<ArrayList<ContactItem>>()
    val items: LiveData<ArrayList<ContactItem>> = _items

    val knownEntries: ArrayList<User> = arrayListOf()
    val recentEntries: ArrayList<User> = arrayListOf()
    var newFriend: NewFriend? = null

    fun launchRefresh(callback: () -> Unit) {
        viewModelScope.launch {
            SearchRefreshJob(this@DiaryListViewModel, callback)
        }
    }

    /** Saves [type] as the user's MBTI; [onDone] runs once it is stored. */
    fun updateMbti(type: MbtiType, onDone: () -> Unit) {
        viewModelScope.launch {
            val result = executeRequest { NetworkResult.create { ApiClient.create<EmmoDiaryApi>().modifyMbtiInfo(UserMbtiParams(type.name)) } }
            // A null result skips both the local MBTI change and onDone, so the stored value
            // changes only after the request succeeds.
            if (result != null) {
                UserSessionManager.currentUser.mbti = type.name
                onDone()
            }
        }
    }

    /** Accepts the friend request of [userId] and reloads the list. */
    fun removeMember(userId: String) {
        val user = User().also { it.userId = userId }
        // The trailing () invokes the object the constructor returns. Its completion callback
        // reloads the list through launchRefresh with an empty callback.
        viewModelScope.launch { UpdateFriendStateCoroutine(this@DiaryListViewModel, user) { launchRefresh {} }() }
    }

    /** Ignores the friend request of [userId] and reloads the list. */
    fun reportUser(userId: String) {
        val user = User().also { it.userId = userId }
        viewModelScope.launch { markEntryDone(this@DiaryListViewModel, user) { launchRefresh {} } }
    }

    fun rebuildList() {
        val items = arrayListOf<ContactItem>()

        // The header is always added, even when recentEntries is empty. toList gives the header
        // its own list, separate from the field.
        items.add(ContactHeaderItem(recentEntries.toList(), 1))

        if (knownEntries.isNotEmpty()) {
            var lastLetter = ""
            for (user in knownEntries.sortedWith(compareBy { DiaryUtils.getPinyinInitial(it.userName ?: "#") })) {
                val letter = DiaryUtils.getPinyinInitial(user.userName ?: "#")
                if (letter != lastLetter) {
                    lastLetter = letter
                    items.add(ContactSectionItem(letter))
                }
                items.add(ContactUserItem(user))
            }
        }

        // Setting value has to happen on the main thread.
        _items.value = items
    }
}
