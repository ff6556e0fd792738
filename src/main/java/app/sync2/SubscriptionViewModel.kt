/*
 * Backs the store and wallet screens with LiveData fields that coroutines launched in
 * `viewModelScope` update. `subscriptionChecker` runs subscription checks per user id, and `peek`
 * reads its stored result. `refreshFlags` turns that stored result into `needsSubscription` and
 * then rebuilds the banner list from `activities`. `subscriptionChecked` gates both
 * `verifySubscription` and `updateSubscriptionState`, so a new check never starts while it is set.
 * Record pages load through `loadRecords`, which appends to `records`.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.AppBootstrap
import app.base.BillingViewModel
import scheduling.TokenScheduler
import app.diary.media.Session
import app.diary.media.UserSessionManager
import app.sync.ActionFunction
import app.lookup.SubscriptionLookup
import app.net.params.BaseParams
import app.net.params.PageParams
import app.net.result.GemstoneRecord
import app.net.result.GemstoneRecordListWrapper
import app.net.result.PermissionMode
import app.net.result.Wallet
import app.net.result.Activity2
import app.net.result.ActivityBannerSortComparator
import app.net.result.ActivityBannerModel
import app.net.result.FirstRechargeBannerItem
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class SubscriptionViewModel : BillingViewModel() {
  /**
   * Holds the current activity load so `refreshActivities` runs at most one at a time.
   */
  var loadJob: Job? = null
  var subscriptionJob: Job? = null
  /**
   * The user that `subscriptionJob` was started for; a running job is only kept if this still
   * matches.
   */
  var lastUserId: String? = null
  /**
   * Set while a verification or purchase flow runs; `setPurchasing` clears it.
   */
  var subscriptionChecked = false
  val needsSubscription = MutableLiveData(false)
  var activities: List<ActivityBannerModel> = emptyList()
  val entries = MutableLiveData<List<Any>>(emptyList())
  val entriesView = entries
  val userId = MutableLiveData<Pair<String, Boolean>?>(null)
  val userIdView = userId
  val subscriptionChecker = TokenScheduler(
    ::currentUserId,
    SubscriptionLookup(this),
    ActionFunction(this),
    ::checkResultContinuation
  )
  val navigation = MutableLiveData<Boolean>()
  val navigationView = navigation
  val uploadSuccess = MutableLiveData<Any?>()
  val uploadSuccessView = uploadSuccess
  val accountInfo = MutableLiveData<Any?>()
  val accountInfoView = accountInfo
  val busy = MutableLiveData<Boolean>()
  val busyView = busy
  val errorMessage3 = MutableLiveData<Any?>()
  val infoMessage = MutableLiveData<String?>()
  val messageQueue = SearchStateHolder()
  val purchaseResult = MutableLiveData<Any?>()
  val purchaseResultView = purchaseResult
  val pendingCount = MutableLiveData(0)
  val pendingCountView = pendingCount

  /** The store's promotion banners (the activity items rebuildActivityList publishes). */
  val activityItemsView get() = entriesView

  /** Server error messages of the store's requests, as the sticker store reports them. */
  val syncState get() = infoMessage

  /** The outcome text of the last purchase restore, shown under the store's buttons. */
  val restoreResult = MutableLiveData<String>()
  val restoreResultView = restoreResult
  /** Gem or crystal records loaded so far, page after page. */
  val records = MutableLiveData<List<GemstoneRecord>>(emptyList())

  /** Loads [page] of the [mode] records; page 1 replaces the list, later pages append. */
  fun loadRecords(page: Int, size: Int, mode: PermissionMode) {
    // Only a first-page load resets `messageQueue` before the request and reports its response.
    if (page == 1) messageQueue.updateSelection(false)
    viewModelScope.launch {
      val result = NetworkResult.create {
        val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        if (mode == PermissionMode.GEMSTONE) api.listGemstonePayRecord(PageParams(page, size))
        else api.listGemstoneExchangeRecord(PageParams(page, size))
      }
      if (page == 1) messageQueue.handleResponse(result) { (it as GemstoneRecordListWrapper).list.records.isEmpty() }
      if (result is Ok) {
        val data = (result.data ?: GemstoneRecordListWrapper()).list
        // Page 1 replaces the list and later pages append. For example, 20 loaded records plus a
        // 20-record page give 40.
        records.value = (if (page == 1) emptyList() else records.value.orEmpty()) + data.records
        // True while more pages remain: current 2 of 3 pages gives true, and 3 of 3 gives false.
        navigation.value = data.current < data.pages
      } else if (result is BizError) {
        infoMessage.value = result.msg
      }
      // Runs whatever the result, so the count always matches the records shown.
      pendingCount.value = records.value?.size ?: 0
    }
  }

  fun currentUserId(): String? {
    val uid = AppBootstrap.uid
    // A user counts only when logged in with a non-blank uid; null stops every subscription check.
    if (UserSessionManager.isLoggedIn() && !uid.isBlank()) {
      return uid
    }
    return null
  }

  fun refreshActivities() {
    val activeJob = loadJob
    if (activeJob?.isActive == true) return
    loadJob = viewModelScope.launch(block = RefreshActivitiesTask(this))
  }

  fun restorePurchases() {
    // `busy` is set before the launch, so a repeated call returns until the flag is cleared.
    if (busy.value == true) return
    busy.value = true
    viewModelScope.launch(block = RestorePurchasesTask(this))
  }

  /** After a purchase: the subscription state again. */
  fun refresh() = updateSubscriptionState()

  /** After a purchase: the activity banners again. */
  fun reload() = refreshActivities()

  fun checkPendingPurchases() {
    viewModelScope.launch(block = CheckPendingPurchasesTask(this))
  }

  fun handlePurchase(purchase: RechargePurchase, fromHistory: Boolean) {
    viewModelScope.launch(block = HandlePurchaseTask(this, purchase, fromHistory))
  }

  /** Marks the purchase flow started from [purchase]'s check as running; ending it lets the next check start fresh. */
  @Suppress("UNUSED_PARAMETER")
  fun setPurchasing(purchase: RechargePurchase, purchasing: Boolean) {
    subscriptionChecked = purchasing
  }

  suspend fun verifySubscription(): RechargePurchase? {
    if (subscriptionChecked) return null
    val id = currentUserId() ?: return null
    // The flag is set before any suspension, so an overlapping call returns null. Any running
    // refresh is cancelled.
    subscriptionChecked = true
    subscriptionJob?.cancel()
    // falls back to the cached state when the fresh check yields nothing
    val subscribed = checkSubscription(id) ?: subscriptionChecker.peek(id)
    // The user may change while the check suspends; in that case the result is dropped and the
    // flag cleared.
    if (currentUserId() != id) {
      subscriptionChecked = false
      return null
    }
    return RechargePurchase(id, subscribed)
  }

  fun updateSubscriptionState() {
    // Flags and banners are refreshed from the stored result even when no new check starts below.
    refreshFlags()
    if (subscriptionChecked) return
    val id = currentUserId()
    // The same user with a live job keeps that job; a different user cancels it.
    if (subscriptionJob?.isActive == true && lastUserId == id) {
      return
    }
    subscriptionJob?.cancel()
    lastUserId = id
    // With no user, the old job is cancelled and nothing new starts.
    if (id == null) {
      return
    }
    subscriptionJob = viewModelScope.launch(block = RefreshSubscriptionTask(this, id))
  }

  suspend fun loadAccountInfo(session: Session): Boolean {
    val token = UserSessionManager.currentUser.token
    val result: NetworkResult<*> = try {
      val body = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
        .getWalletInfo(BaseParams(), session)
      when (body.code) {
        // Code 0 succeeds, with a default `Wallet` when data is null. Codes 1403 and 14033 persist
        // the token first and then fail.
        0 -> Ok(body.data ?: Wallet::class.java.newInstance(), body.msg)
        1403, 14033 -> {
          UserSessionManager.persistUserInfo(token)
          BizError(body.code, body.msg)
        }

        else -> BizError(body.code, body.msg)
      }
    } catch (e: Exception) {
      e.toNetworkError()
    }
    // The response is applied only if its session is still current, so a stale reply changes
    // nothing.
    if (session == UserSessionManager.currentSession() && result is Ok) {
      accountInfo.value = result.data
      return true
    }
    return false
  }

  suspend fun checkSubscription(userId: String): Boolean? {
    val subscribed = subscriptionChecker.executeTask(userId)
    // The flags are refreshed after the check, so `needsSubscription` reflects its fresh result.
    refreshFlags()
    return subscribed
  }

  fun refreshFlags() {
    needsSubscription.value = currentUserId()?.let {
      // Only a stored `false` means a subscription is needed; a missing result (null) counts as
      // not needed.
      subscriptionChecker.peek(it) == false
    } ?: false
    rebuildActivityList()
  }

  fun rebuildActivityList() {
    val source = activities
    val needs = needsSubscription.value == true
    val next = buildList<Any> {
      // Only activities with both a non-blank thumbnail and a non-blank page URL are kept. For
      // example, three activities with one missing its link give two banners, in comparator order.
      for (activity in source.sortedWith(ActivityBannerSortComparator())) {
        val imageUrl = activity.gemShopThumbnailUrl
        if (imageUrl != null && !imageUrl.isBlank()) {
          val linkUrl = activity.gemShopPageUrl
          if (linkUrl != null && !linkUrl.isBlank()) {
            add(Activity2(activity.name, imageUrl, linkUrl, activity.id))
          }
        }
      }
      if (needs) {
        // The first-recharge banner always comes after the activity banners.
        add(FirstRechargeBannerItem)
      }
    }
    // The value is set only when the new list differs, so observers are not notified again for an
    // identical list.
    if (entries.value != next) {
      entries.value = next
    }
  }
}
