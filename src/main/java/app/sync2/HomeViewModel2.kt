package app.sync2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.AppBootstrap
import app.diary.media.AppConfig
import app.session.CapacityRepository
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
      AppConfig.refreshConfig()
      viewModelScope.launch {
         NetworkRequestCoroutine(this@HomeViewModel2)()
      }
      viewModelScope.launch {
         HomeObserverCoroutine(this@HomeViewModel2)()
      }
   }
   /**
    * Property initializers run in declaration order, so these are assigned after the first init
    * block has already launched its coroutines.
    */
   val countData = MutableLiveData<Int?>()
   val count: LiveData<Int?> = countData
   val pageData = MutableLiveData(0)
   val page: LiveData<Int> = pageData
   init {
      MutableLiveData<Any?>()
   }
   /** Fetches the invited-user count into [count]. */
   fun loadCount() {
      viewModelScope.launch { loadCountCoroutine() }
   }
   fun reload() {
      viewModelScope.launch {
         ImportImageJob(this@HomeViewModel2)()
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
               AppBootstrap.isLoggedIn(),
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
