package app.pal.ui

import app.diary.media.UserSessionManager
import app.net.params.UserWorldParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok

/**
 * Failures are ignored and leave the LiveData value unchanged.
 */
internal suspend fun PalViewModel2.palFetchCoroutine(){
   val token = UserSessionManager.instance.getCurrentUser().token
   val result = safeApiCall {
       val response = ApiClient.getService<EmmoDiaryApi>()
           .getUserWorldInfo(UserWorldParams(null))
       handleApiResponse(response, token)
   }


   if (result is Ok){
       // postValue is used so this works off the main thread.
       mutableLiveData.postValue(result.data)
   }
}
