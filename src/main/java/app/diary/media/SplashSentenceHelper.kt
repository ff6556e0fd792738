/*
 * Caches one day's sentence set in AppBootstrap string storage, under a date key and a data key,
 * and picks the entry for the current time of day. refreshSentence makes a request only when
 * today's date and cached data are not both present. On success it stores the response plus a
 * greeting copy, then reads back through getSentenceText, which calls getCachedSentence and
 * pickSentenceByTime. Freshness is judged by comparing yyyy-MM-dd strings, so the cache stops
 * being used once the local date changes.
 */
package app.diary.media

import app.AppBootstrap
import app.content.Greeting
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.ExceptionResult
import emmo.diary.app.network.Ok
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.serialization.json.Json
import app.holder.AppLogger
import app.net.params.BaseParams
import app.net.result.SentenceItem
import app.net.result.SentenceResult
import emmo.diary.app.network.toNetworkError
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 全局一言缓存与多语言过滤中心
 */
object SplashSentenceHelper {

    /**
     * ignoreUnknownKeys lets stored or fetched JSON with extra fields still decode.
     */
    val json = Json { ignoreUnknownKeys = true }
    /**
     * The SupervisorJob keeps one failing child on this IO scope from cancelling the others.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    @JvmStatic
    fun getCachedSentence(): SentenceItem? {
        val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        val cachedDate = AppBootstrap.getString2("key_sentence_date_v2", "")

        // When no date is stored or it is another day's date, the method returns null even if old
        // data is still stored.
        if (cachedDate == todayDate) {
            val cachedJson = AppBootstrap.getString2("key_sentence_data_v2", "")
            if (cachedJson.isNotEmpty()) {
                try {
                    val cachedData = json.decodeFromString(
                        SentenceResult.serializer(), cachedJson
                    )
                    return pickSentenceByTime(cachedData)
                } catch (e: Exception) {
                    // A decode failure is only printed and falls through to return null.
                    e.printStackTrace()
                }
            }
        }
        return null
    }

    fun getSentenceText(): String? {
        val entry = getCachedSentence() ?: return null
        val primaryLanguageIsChinese = Locale.getDefault().language == Locale.CHINESE.language

        // 纯空白视为空串，首选语言的内容为空时改用另一种语言
        val chosenContent = if (primaryLanguageIsChinese) {
            entry.ch.ifBlank { entry.en }
        } else {
            entry.en.ifBlank { entry.ch }
        }

        // When both languages are blank the result is null.
        return chosenContent.trim().takeIf { it.isNotEmpty() }
    }

    /**
     * 根据时间匹配一言 (系统当前小时数字段: 早上(10点前)取 early，晚上(20点后)取 evening，白天取 day。找不到时依次降级兜底)
     */
    fun pickSentenceByTime(data: SentenceResult): SentenceItem? {
        // HOUR_OF_DAY runs 0 to 23; for example, 9:59 uses morning, 10:00 daily and 20:00 night.
        val hour = java.util.Calendar.getInstance().get(java.util.Calendar.HOUR_OF_DAY)
        return when {
            // 早晨 < 10点: 降级顺序 early -> day -> evening
            hour < 10 -> data.morning ?: data.daily ?: data.night
            // 傍晚 >= 20点: 降级顺序 evening -> day -> early
            hour >= 20 -> data.night ?: data.daily ?: data.morning
            // 白天 10点~20点: 降级顺序 day -> early -> evening
            else -> data.daily ?: data.morning ?: data.night
        }
    }

    /**
     * 刷新当日一言并返回当前语言的文本
     */
    suspend fun refreshSentence(): String? {
        val todayDate = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

        // 如果今天已经请求过且缓存存在，则直接返回不必重新请求
        val cachedDate = AppBootstrap.getString2("key_sentence_date_v2", "")
        if (cachedDate == todayDate && AppBootstrap.getString2("key_sentence_data_v2", "").isNotEmpty()) {
            // 如果缓存还是当前新鲜的，返回
            return getSentenceText()
        }

        // As in the config sync, the token is captured before the request suspends, so the error
        // codes pass on the token the request started with.
        val startUserId = UserSessionManager.currentUser.token

        val response = try {
            val sentenceService = ApiClient.createService(EmmoDiaryApi::class.java)
            val resp = sentenceService.listSentence(
                BaseParams()
            )
            when (resp.code) {
                0 -> Ok(resp.data ?: SentenceResult(), resp.msg)
                1403, 14033 -> {
                    UserSessionManager.persistUserInfo(startUserId)
                    BizError(resp.code, resp.msg)
                }
                else -> BizError(resp.code, resp.msg)
            }
        } catch (e: Exception) {
            e.toNetworkError()
        }

        when (response) {
            is Ok<*> -> {
                val data = response.data as SentenceResult
                // The date and data keys are written only on success, so a failed request leaves
                // the previous day's entry, which getCachedSentence ignores because its date no
                // longer matches.
                AppBootstrap.putString2("key_sentence_date_v2", todayDate)
                AppBootstrap.putString2("key_sentence_data_v2", json.encodeToString(
                        SentenceResult.serializer(), data
                    ))
                // 按时段选出的一言另存为问候语
                val defaultText = pickSentenceByTime(data)
                if (defaultText != null) {
                    // The greeting is overwritten only when a time slot has an entry; otherwise
                    // the previous greeting stays.
                    val greeting = Greeting(defaultText.ch, defaultText.en)
                    AppBootstrap.putString2("greeting", json.encodeToString(Greeting.serializer(), greeting))
                }
                // Reading back through getSentenceText applies the same language choice and blank
                // fallback as a cache hit.
                return getSentenceText()
            }
            is BizError -> {
                AppLogger.instance.debug("SplashSentenceHelper refresh BizError: ${response.code} ${response.msg}")
            }
            is ExceptionResult -> {
                AppLogger.instance.debug("SplashSentenceHelper refresh OtherError: ${response.code} ${response.message}")
            }
        }
        // Errors are only logged; the caller gets null, and the next call requests again because
        // the date key was not updated.
        return null
    }
}
