/*
 * Holds the process-wide state every screen reaches without a Context: the EmmoApplication
 * instance, folder paths, start-up settings, a shared Json codec and thin wrappers over the
 * default MMKV store. Most members are aliases that read the same few fields. So whatever assigns
 * `application` must run before any Context, path or preferences accessor is read. User-scoped
 * keys and the current uid both come from UserSessionManager. initSdks sets up the third-party
 * SDKs in a fixed order, and it starts the remote config fetch and the network monitor only once
 * "privacy_accept" is stored as true.
 */
package app

import theme.AppTheme
import app.content.User
import app.diary.media.SetEnabledAction
import app.diary.media.ChatNotificationHelper
import app.diary.media.DiaryUtils
import app.diary.media.PushBindingHolder
import app.diary.media.SocialModeManager
import app.diary.media.UserSessionManager
import app.diary.media.WxApiHolder
import app.diary.media.WxRegisterReceiver
import app.diary.media.AppConfig
import app.mode.AppMode
import kotlinx.serialization.json.Json
import app.sync.startForegroundNetworkMonitor
import app.sync.SyncGlobals
import app.util2.AppUtils
import emmo.diary.app.EmmoApplication
import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.os.Build
import java.io.File
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.data.JPushCollectControl
import com.huawei.hms.maps.MapsInitializer
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.mmkv.MMKV
import com.tencent.tauth.Tencent
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import emmo.diary.app.R

object AppBootstrap {
    /**
     * The JvmName keeps this getter from clashing on the JVM with the explicit getApplication()
     * below; appContext0, json0, currentUid0 and loggedIn do the same for their properties.
     */
    @get:JvmName("application0")
    lateinit var application: EmmoApplication
    @JvmStatic
    fun getApplication(): EmmoApplication = application
    @JvmStatic
    fun application() = application
    fun requireApp() = application
    @JvmStatic
    fun requireApplication() = application
    fun getApp() = application
    val app2 get() = application
    val instance get() = application
    @get:JvmName("appContext0")
    val appContext: Context get() = application
    fun appContext(): Context = application
    @JvmStatic
    fun getAppContext(): Context = application
    fun getContext(): Context = application

    @get:JvmName("json0")
    val json: Json get() = lazyValue.value
    val jsonCodec get() = json
    fun getJson() = json

    // Folders under the app's external files, made in EmmoApplication.onCreate.
    lateinit var imageDir: String
    lateinit var tempDir: String
    lateinit var emjDir: String
    val emojiDir get() = emjDir
    lateinit var databaseDir: String
    val dataDir get() = databaseDir
    val data_dir_path get() = databaseDir
    lateinit var fontsDir: String
    lateinit var attachDir: String
    // Sticker photos are kept with the other images.
    val stickerDir get() = imageDir
    lateinit var pdfDir: String

    /** Files made only to be shared (chart images and PDFs); the charts screen empties it on close. */
    val exportDir: String get() = File(tempDir, "export").apply { mkdirs() }.path
    val exportDirPath: String get() = exportDir

    // Settings read at start.
    var fontSize = 15
    var greetingEnabled = true
    var holidayAnim = true
    var homeAsCalendar = false
    var strokeColor = 0
    var versionCode = 0
    // Last known location, 0.0 when never stored.
    var lastLat = 0.0
    var lastLng = 0.0
    /**
     * These delegate to the lastLat and lastLng fields themselves, so writing either name changes
     * both.
     */
    var lastLatitude by ::lastLat
    var lastLongitude by ::lastLng
    fun getLatitude() = lastLat
    fun getLongitude() = lastLng
    /**
     * The mode is taken by position in AppMode's declaration order, so reordering that enum
     * changes the default.
     */
    var defaultMode = AppMode.values()[4]
    var appKey : String = ""
    var channel : String = ""
    var rawUserId: String = ""
    var deviceId: String = ""
    var userIdPrefix: String = ""
    var buildId: String = ""
    var versionName: String? = ""
    var packageName: String = ""
    var maxRetries = 15
    fun putString2(key:String, defValue:String) {
        MMKV.defaultMMKV().putString(key, defValue)
    }
    fun getString2(key:String, def:String) : String {
        // MMKV's getString can return null, so the caller's default is applied again here.
        return MMKV.defaultMMKV().getString(key, def)?:def
    }
    fun getInt2(key:String, def:Int) : Int {
        return MMKV.defaultMMKV().getInt(key, def)
    }
    /** Home wallpaper settings. */
    val keyValueStorage get() = HomeWallpaperPrefs

