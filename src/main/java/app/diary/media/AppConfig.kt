/*
 * Keeps the app's remote configuration in memory and refreshes it on demand. Values are read once,
 * at first access, from a private preferences file whose keys end in a resource-string prefix, or
 * from AppBootstrap settings. Missing or rejected values fall back to defaults. Volatile fields
 * hold the bucket, advert, font and diary-limit values, while LiveData exposes the invite and
 * promotion values. fetch throttles and launches a ConfigSyncJob on the shared scope, and
 * awaitPromotionUrl and DiaryUtils.onHomeResume go through it.
 */
package app.diary.media

import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.AppBootstrap
import app.util2.AppUtils
import emmo.diary.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import okhttp3.HttpUrl

object AppConfig {
    @JvmField
    var fetchJob: Job? = null
    @JvmField
    var emojiTab: EmojiTab? = null
    /** The network callback that refreshes the config, once registered. */
    var settingsCache: android.net.ConnectivityManager.NetworkCallback? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the others, and Main.immediate runs
     * launches made on the main thread without a dispatch hop.
     */
    @JvmField
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    @JvmField
    val prefs: SharedPreferences =
        AppBootstrap.application().getSharedPreferences("cos_configuration", Context.MODE_PRIVATE)
    @JvmField
    val configKey: String = AppUtils.getFormattedString(R.string.config_prefix)
    @JvmField
    val advertKey = "advert.".plus(configKey)
    @JvmField
    val inviteKey = "invite.".plus(configKey)
    @JvmField
    val inviteEnabledKey = "inviteEnabled.".plus(configKey)
    @JvmField
    val fontBaseUrlKey = "fontBaseURL.".plus(configKey)
    @JvmField
    val dayMaxDiaryKey = "dayMaxDiary.".plus(configKey)
    @JvmField
    val promotionUrlName = "promotionUrlGoogle"
    @JvmField
    val promotionUrlKey = "promotionUrlGoogle.".plus(configKey)
    @JvmField
    val fetchState = ConfigFetchState()
    /**
     * An absent value, or one of zero or below, gives 5.
     */
    @Volatile
    @JvmField
    var dayMaxDiary = prefs.getInt(dayMaxDiaryKey, 5).takeIf { it > 0 } ?: 5
    /**
     * A stored URL that parseHttpsUrl turns into null, or no stored URL, leaves
     * FontConfig.BASE_URL.
     */
    @Volatile
    @JvmField
    var fontBaseUrl: HttpUrl = prefs.getString(fontBaseUrlKey, null)?.let(FontConfig::parseHttpsUrl) ?: FontConfig.BASE_URL
    /**
     * Any decode failure, or a result whose isValid is false, leaves BucketConfiguration.Default.
     */
    @Volatile
    @JvmField
    var remoteConfig: BucketConfiguration = runCatching {
        AppBootstrap.json.decodeFromString(
            BucketConfiguration.serializer(),
            prefs.getString(configKey, null) ?: ""
        ).takeIf { it.isValid }
    }.getOrNull() ?: BucketConfiguration.Default
    /**
     * Stored JSON is used once the key exists, and a negative newUserFreeDays falls back to
     * DEFAULT. Otherwise ads are on only for the string "1", and free days default to 3, with
     * negatives also becoming 3.
     */
    @Volatile
    @JvmField
    var noAdConfig: AdvertConfiguration = if (prefs.contains(advertKey)) {
        runCatching {
            AppBootstrap.json.decodeFromString(
                AdvertPolicyParser.serializer(),
                prefs.getString(advertKey, null) ?: ""
            ).takeIf { it.newUserFreeDays >= 0L }
        }.getOrNull() ?: AdvertConfiguration.DEFAULT
    }
    else {
        val enabled = AppBootstrap.getString2("advert.configValue", "0") == "1"
        AdvertConfiguration(
            AppBootstrap.getLong("newInstallNoAdDay.configValue", 3L).takeIf { it >= 0L } ?: 3L,
            enabled
        )
    }
    /**
     * A stored string that is unparsable, negative or absent gives 30.
     */
    @JvmField
    val _invite = MutableLiveData(
        prefs.getString(inviteKey, null)
            ?.toLongOrNull()
            ?.takeIf { it >= 0L } ?: 30L
    )
    @JvmField
    val inviteDays: LiveData<Long> = _invite
    @JvmField
    val _inviteEnabled = MutableLiveData(prefs.getBoolean(inviteEnabledKey, false))
    @JvmField
    val inviteEnabled: LiveData<Boolean> = _inviteEnabled
    /**
     * The value is trimmed, and a blank result becomes null, which awaitPromotionUrl treats as not
     * yet known.
     */
    @JvmField
    val _promotionUrl = MutableLiveData(prefs.getString(promotionUrlKey, null)?.trim()?.takeIf { it.isNotEmpty() })
    @JvmField
    val promotionUrl: LiveData<String?> = _promotionUrl
    val configData: LiveData<String?> get() = promotionUrl

    @JvmStatic
    fun fetchPromotion() {
        scope.launch(block = FetchPromotion(false))
    }

    /**
     * Returns the active job if there is one, a newly launched sync, or null when privacy is not
     * accepted or throttling applies. Example: the last fetch started at 0 s and ended at 60 s. At
     * 600 s a normal call returns null because the end was only 540 s ago, while a forced call
     * launches because 600 s have passed since the start.
     */
    @JvmStatic
    fun fetch(force: Boolean): Job? {
        if (AppBootstrap.getBoolean("privacy_accept", false)) {
            fetchJob?.takeIf { it.isActive }?.let { return it }
            val now = SystemClock.elapsedRealtime()
            val state = fetchState
            // No new fetch while one runs or within 30 s of the last start; unless forced, none within 30 min of the last end.
            if (!state.inProgress) {
                val startedAt = state.lastStartedAt
                if (startedAt == null || now - startedAt >= 30_000L) {
                    if (!force) {
                        val finishedAt = state.lastFinishedAt
                        if (finishedAt != null && now - finishedAt < 1_800_000L) {
                            return null
                        }
                    }
                    state.inProgress = true
                    state.lastStartedAt = now
                    return scope.launch { ConfigSyncJob().sync() }.also { fetchJob = it }
                }
            }
        }
        return null
    }

    // Waits for a forced fetch when no promotion URL is known yet.
    suspend fun awaitPromotionUrl(): String? {
        if (promotionUrl.value == null) {
            fetch(true)?.join()
        }
        return promotionUrl.value
    }
}

/** The home screen is back in front: refresh the remote config unless a recent fetch is still fresh. */
fun DiaryUtils.onHomeResume() {
    AppConfig.fetch(false)
}
