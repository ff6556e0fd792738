package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.AppBootstrap
import app.diary.media.AppConfig
import app.diary.media.Session
import app.diary.media.SessionGuard
import app.net.params.BaseParams
import app.net.params.GetUserParams
import app.net.result.CloudCapacity
import emmo.diary.app.network.Ok
import app.diary.media.UserSessionManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class HomeViewModel2 : BillingViewModel() {
   var listener: Job? = null
   val sharedState = AppConfig.configData
   val stateData = MutableLiveData<MembershipCloudUiState>()
   val state: LiveData<MembershipCloudUiState> = stateData
   var dirty = false
   /**
    * Both coroutines start on construction and end with viewModelScope.
    */
   init {
      AppConfig.fetchPromotion()
      viewModelScope.launch {
         loadCapacity()
      }
      viewModelScope.launch {
         SessionGuard.sessionState.current.collect { publishState(this@HomeViewModel2) }
      }
   }
   /**
    * Property initializers run in declaration order, so these are assigned after the first init
    * block has already launched its coroutines.
    */
   val countData = MutableLiveData<Int?>()
   val count: LiveData<Int?> = countData
   // The profile header's state (settings kind 23 reads a UserUiState); an Int 0 here broke the screen's start.
   val pageData = MutableLiveData<UserUiState>()
   val page: LiveData<UserUiState> = pageData
   init {
      MutableLiveData<Any?>()
   }
   /** Fetches the invited-user count into [count]. */
   fun loadCount() {
      viewModelScope.launch { loadCountCoroutine() }
   }
   /** Fetches the signed-in session's cloud capacity into [CapacityRepository], then publishes the state. */
   suspend fun loadCapacity() {
      val session = UserSessionManager.currentSession() ?: return
      val result = executeApi { apiService.getDiaryCapacity(BaseParams()) }
      // A result for a session that has ended meanwhile is dropped.
      if (result is Ok && session == UserSessionManager.currentSession()) {
         CapacityRepository.cache.state.value = CapacityRepository.Entry(session, result.data)
         publishState(this)
      }
   }
   /** The settings screen's running cloud-session refresh, cancelled when the next one starts. */
   var loadJob: Job? = null

   /** The promotion link: settings kind 20 shows the free-membership entry once it is known. */
   val loading: LiveData<String?> get() = sharedState

   /** Fetches the signed-in user's profile, keeps it as the current user and publishes the state and the profile page again. */
   fun fetchUserInfo() {
      val session = UserSessionManager.currentSession() ?: return
      viewModelScope.launch {
         val result = executeApi { apiService.getUser(GetUserParams(session.userId), session) }
         if (result is Ok && UserSessionManager.compareAndSetUser(result.data.user, session)) {
            publishState(this@HomeViewModel2)
            SyncStatusJob2(this@HomeViewModel2)
         }
      }
   }
   fun reload() {
      viewModelScope.launch {
         publishState(this@HomeViewModel2)
         SyncStatusJob2(this@HomeViewModel2)
         loadCapacity()
      }
   }
   companion object {
      @JvmStatic
      fun publishState(vm: HomeViewModel2) {
         // The user and session are read once, so every field below comes from the same snapshot.
         val user = UserSessionManager.currentUser
         val session = UserSessionManager.currentSession()
         // Premium counts only with a live session. A blank email becomes null. Cached capacity is
         // used only if it belongs to the current session; otherwise it is null.
         vm.stateData.value = (
            MembershipCloudUiState(
               session != null,
               AppBootstrap.isVip(),
               user.membershipType(),
               session != null && user.isSubscribed(),
               user.email?.takeIf { !it.isBlank() },
               CapacityRepository.cache.state.value
                  ?.takeIf { it.session == session }?.capacity,
               vm.dirty,
            )
         )
      }
   }
}

/** The cloud attachment capacity last fetched, with the session it belongs to. */
object CapacityRepository {
   class Entry(val session: Session, val capacity: CloudCapacity)

   class Cache {
      val state = MutableLiveData<Entry?>(null)
   }

   val cache = Cache()
}
