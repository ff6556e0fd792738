/*
 * Saves a pal's new name through the API in the view model scope, reporting success through
 * loading and failure through error.
 */
package app.sync2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.clock.ElapsedRealtimeClock
import app.net.params.DecoratePalParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

class StatusViewModel : BillingViewModel() {
   val channel = ElapsedRealtimeClock()
   val loading = MutableLiveData(false)
   val error   = MutableLiveData<String?>()

   /** Saves the pal's name: success sets [loading] true (the name screen moves on), a failure posts [error]. */
   fun updatePalName(palId: String, name: String) {
      viewModelScope.launch {
         try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).decoratePal(DecoratePalParams(palId = palId, name = name))
            // Only code 0 counts as success; any other code posts the server's message.
            if (response.code == 0) loading.value = true else error.value = response.msg
         } catch (e: CancellationException) {
            throw e
         } catch (e: Exception) {
            // Cancellation is rethrown above, so only real failures land here; the posted message
            // may be null.
            error.value = e.message
         }
      }
   }
}
