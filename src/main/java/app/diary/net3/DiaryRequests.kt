/*
 * Wraps six pal-cosmetic endpoints of EmmoDiaryApi in suspend calls that each return an Ok, a
 * BizError or the result of WorkManagerBase.toNetworkError, typed only as Any. Every method takes
 * the same path: it reads the current token, creates a Retrofit service, sends a params object and
 * branches on response.code. Code 0 gives Ok, with an empty reflectively built object when data is
 * null. Codes 1403 and 14033 hand the earlier token to UserSessionManager.persistUserInfo before a
 * BizError is returned. The class keeps no state between calls.
 */
package app.diary.net3

import app.diary.media.UserSessionManager
import app.media.util.WorkManagerBase
import app.net.params.DecoratePalParams
import app.net.params.BaseParams
import app.net.params.SellCosmeticParams
import app.net.result.PalCosmeticGroupListWrapper
import app.net.result.PalCosmeticListWrapper
import app.net.result.Wallet
import app.net.result.EMPal
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok

class DiaryRequests {

    suspend fun queryAccount(personalityId: String?, accessoryId: String?): Any {
        // The token is read before the request, so on a 1403 or 14033 reply persistUserInfo gets
        // the value from when the call began, not whatever the session holds afterwards.
        val userId = UserSessionManager.currentUser.token
        return try {
            // A new service proxy is created on each call, and anything it or the request throws
            // lands in the catch below.
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            // Empty strings are sent as null, so "" and null mean the same thing. For example,
            // personalityId "" with accessoryId "a1" sends only accessoriesId.
            val params = DecoratePalParams(
                cosmeticId = personalityId?.takeIf { it.isNotEmpty() },
                accessoriesId = accessoryId?.takeIf { it.isNotEmpty() }
            )
            val response = api.decoratePal(params)
            if (response.code == 0) {
                // If code is 0 but data is null, an EMPal made through its no-argument constructor
                // is returned, so Ok never carries null data.
                Ok(response.data ?: EMPal::class.java.newInstance(), response.msg)
            } else {
                // 1403 and 14033 mean the session has to be refreshed before reporting the error
                if (response.code == 1403 || response.code == 14033) {
                    UserSessionManager.persistUserInfo(userId)
                }
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            // Any Exception ends here, including one thrown by newInstance above.
            WorkManagerBase.toNetworkError(e)
        }
    }

    /**
     * This follows the same flow as queryAccount, but it sends an empty BaseParams to
     * listPalCosmeticList and falls back to a PalCosmeticGroupListWrapper.
     */
    suspend fun fetchCatalog(): Any {
        val userId = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val params = BaseParams()
            val response = api.listPalCosmeticList(params)
            if (response.code == 0) {
                Ok(response.data ?: PalCosmeticGroupListWrapper::class.java.newInstance(), response.msg)
            } else {
                if (response.code == 1403 || response.code == 14033) {
                    UserSessionManager.persistUserInfo(userId)
                }
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    /**
     * This calls getPalInfo, and null data falls back to EMPal, as in queryAccount.
     */
    suspend fun fetchSettings(): Any {
        val userId = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val params = BaseParams()
            val response = api.getPalInfo(params)
            if (response.code == 0) {
                Ok(response.data ?: EMPal::class.java.newInstance(), response.msg)
            } else {
                if (response.code == 1403 || response.code == 14033) {
                    UserSessionManager.persistUserInfo(userId)
                }
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    /**
     * This calls getPalCosmeticListOwned, and null data falls back to an empty
     * PalCosmeticListWrapper.
     */
    suspend fun fetchProfile(): Any {
        val userId = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val params = BaseParams()
            val response = api.getPalCosmeticListOwned(params)
            if (response.code == 0) {
                Ok(response.data ?: PalCosmeticListWrapper::class.java.newInstance(), response.msg)
            } else {
                if (response.code == 1403 || response.code == 14033) {
                    UserSessionManager.persistUserInfo(userId)
                }
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    /**
     * This calls getPalCosmeticListAll, with the same PalCosmeticListWrapper fallback as
     * fetchProfile.
     */
    suspend fun fetchItems(): Any {
        val userId = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val params = BaseParams()
            val response = api.getPalCosmeticListAll(params)
            if (response.code == 0) {
                Ok(response.data ?: PalCosmeticListWrapper::class.java.newInstance(), response.msg)
            } else {
                if (response.code == 1403 || response.code == 14033) {
                    UserSessionManager.persistUserInfo(userId)
                }
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }

    /**
     * This calls sellPalCosmetic, with count sent as its decimal string, so 3 becomes "3". Unlike
     * queryAccount, cosmeticId goes unchanged with no empty check, and null data falls back to
     * Wallet.
     */
    suspend fun fetchPage(cosmeticId: String, count: Int): Any {
        val userId = UserSessionManager.currentUser.token
        return try {
            val api = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            val params = SellCosmeticParams(cosmeticId, count.toString())
            val response = api.sellPalCosmetic(params)
            if (response.code == 0) {
                Ok(response.data ?: Wallet::class.java.newInstance(), response.msg)
            } else {
                if (response.code == 1403 || response.code == 14033) {
                    UserSessionManager.persistUserInfo(userId)
                }
                BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            WorkManagerBase.toNetworkError(e)
        }
    }
}
