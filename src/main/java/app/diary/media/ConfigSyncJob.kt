package app.diary.media

import app.constants.Constants
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.NetworkResult
import emmo.diary.app.network.Ok
import app.net.params.BaseParams
import app.net.result.BucketConfigResult
import emmo.diary.app.network.toNetworkError

class ConfigSyncJob {

    suspend fun sync() {
        // This stays false unless applyResult returns true. If fetch or applyResult throws, the
        // finally block still records the attempt as failed.
        var successfulSync = false
        try {
            val response = fetch()
            successfulSync = applyResult(response)
        } finally {
            AppConfig.rateLimiter.recordAttempt(success = successfulSync)
        }
    }

    private suspend fun fetch(): NetworkResult<*> {
        // The user id is read before the request, so a forced logout applies to the session that
        // made the call.
        val startUserId = UserSessionManager.currentUser.userId
        return try {
            val response = ApiClient.emmoDiaryService()
                .getEmmoConfig(
                    BaseParams(
                        bizType = 3
                    )
                )
            when (response.code) {
                // Null data with code 0 becomes an empty result, so applyResult still runs and
                // parses defaults.
                0 -> Ok(response.data ?: BucketConfigResult(), response.msg)

                1403, 14033 -> {
                    UserSessionManager.triggerForceLogout(startUserId)
                    BizError(response.code, response.msg)
                }

                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }
    }

    private fun applyResult(result: NetworkResult<*>): Boolean {
        return when (result) {
            is Ok<*> -> {
                val entries = (result.data as BucketConfigResult).dict

                // singleOrNull yields null when no trimmed label matches or when more than one
                // matches. The null is then stored, which removes the saved URL, and it is also
                // pushed to observers.
                val promoUrlRaw = entries.singleOrNull { it.dictLabel.trim() == AppConfig.PROMOTION_URL_GOOGLE_KEY }?.dictValue
                val promoUrlValue = promoUrlRaw?.trim()?.takeIf { it.isNotEmpty() }
                AppConfig.prefs.edit().putString(AppConfig.PROMOTION_URL_GOOGLE_VARIANT_KEY, promoUrlValue).apply()
                AppConfig.promotionUrlMutable.j(promoUrlValue)

                val newStyle = BucketConfiguration.fromEntries((result.data as BucketConfigResult).dict)
                val newAdConfig = AdvertConfiguration.parseAdvertPolicy((result.data as BucketConfigResult).dict)
                val newInviteDays = DiaryUtils.getInviteGemRewardValue((result.data as BucketConfigResult).dict)

                // 解析并持久化 DayMaxDiary
                val dayMaxDiaryValue = NoticeRouter.findDayMaxDiaryCount((result.data as BucketConfigResult).dict)

                // Like the fields below, this one is only overwritten when parsing succeeds.
                // Otherwise the previously stored value stays.
                dayMaxDiaryValue?.let {
                    AppConfig.prefs.edit().putInt(AppConfig.DAY_MAX_DIARY_KEY, it).apply()
                    AppConfig.dayMaxDiary = it
                }

                // 解析并缓存广告开关状态
                val newAdsEnabled = DiaryUtils.getOpenInviteGemFlag((result.data as BucketConfigResult).dict)

                newAdsEnabled?.let {
                    AppConfig.prefs.edit().putBoolean(AppConfig.ADS_ENABLED_KEY, it).apply()
                    AppConfig.adsEnabledMutable.j(it)
                }

                // 解析字体路径，并存入配置
                val latestFontBaseUrl = FontConfig.findFontBaseUrl((result.data as BucketConfigResult).dict)
                latestFontBaseUrl?.let {
                    AppConfig.prefs.edit().putString(AppConfig.FONT_BASE_URL_KEY, it.toString()).apply()
                    AppConfig.fontBaseUrl = it
                }

                if (newInviteDays != null) {
                    AppConfig.prefs.edit().putString(AppConfig.INVITE_KEY, newInviteDays.toString()).apply()
                    AppConfig.inviteDaysMutable.j(newInviteDays)
                }

                newAdConfig?.let {
                    AppConfig.prefs.edit()
                        .putString(AppConfig.ADVERT_KEY, Constants.json.encodeToString(AdvertConfiguration.serializer(), it))
                        .apply()
                    AppConfig.noAdConfig = it
                }

                newStyle?.let {
                    AppConfig.prefs.edit()
                        .putString(AppConfig.VARIANT_KEY, Constants.json.encodeToString(BucketConfiguration.serializer(), it))
                        .apply()
                    AppConfig.remoteConfig = it
                }
                // Success requires only style, ad config and invite days. Values parsed above stay
                // persisted even when this returns false.
                newStyle != null && newAdConfig != null && newInviteDays != null
            }
            is BizError -> false
            is ExceptionResult -> false
        }
    }
}
