/*
 * Holds an export screen's state in LiveData fields and runs one video export job at a time over
 * the current source. It releases the output file and the job reference once that job ends or the
 * model is cleared. It also posts a share request and turns the reply code into an Ok, a BizError
 * or a network error.
 */
package app.sync2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BillingViewModel
import app.net.result.EmptyResult
import app.export.ExportOptions
import app.export.ExportSource
import app.files.FileStore
import app.net.params.ShareEmmoParams
import app.net.params.EmmoPayInfo
import app.diary.media.UserSessionManager
import app.doodle.FrameRenderer
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import emmo.diary.app.network.toNetworkError
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ExportViewModel : BillingViewModel() {
   val messageData = MutableLiveData<String?>()
   var outputFile: File? = null
   val fileStore = FileStore()
   var source: ExportSource? = null
   var job: Job? = null
   var cancelled  = false
   val messageLive        = messageData
   val stateData          = MutableLiveData(GenerateState.IDLE)
   val stateLive          = stateData
   val loadingData        = MutableLiveData(false)
   val loadingLive        = loadingData
   val sizeData            = MutableLiveData(32)
   val sizeLive            = sizeData
   val resultData         = MutableLiveData<Any?>()
   val resultLive         = resultData
   val errorData          = MutableLiveData<String?>()
   val errorLive          = errorData
   val progressData       = MutableLiveData<Float>()
   val progressLive       = progressData
   val doneData           = MutableLiveData<Int>()
   val doneLive           = doneData
   @JvmField
   var busy = false

   override fun onCleared() {
      val release = {
         outputFile = null
         job = null
      }
      val current = job
      if (current == null) {
         release()
         return
      }
      // The references are released only once the cancelled job has completed, not when the cancel
      // is requested.
      current.invokeOnCompletion { release() }
      current.cancel(null)
   }

   fun setSize(n: Int) {
      // Only sizes listed in ExportOptions.sizes are accepted; any other value throws
      // IllegalArgumentException.
      require(n in ExportOptions.sizes)
      if (sizeData.value != n) {
         sizeData.value = n
      }
   }

   fun startExport(context: Context) {
      val current = job
      // A new export starts only when no job exists or the last one is no longer active; with a
      // null source the call does nothing.
      if (current == null || !current.isActive) {
         source?.let {
            // The task gets the application context, not the caller's.
            val appContext = context.applicationContext
            job =
               viewModelScope.launch {
                  GenerateVideoTask(
                     this@ExportViewModel,
                     appContext,
                     it as FrameRenderer,
                  ).run()
               }
            return
         }
      }
   }

   suspend fun sendRequest(
      s: String,
      s2: String,
      num: Int,
      b: Boolean,
      obj: Int?,
      x: String,
   ): Any {
      val token = UserSessionManager.currentUser.token
      return try {
         val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
         // The pay info is sent only when an amount is given.
         val option = obj?.let { EmmoPayInfo(amount = it) }
         val r =
            api.shareEmmo(
               ShareEmmoParams(
                  s, s2, num, if (b) 1 else 0, option, x,
               ),
            )
         when (r.code) {
            // A missing data field becomes a fresh EmptyResult, so this Ok never carries null.
            0 -> Ok(r.data ?: EmptyResult::class.java.newInstance(), r.msg)
            // Auth error codes: hand the token to the session manager
            1403,
            14033 -> {
               UserSessionManager.persistUserInfo(token)
               BizError(r.code, r.msg)
            }

            else -> BizError(r.code, r.msg)
         }
      } catch (e: Exception) {
         // Any exception from the call is returned as a network error value, not rethrown.
         e.toNetworkError()
      }
   }
}