    /** The home wallpaper settings, in the "home_wallpaper" preferences under the keys saveWallpaper writes. */
    object HomeWallpaperPrefs {
        /**
         * The getter fetches the preferences on every call, which needs `application` to be set.
         */
        private val prefs get() = getApplication().getSharedPreferences("home_wallpaper", Context.MODE_PRIVATE)

        /** Unknown or missing keys fall back to DEFAULT. */
        fun getHomeWallpaperStyle(): app.ui2.WallpaperStyle {
            val key = prefs.getString("selection", null)
            // A stored key that matches no entry, or no stored value, gives DEFAULT. For example,
            // a stored "old_style" that is no longer listed becomes DEFAULT.
            return app.ui2.WallpaperStyle.ENTRIES.firstOrNull { it.key == key } ?: app.ui2.WallpaperStyle.DEFAULT
        }

        fun setHomeWallpaperStyle(style: app.ui2.WallpaperStyle) {
            // commit writes synchronously before returning, so a read made straight after sees the
            // new style.
            prefs.edit().putString("selection", style.key).commit()
        }

        /**
         * This is true when the value was never stored, and nothing in this object writes it.
         */
        fun isHomeWallpaperButtonGlowEnabled(): Boolean = prefs.getBoolean("button_glow", true)
    }

    fun putInt2(key:String, value:Int) {
        MMKV.defaultMMKV().putInt(key, value)
    }
    fun putInt(key: String, value: Int) = putInt2(key, value)
    /** The page theme chosen in the theme list, kept by ordinal as "theme_index". */
    var currentTheme: AppTheme
        get() = AppTheme.entries.getOrNull(getInt2("theme_index", -1)) ?: AppTheme.THEME_1
        set(value) = putInt2("theme_index", value.ordinal)
    /** The current page theme (see [currentTheme]). */
    val theme: AppTheme get() = currentTheme
    fun getLong(key:String, def:Long) : Long {
        // These use MMKV's decodeLong/encode calls on the same default store that the other
        // wrappers use.
        return MMKV.defaultMMKV().decodeLong(key, def)
    }
    fun putLong(key:String, value:Long) {
        MMKV.defaultMMKV().encode(key, value)
    }
    fun getBoolean2(key:String, def:Boolean) : Boolean {
        return MMKV.defaultMMKV().getBoolean(key, def)
    }
    fun getBoolean(key: String, def: Boolean) = getBoolean2(key, def)
    fun getBooleanOrDefault(key: String, def: Boolean) = getBoolean2(key, def)
    fun putBoolean(key: String, value: Boolean) = putBoolean2(key, value)
    fun getString(key: String, def: String = "") = getString2(key, def)
    fun getStringOrDefault(key: String, def: String) = getString2(key, def)
    @JvmStatic
    fun putString(key: String, value: String) = putString2(key, value)
    fun setString(key: String, value: String) = putString2(key, value)
    fun getInt(key: String, def: Int) = getInt2(key, def)
    fun putBoolean2(key:String, value:Boolean) {
        MMKV.defaultMMKV().putBoolean(key, value)
    }
    /** The signed-in user's membership, as the server last sent it (isVip "1"); as F.isVip for the legacy screens. */
    fun isVip(): Boolean = UserSessionManager.isLoggedIn() && UserSessionManager.currentUser.isVip == "1"
    var vibrateEnabled = true
    var soundEnabled = true
    var notifyEnabled = true
    var debugMode = false
    // Inferred from its one caller (the notice banner, just before it closes the screen): keeps the source ("notify").
    var backupGuarder = ""
    fun configureBackupGuarder(source: String) { backupGuarder = source }
    var scaleX = 0.0
    var scaleY = 0.0
    var flags = 0
    var state = 0
    /** One codec for stored values and the network layer; unknown fields are skipped. */
    val lazyValue = lazy { Json { ignoreUnknownKeys = true; encodeDefaults = true; coerceInputValues = true; isLenient = true } }


    @JvmStatic
    fun getCurrentUid(): String {
        val session = UserSessionManager
        // userId wins when it is non-empty; otherwise uid is used, and "" when both are missing.
        // For example, userId "" with uid "7" gives "7".
        val u: User = session.getCurrentUser()
        if(! u.userId.isNullOrEmpty()){
            return u.userId!!
            }
        return u.uid ?: ""
        }


    @get:JvmName("currentUid0")
    val currentUid get() = getCurrentUid()
    fun currentUid() = getCurrentUid()
    val uid get() = getCurrentUid()
    fun userId() = getCurrentUid()
    fun getUserId() = getCurrentUid()
    fun getCurrentUserId() = getCurrentUid()
    fun currentUserId() = getCurrentUid()
    fun getCuentaId() = getCurrentUid()
    fun currentSession() = UserSessionManager.currentSession()

