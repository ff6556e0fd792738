/*
 * Fetches the world info with a null parameter and posts it to the view model's LiveData.
 * postValue makes this usable off the main thread. On a failed result nothing is posted, so
 * observers keep the last value.
 */
package app.pal.ui

import app.net.params.UserWorldParams
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

internal suspend fun PalViewModel2.palFetchCoroutine(){
   val result = NetworkResult.create {
       ApiClient.createService(EmmoDiaryApi::class.java)
           .getWorldInfo(UserWorldParams(null))
   }


   if (result is Ok){
       mutableLiveData.postValue(result.data)
   }
}
