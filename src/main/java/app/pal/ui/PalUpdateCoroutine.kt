package app.pal.ui

import app.diary.media.UserSessionManager
import app.net.params.EditUserWorldParams
import app.net.result.WorldAccessPermission
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Sends the permission's code, not the enum itself.
 */
internal suspend fun PalViewModel2.palUpdateCoroutine(worldAccess: WorldAccessPermission){
   val params = EditUserWorldParams(worldAccess = worldAccess.code)
   val token = UserSessionManager.instance.getCurrentUser().token
   val result = safeApiCall {
       val response = ApiClient.getService<EmmoDiaryApi>().editUserWorld(params)
       handleApiResponse(response, token)
   }

   if (result is Ok){
       // Refetches only after a successful edit, so observers see the stored value. GlobalScope
       // means the refetch is not tied to the caller's scope and still runs if that scope is
       // cancelled.
       GlobalScope.launch(Dispatchers.IO) {
           palFetchCoroutine()
       }
   }
}
