/*
 * Fetches the flower color list from the server and publishes it to the owner's flowerColors
 * LiveData as a FlowerCatalogState. load makes the request and turns the response code, or any
 * exception, into Ok, BizError or ExceptionResult. Only an Ok result goes through validateColors;
 * every other outcome publishes a default-constructed state.
 */
package app.sync2

import emmo.diary.app.network.toNetworkError
import android.graphics.Color
import app.content.BaseEntity
import app.diary.media.UserSessionManager
import app.net.params.BaseParams
import app.net.result.FlowerColor
import app.net.result.FlowerColorListResult
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok

class ColorListLoader(private val owner: HomeViewModel4) {

    private lateinit var templateId: String
    private lateinit var response: BaseEntity<FlowerColorListResult>

    // Keeps enabled entries whose value parses as a color, sorted, as their color strings
    private fun validateColors(items: List<FlowerColor>): List<String> {
        val valid = mutableListOf<FlowerColor>()
        for (color in items) {
            if (color.status == "0") {
                val parsed = runCatching { Color.parseColor(color.dictValue) }
                if (parsed.isSuccess) valid.add(color)
            }
        }
        // Example: enabled entries (#00FF00, sort 2), (#FF0000, sort 1) and (xyz, sort 0) give
        // [#FF0000, #00FF00], since xyz fails parseColor.
        return valid.sortedWith(compareBy { it.dictSort }).map { it.dictValue }.toMutableList()
    }

    suspend fun load() {
        val liveData = owner.flowerColors
        // The session token is read before the request, so codes 1403 and 14033 can hand it to
        // persistUserInfo.
        templateId = UserSessionManager.currentUser.token.orEmpty()

        val networkResult = try {
            val service = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
            response = service.listFlowerColor(BaseParams())
            when (response.code) {
                // A code of 0 with null data still yields Ok, with a reflectively created
                // FlowerColorListResult, so the Ok branch below always has an object to read.
                0 -> Ok(response.data ?: FlowerColorListResult::class.java.newInstance(), response.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(templateId)
                    BizError(response.code, response.msg)
                }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }

        val newState = when (networkResult) {
            is Ok -> FlowerCatalogState(items = validateColors(networkResult.data.dict))
            is BizError -> FlowerCatalogState()
            is ExceptionResult -> FlowerCatalogState()
        }
        // Setting value directly requires load to resume on the main thread.
        liveData.value = newState
    }
}
