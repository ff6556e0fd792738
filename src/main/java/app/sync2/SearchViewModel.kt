/*
 * Holds the LiveData state of a paged letter list and starts page loads. requestRefresh guards
 * against overlapping work, marks first-page or next-page loading, and then launches a
 * LoadLettersTask carrying the current requestId. The init block keeps combinedState true whenever
 * any of its five source flags is true.
 */
package app.sync2

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.diary.draft.DiaryRepository
import app.diary.ui.ObserverFunctionAdapter
import kotlinx.coroutines.launch

class LetterListViewModel : ViewModel() {
	internal val repository = SearchStateHolder()

	private val requestGate = DiaryRepository(11)
	internal var requestId = 0

	val loadingView = MutableLiveData<Boolean>()
	val errorView =
		MutableLiveData<Any?>()
	val emptyView =
		MutableLiveData<Any?>()
	val pageCountView =
		MutableLiveData<Int>(0)
	val messageView =
		MutableLiveData<Any?>()
	val selectedView =
		MutableLiveData<Any?>(null)
	val refreshingView =
		MutableLiveData(false)
	val hasMoreView =
		MutableLiveData(false)

	internal val firstPageLoading = MutableLiveData<Boolean>()
	internal val nextPageLoading = MutableLiveData<Boolean>()
	private val offlineData = MutableLiveData(false)
	private val retryData = MutableLiveData(false)
	private val combinedState = MediatorLiveData<Boolean>()
	internal val enabledData = MutableLiveData(false)
	val dialogView = MutableLiveData<Any?>()
	val toastView = MutableLiveData<Any?>()

	private var startPage = 1
	internal val pageSize = 20
	internal var currentPage = 1

	init {
		combinedState.value = false
		val sources = listOf(firstPageLoading, nextPageLoading, offlineData, retryData, refreshingView)
		sources.forEach { source ->
			val updater = ObserverFunctionAdapter({
				// Recomputes over all sources on any change; for example, if only refreshingView
				// is true, shouldShow is true.
				val shouldShow = sources.any { liveData -> liveData.value == true }
				combinedState.value = shouldShow
			}, 1)
			combinedState.addSource(source, updater)
		}
	}
	internal var refreshRequested = false
	val navigationView = MutableLiveData<Any?>()

	fun requestRefresh(first: Boolean) {
		if (refreshingView.value == true) {
			return
		}
		// With a selection present, the refresh is refused and first-page loading is cleared.
		if (selectedView.value != null) {
			firstPageLoading.value = false
			return
		}
		if (firstPageLoading.value == true || nextPageLoading.value == true) {
			// Remember a refresh that arrives while a page is still loading.
			if (first) {
				refreshRequested = true
			}
			// A next-page request made during loading is dropped without being remembered.
			return
		}
		if (first) {
			// First-page loads clear the repository selection before starting.
			repository.updateSelection(false)
			firstPageLoading.value = true
		} else {
			// Only an explicit false stops a next-page load; a null value lets it proceed.
			if (enabledData.value == false) {
				return
			}
			nextPageLoading.value = true
		}
		// Captured before launching, so the task receives the id as it stood when the request was
		// made.
		val requestToken = requestId
		viewModelScope.launch {
			LoadLettersTask(first, this@LetterListViewModel, requestToken).run()
		}
	}
}
