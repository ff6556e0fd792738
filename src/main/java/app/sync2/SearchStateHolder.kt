/*
 * Holds a search screen's LoadState in LiveData, with state and loadState exposing the same
 * read-only view. Callers drive transitions either directly or through handleResponse, which maps
 * Ok to setHasResults and errors to setQuery. LiveData requires its value setter to run on the
 * main thread.
 */
package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class SearchStateHolder {

    private val stateLiveData = MutableLiveData<LoadState>(IdleLoadState)
    val state: LiveData<LoadState> = stateLiveData
    val loadState: LiveData<LoadState> get() = state

    fun setQuery(message: String?) {
        var current = stateLiveData.value ?: IdleLoadState
        // ReadyState is sticky here: once reached, a later message leaves it unchanged.
        if (current != ReadyState) {
            var tag = message
            if (tag != null) {
                tag = tag.trim()
                // A blank or whitespace-only message, such as "  ", is stored as null.
                if (tag.length <= 0) {
                    tag = null
                }
            }
            current = ErrorLoadState(tag)
        }
        stateLiveData.value = current
    }

    fun updateSelection(selected: Boolean) {
        val current = stateLiveData.value ?: IdleLoadState
        // Examples: Idle with selected=true gives EmptyItem; EmptyLoadState with selected=true
        // stays; anything but ReadyState with selected=false gives EmptyItem.
        stateLiveData.value = if (current != ReadyState && (!selected || current != EmptyLoadState)) {
            EmptyItem
        } else {
            current
        }
    }

    fun setHasResults(value: Boolean) {
        // true maps to EmptyLoadState, false maps to ReadyState.
        stateLiveData.value = if (value) EmptyLoadState else ReadyState
    }

    fun reset() {
        stateLiveData.value = IdleLoadState
    }


    fun handleResponse(
        response: NetworkResult<*>,
        isEmpty: (Any?) -> Any?
    ) {
        when (response) {
            is Ok -> {
                // Throws ClassCastException if the predicate returns something other than a
                // Boolean.
                setHasResults(isEmpty(response.data) as Boolean)
            }
            is BizError -> {
                setQuery(response.msg)
            }
            is ExceptionResult -> {
                setQuery(null)
            }
        }
    }

    companion object {
        fun applyResponse(holder: SearchStateHolder, response: NetworkResult<*>) {
            // Null data is passed as true, so it becomes EmptyLoadState.
            holder.handleResponse(response) { it == null }
        }
    }
}
