/*
 * Sends entryId to the redeem-code endpoint and reports the outcome to the home screen. The raw
 * response is parsed with ResultParser into a BaseEntity, and its code selects Ok or BizError;
 * exceptions become results through ErrorMapper. Only on Ok are reminders, the home view and the
 * mood and diary sticker sets reloaded. Every outcome is then posted to redeemResult, and the
 * finally block clears loading.
 */
package app.sync2

import app.content.BaseEntity
import app.diary.media.ReminderManager
import app.diary.media.UserSessionManager
import app.errors.ErrorMapper
import app.net.params.RedeemCodeParams
import app.net.result.StickerCategory
import app.parser.ResultParser
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope

internal class RefreshHomeJob(
    private val viewModel: HomeViewModel,
    private val entryId: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            // Captured before the request so a token refresh uses the token that went with it.
            val token = UserSessionManager.currentUser.token
            val result = try {
                val service = ApiClient.retrofit.create(EmmoDiaryApi::class.java)
                val raw = service.redeemCode(RedeemCodeParams(entryId))
                // Parsing sits inside the try, so a parse failure is also mapped to an error
                // result instead of escaping.
                val response = BaseEntity(raw.code, raw.msg, ResultParser.parseRedeemCodeResult(raw.data))

                when (response.code) {
                    0 -> {
                        Ok(response.data, response.msg)
                    }
                    1403, 14033 -> {
                        // 登录失效：先刷新登录，本次请求仍按失败返回
                        UserSessionManager.refreshToken(token)
                        BizError(code = response.code, msg = response.msg)
                    }
                    else -> {
                        // Any other non-zero code is a plain business error with no token refresh.
                        BizError(code = response.code, msg = response.msg)
                    }
                }
            } catch (e: Exception) {
                ErrorMapper.toResult(e)
            }

            // The reload order is reminders, home, then mood stickers and diary stickers; none of
            // them runs on a failed redemption.
            if (result is Ok) {
                ReminderManager.refresh(true, null)
                viewModel.refresh()
                viewModel.reloadStickers(StickerCategory.MOOD)
                viewModel.reloadStickers(StickerCategory.DIARY)
            }
            // Posted for Ok, BizError and exception results alike, after any reloads have run.
            viewModel.redeemResult.j(result)
        } finally {
            // In finally so loading is cleared even if a reload step or the post throws.
            viewModel.loading.j(false)
        }
    }
}
