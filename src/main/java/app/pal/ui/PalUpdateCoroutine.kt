/*
 * Sends the chosen world access permission to the server. On success it starts a fresh fetch so
 * the view model's LiveData shows the saved setting. Failures are dropped without a refetch.
 */
package app.pal.ui


import app.net.params.EditUserWorldParams
import app.net.result.WorldAccessPermission
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal suspend fun PalViewModel2.palUpdateCoroutine(worldAccess: WorldAccessPermission){
   // The value sent is the serializer's element name at the enum's ordinal, so the server receives
   // the serialized name and not necessarily the Kotlin constant name.
   val params = EditUserWorldParams(
       worldAccessPermission = WorldAccessPermission.serializer().descriptor.getElementName(worldAccess.ordinal))
   val result = NetworkResult.create {
       ApiClient.createService(EmmoDiaryApi::class.java).editUserWorldInfo(params)
   }

   if (result is Ok){
       // The refetch runs in GlobalScope on the IO dispatcher. It is not bound to the view model's
       // lifetime, and this function returns without waiting for it.
       GlobalScope.launch(Dispatchers.IO) {
           palFetchCoroutine()
       }
   }
}
