/*
 * Exposes membership data through a read-only LiveData backed by a mutable one. It starts a load
 * only when the state holder is not EmptyItem and no membership value is present yet.
 */
package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diary.draft.DiaryRepository
import kotlinx.coroutines.launch

/**
 * 会员页面的 ViewModel。
 */
public class MembershipViewModel : ViewModel() {
    val requestRunner = DiaryRepository(11)
    val stateHolder = SearchStateHolder()

    val mutableMembership = MutableLiveData<Any?>()
    public val membership: LiveData<Any?> = mutableMembership

    /**
     * 状态不为 EmptyItem 且尚无会员数据时，异步加载会员数据。
     *
     * @param id 用户 ID。
     */
    fun loadMembership(id: String) {
        // Checks.
        val statusHolder = this.stateHolder
        // Once mutableMembership holds a value, further calls do nothing, so data that has already
        // arrived is not fetched again.
        if ((statusHolder.state.value != EmptyItem)
                && this.mutableMembership.getValue() == null
        ) {

            // Sets.
            statusHolder.updateSelection(false)

            // Run.
            viewModelScope.launch {
                syncStatus(id)
            }
        }
    }
}
