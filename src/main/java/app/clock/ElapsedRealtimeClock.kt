/*
 * Supplies a clock reading from SystemClock.elapsedRealtime and holds five suspend calls to the
 * diary API that share one pattern. Each call reads the current user's token, builds an
 * EmmoDiaryApi from the shared ApiClient.retrofit and calls one endpoint. A response code of 0
 * gives Ok with the payload, or a default object when the payload is null. Any other code gives
 * BizError, and codes 1403 and 14033 first persist the user info with the token read earlier.
 * Exceptions thrown during the request become a network error through toNetworkError.
 */
package app.clock

import android.os.SystemClock
import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.net.params.DecoratePalParams
import app.net.params.GetRaffleParams
import app.net.result.CurrencyType
import app.net.result.EMPal
import app.net.result.PalCosmetic
import app.net.result.Wallet
import emmo.diary.app.network.toNetworkError
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok

class ElapsedRealtimeClock : Clock {
    /**
     * Counts milliseconds since boot, including deep sleep, so changes to the wall clock do not
     * move it; the values suit measuring intervals, not dates.
     */
    override fun currentMillis(): Long {
        return SystemClock.elapsedRealtime()
    }
    suspend fun fetchAccount(): NetworkResult<*> {
        val user = UserSessionManager
        // The token is read before the request suspends, so any persisting on an error code uses the
        // user who was current when the call started.
        val token = user.currentUser.token
        // The success branch leaves through an explicit return, while the BizError branch and the
        // catch give the try expression's value.
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val res = api.createPal(BaseParams())
            if (res.code == 0) {
                // A null payload becomes an empty EMPal, so Ok never carries null data.
                return Ok(res.data ?: EMPal(),res.msg)
            } else {
                // For codes 1403 and 14033 the user info is persisted before the error is returned
                if (res.code == 1403 || res.code == 14033){
                    user.persistUserInfo(token)
                }
                BizError(res.code, res.msg)
            }
        } catch (e: Exception) {
            // Any Exception from creating the API or from the request itself ends here instead of
            // propagating to the caller.
            e.toNetworkError()
        }
    }

    suspend fun fetchByRequest(currencyType: CurrencyType): NetworkResult<*> {
        val user = UserSessionManager
        val token = user.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            // The currency is sent as its value field under the name unlockType.
            val res = api.palCosmeticRaffle(GetRaffleParams(unlockType = currencyType.value))
            if(res.code == 0){
                return Ok(res.data?: PalCosmetic(),res.msg)
            }else{
                if (res.code == 1403 || res.code == 14033){
                    user.persistUserInfo(token)
                }
                BizError(res.code,res.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
    }

    suspend fun fetchItems(): NetworkResult<*> {
        val user = UserSessionManager
        val token = user.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val res = api.raffleCosmeticPriceInfo(BaseParams())
            if(res.code == 0){
                // Like fetchDetails, a null payload defaults to an empty Wallet, although the two
                // calls use different endpoints.
                return Ok(res.data?: Wallet(),res.msg)
            }else{
                if (res.code == 1403 || res.code == 14033){
                    user.persistUserInfo(token)
                }
                BizError(res.code,res.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
    }

    suspend fun fetchDetails(): NetworkResult<*> {
        val user = UserSessionManager
        val token = user.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val res = api.getWalletInfo(BaseParams())
            if(res.code == 0){
                return Ok(res.data?: Wallet(),res.msg)
            }else{
                if (res.code == 1403 || res.code == 14033){
                    user.persistUserInfo(token)
                }
                BizError(res.code,res.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
    }

    suspend fun fetchByPair(palId: String, name: String): NetworkResult<*> {
        val user = UserSessionManager
        val token = user.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            // palId and name are forwarded unchanged; the result defaults to an empty EMPal on a
            // null payload.
            val res = api.decoratePal(DecoratePalParams(palId = palId, name= name))
            if(res.code == 0){
                return Ok(res.data?: EMPal(),res.msg)
            }else{
                if (res.code == 1403 || res.code == 14033){
                    user.persistUserInfo(token)
                }
                BizError(res.code,res.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
    }
}
