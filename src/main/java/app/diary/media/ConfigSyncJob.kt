/*
 * Fetches the remote dictionary config and stores each recognised value both in preferences and in
 * the matching in-memory AppConfig field. sync runs fetch and then applyResult. fetch turns the
 * server response, or a thrown exception, into a NetworkResult, and applyResult reads that result.
 * The attempt is recorded in a finally block, so a throw from applyResult still records a failed
 * attempt.
 */
package app.diary.media

import app.AppBootstrap
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.net.params.BaseParams
import app.net.result.BucketConfigResult
import emmo.diary.app.network.toNetworkError

class ConfigSyncJob {

    suspend fun sync() {
        // Starts false, so any exception before applyResult returns is recorded as a failed
        // attempt.
        var successfulSync = false
        try {
            val response = fetch()
            successfulSync = applyResult(response)
        } finally {
            AppConfig.fetchState.recordAttempt(success = successfulSync)
        }
    }

    private suspend fun fetch(): NetworkResult<*> {
        // The token is read before the request suspends, so codes 1403/14033 pass persistUserInfo
        // the token the request started with rather than whatever is current afterwards.
        val startUserId = UserSessionManager.currentUser.token
        return try {
            val response = ApiClient.createService(EmmoDiaryApi::class.java)
                .getEmmoConfig(
                    BaseParams()
                )
            when (response.code) {
                // A code-0 response with no data becomes an empty BucketConfigResult, so
                // applyResult still gets a dict to read.
                0 -> Ok(response.data ?: BucketConfigResult(), response.msg)

                // These two codes also hand the starting token to persistUserInfo, but are
                // otherwise reported as a BizError like any other non-zero code.
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(startUserId)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            // Exceptions from creating the service or from the call come back as a NetworkResult
            // instead of propagating out of fetch.
            e.toNetworkError()
        }
    }

    private fun applyResult(result: NetworkResult<*>): Boolean {
        return when (result) {
            is Ok<*> -> {
                val entries = (result.data as BucketConfigResult).dict

                // singleOrNull gives null both when no entry matches the trimmed label and when
                // several do, so a duplicated label behaves like a missing one.
                val promoUrlRaw = entries.singleOrNull { it.dictLabel.trim() == AppConfig.promotionUrlName }?.dictValue
                // A value that is blank after trimming is treated as absent.
                val promoUrlValue = promoUrlRaw?.trim()?.takeIf { it.isNotEmpty() }
                // Unlike the values below, the promotion URL is written even when it is null, so a
                // config without it replaces the previous value in both places.
                AppConfig.prefs.edit().putString(AppConfig.promotionUrlKey, promoUrlValue).apply()
                AppConfig._promotionUrl.value = promoUrlValue

                val newStyle = BucketConfiguration.fromEntries((result.data as BucketConfigResult).dict)
                val newAdConfig = AdvertPolicyParser.parseAdvertPolicy((result.data as BucketConfigResult).dict)
                val newInviteDays = DiaryUtils.getInviteGemRewardValue((result.data as BucketConfigResult).dict)

                // 解析并持久化 DayMaxDiary
                val dayMaxDiaryValue = NoticeRouter.findDayMaxDiaryCount((result.data as BucketConfigResult).dict)

                // This block and the ones below overwrite only when their parser returns a value;
                // a null keeps the previously stored value and field.
                dayMaxDiaryValue?.let {
                    AppConfig.prefs.edit().putInt(AppConfig.dayMaxDiaryKey, it).apply()
                    AppConfig.dayMaxDiary = it
                }

                // 解析并缓存广告开关状态
                val newAdsEnabled = DiaryUtils.getOpenInviteGemFlag((result.data as BucketConfigResult).dict)

                newAdsEnabled?.let {
                    AppConfig.prefs.edit().putBoolean(AppConfig.inviteEnabledKey, it).apply()
                    AppConfig._inviteEnabled.value = it
                }

                // 解析字体路径，并存入配置
                val latestFontBaseUrl = FontConfig.findFontBaseUrl((result.data as BucketConfigResult).dict)
                latestFontBaseUrl?.let {
                    AppConfig.prefs.edit().putString(AppConfig.fontBaseUrlKey, it.toString()).apply()
                    AppConfig.fontBaseUrl = it
                }

                if (newInviteDays != null) {
                    // The invite reward is persisted as its string form, while the in-memory value
                    // keeps the parsed type.
                    AppConfig.prefs.edit().putString(AppConfig.inviteKey, newInviteDays.toString()).apply()
                    AppConfig._invite.value = newInviteDays
                }

                newAdConfig?.let {
                    AppConfig.prefs.edit()
                        .putString(AppConfig.advertKey, AppBootstrap.json.encodeToString(AdvertPolicyParser.serializer(), it))
                        .apply()
                    AppConfig.noAdConfig = it
                }

                newStyle?.let {
                    AppConfig.prefs.edit()
                        .putString(AppConfig.configKey, AppBootstrap.json.encodeToString(BucketConfiguration.serializer(), it))
                        .apply()
                    AppConfig.remoteConfig = it
                }
                // Only these three values decide success; for example, a config with a style and
                // an ad policy but no invite reward is still applied, yet it returns false.
                newStyle != null && newAdConfig != null && newInviteDays != null
            }
            is BizError -> false
            is ExceptionResult -> false
        }
    }
}