    // Keys are scoped to the current user when a uid is known.
    fun getUserString(key: String): String {
        val uid = getCurrentUid()
        // The key is prefixed with the uid, so uid "42" and key "draft" read "u_42_draft". With no
        // uid the bare key is used, so values written while logged out are not seen under the
        // prefixed key after login.
        return if (uid.isNotEmpty()) {
            getString2("u_${uid}_$key", "")
        } else {
            getString2(key, "")
        }
    }

    fun putUserString(key: String, value: String) {
        val uid = getCurrentUid()
        if (uid.isNotEmpty()) {
            putString2("u_${uid}_$key", value)
        } else {
            putString2(key, value)
        }
    }
    fun initSdks() {
        // The remote config fetch and the network monitor only start once the privacy consent flag
        // is stored.
        if (getBoolean2("privacy_accept", false)) {
            AppConfig.scope.launch { AppConfig.fetch(false) }
        }

        if (getBoolean2("privacy_accept", false)) {
            // startForegroundNetworkMonitor is itself the coroutine body run in
            // SyncGlobals.appScope.
            SyncGlobals.appScope.launch(block = startForegroundNetworkMonitor)
        }

            // A failure in the maps SDK set-up is printed and ignored, so the rest of the start-up
            // still runs.
            try {

                MapsInitializer.initialize(getApplication())

            } catch (e: Exception) {
                e.printStackTrace()
            }

            getApplication()?.let { app ->
                JPushInterface.setDebugMode(false)
                JPushInterface.setSmartPushEnable(app, false)
                JPushInterface.setGeofenceEnable(app, false)
                JPushInterface.init(app)
                val collectControl = JPushCollectControl.Builder().cell(false).build()
                JPushInterface.setCollectControl(app, collectControl)
                JCollectionAuth.setAuth(app, true)
                SocialModeManager.applyPushState(app)
                PushBindingHolder.initialized = true
                PushBindingHolder.emitRefresh()
            }

            // The analytics SDK is given the "google" channel, the phone device type and an empty
            // last argument, then automatic page tracking is turned on.
            UMConfigure.init(
                getApplication(),
                getApplication().getString(R.string.app_bootstrap_2),
                "google",
                UMConfigure.DEVICE_TYPE_PHONE,
                ""
            )
            MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO)

            // Chat notifications left from an earlier run are cleared on every start.
            ChatNotificationHelper.cancelChatNotifications(getApplication())
            // The permission flag is set before the Tencent instance is created. Its FileProvider
            // authority is the package name plus ".FileProvider", and it must match a provider
            // declared in the manifest.
            Tencent.setIsPermissionGranted(true)
            val tencent =  Tencent.createInstance(
                AppUtils.getFormattedString(R.string.app_bootstrap), getApplication(),
                getApplication().packageName + ".FileProvider"
            )

            DiaryUtils.tencentClient = tencent
            val wechatAppId = AppUtils.getFormattedString(R.string.app_bootstrap_wechat_app_id)
            // The third argument turns on signature checking, and the same app id is then
            // registered with the API.
            WxApiHolder.api = WXAPIFactory.createWXAPI(getApplication(), wechatAppId, true)
            WxApiHolder.api?.registerApp(wechatAppId)

        // From API 33 a runtime receiver must state whether it is exported, and RECEIVER_EXPORTED
        // lets this broadcast from another app reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getApplication().registerReceiver(
                WxRegisterReceiver(wechatAppId, 0),
                IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"),
                Context.RECEIVER_EXPORTED
            )
        } else {
            getApplication().registerReceiver(
                WxRegisterReceiver(wechatAppId, 1),
                IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP")
            )
        }

        // This is launched last, after the push, analytics and share SDKs are set up.
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        AppConfig.scope.launch(block = SetEnabledAction(true, null) as suspend CoroutineScope.() -> Unit)
        }

    // Below API 28 the name is read from /proc, trimming spaces, control chars and NULs.
    fun currentProcessName() = getProcessName()
    fun processName() = getProcessName()
    fun getProcessName(): String {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28 the platform call is used, and the !! throws if it returns null.
            return Application.getProcessName()!!
        }
        // A failed read gives "", so the method then returns an empty name.
        val cmdline = try {
            val file = File("/proc/self/cmdline")
            val input = file.readText()
            input
        } catch (e: Exception) {
            ""
        }
        return cmdline.trim { c -> c <= '\u0020' || c == '\u0000' }

    }

    /**
     * The member check under its shortened name: every caller gates a member feature (fonts, themes,
     * the diary limit, ads, the charts, private mode), and the settings' state reads it as member.
     */
    @get:JvmName("loggedIn")
    val isLoggedIn: Boolean get() = isVip()
    fun isLoggedIn() = isLoggedIn
}
