/*
 * Sets up the app in its main process and acts as Coil's singleton image loader factory. In other
 * processes onCreate only records the application and logs the process name. In the main process,
 * onCreate runs in order: storage directories, logging and MMKV, interface settings and night
 * mode, screen-based AutoSize, sync and activity tracking, refresh-layout text, then login
 * migration and session restore. The login snapshot is written before it is read back, and the
 * current user is restored before isLoggedIn decides whether to bind the session and start
 * syncing.
 */
package emmo.diary.app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import app.AppBootstrap
import app.AppLogListener
import app.constants.Constants
import app.content.User
import app.diary.media.AccountInfo
import app.diary.media.DiaryUtils
import app.diary.media.DialogStateHolder
import app.diary.media.ForegroundActivityTracker
import app.diary.media.NoticeRouter
import app.diary.media.UserSessionManager
import app.diary.media.bindSession
import app.diary.media.switchUser
import app.diary.ui.collectSyncQueueEvents
import app.diary.ui.SyncBannerManager
import app.entity.EntityInfoFactory
import coil3.Extras
import coil3.ImageLoader
import coil3.SingletonImageLoader
import coil3.decode.Decoder
import coil3.gif.AnimatedImageDecoder
import coil3.gif.GifDecoder
import coil3.request.allowHardware
import coil3.request.transitionFactory
import coil3.transition.CrossfadeTransition
import app.registry.ActivityRegistry
import app.registry.ArrayUtils
import app.registry.ContextHolder
import app.sync.ActionFunction
import app.sync.SyncQueueManager
import com.google.android.gms.ads.AdActivity
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import emmo.diary.app.advert.impl.admob.AdmobFullscreenAdActivity
import emmo.diary.app.view.dialog.FlagReader
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import me.jessyan.autosize.AutoSize
import me.jessyan.autosize.AutoSizeConfig

class EmmoApplication : Application(), SingletonImageLoader.Factory {

    /**
     * 创建图片加载配置。
     */
    override fun newImageLoader(context: Context): ImageLoader {
        // Extras set on the builder apply to every request from this loader: a 200 ms crossfade,
        // and no hardware bitmaps.
        val builder = ImageLoader.Builder(context)
        val settings = builder.extras
        settings.set(Extras.Key.transitionFactory, CrossfadeTransition.Factory(200))
        settings.set(Extras.Key.allowHardware, false)

        // 仅最后一组带有内容，其余四组为空
        val wrappers = ArrayList<() -> List<Decoder.Factory>>()
        // API 28 and above gets AnimatedImageDecoder, older devices a GifDecoder built with false.
        // The GifDecoder built with true is always added after it. Suppliers are registered in
        // list order, which sets the order in which Coil tries the decoders.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            wrappers.add { listOf(AnimatedImageDecoder.Factory()) }
        } else {
            wrappers.add { listOf(GifDecoder.Factory(false)) }
        }
        wrappers.add { listOf(GifDecoder.Factory(true)) }
        builder.components { wrappers.forEach { addDecoderFactories(it) } }
        return builder.build()
    }

    override fun onCreate() {
        super.onCreate()
        // Assigned before any other AppBootstrap call in this method.
        AppBootstrap.application = this
        val processName = AppBootstrap.currentProcessName()
        // By default the main process is named after the package, while extra processes carry a
        // suffix, so the block below runs only in the main process.
        val isMainProcess = processName == AppBootstrap.requireApp().packageName
        Constants.cache.v("ProcessName: $processName, isMainProcess: $isMainProcess")
        // 仅在主进程中初始化
        if (isMainProcess) {
            // 1. 初始化本地目录
            val context = AppBootstrap.requireApp()
            // Each directory path is stored in AppBootstrap and the directory is created when
            // missing, so later code can write into these paths without checking.
            AppBootstrap.imageDir = context.getExternalFilesDir("image")!!.absolutePath
            File(AppBootstrap.imageDir).let { if (!it.exists()) it.mkdirs() }
            AppBootstrap.tempDir = context.getExternalFilesDir("temp")!!.absolutePath
            File(AppBootstrap.tempDir).let { if (!it.exists()) it.mkdirs() }
            AppBootstrap.emjDir = context.getExternalFilesDir("emj")!!.absolutePath
            File(AppBootstrap.emjDir).let { if (!it.exists()) it.mkdirs() }
            AppBootstrap.databaseDir = context.getExternalFilesDir("database")!!.absolutePath
            File(AppBootstrap.databaseDir).let { if (!it.exists()) it.mkdirs() }
            AppBootstrap.fontsDir = context.getExternalFilesDir("fonts")!!.absolutePath
            File(AppBootstrap.fontsDir).let { if (!it.exists()) it.mkdirs() }
            val attachStorageDir = context.getExternalFilesDir("attach")!!
            AppBootstrap.attachDir = attachStorageDir.absolutePath
            File(AppBootstrap.attachDir).let { if (!it.exists()) it.mkdirs() }
            AppBootstrap.pdfDir = context.getExternalFilesDir("pdf")!!.absolutePath
            File(AppBootstrap.pdfDir).let { if (!it.exists()) it.mkdirs() }

            // 2. 日志监听与 MMKV
            @Suppress("UNCHECKED_CAST")
            Constants.cache.listeners.add(AppLogListener())
            MMKV.initialize(AppBootstrap.requireApp())
            // The legacy screens read their store, user and server address from F.
            F.init(this)

            // 3. 读取界面设置
            AppBootstrap.fontSize = AppBootstrap.getInt2("font_size", 15)
            AppBootstrap.greetingEnabled = AppBootstrap.getBoolean2("set_greeting", true)
            AppBootstrap.vibrateEnabled = AppBootstrap.getBoolean2("set_vibrate_v2", true)
            AppBootstrap.getBoolean2("set_hide_day_without_daily", false)
            AppBootstrap.holidayAnim = AppBootstrap.getBoolean2("set_holiday_anim", true)
            AppBootstrap.homeAsCalendar = AppBootstrap.getBoolean2("set_home_as_calendar", false)
            AppBootstrap.getBoolean2("set_sound", true)
            // Falls back to opaque black when no stroke colour has been saved.
            AppBootstrap.strokeColor = AppBootstrap.getInt2("stroke_color_", Color.parseColor("#000000"))

            // Night mode is applied here, during application start-up.
            DiaryUtils.applyNightMode(
                AppBootstrap.requireApp(),
                DiaryUtils.getAppearanceMode(),
            )

            val appContext = AppBootstrap.requireApp()
            val entityFactory = ArrayUtils.entityInfoFactory
            // The block runs when any of the three ArrayUtils fields is unset. An existing entity
            // factory is kept and only a missing one is replaced with EntityInfoFactory(9).
            // ActivityRegistry is registered only inside this branch.
            if (ArrayUtils.application == null || ArrayUtils.contextHolder == null || entityFactory == null) {
                ArrayUtils.application = appContext
                appContext.registerActivityLifecycleCallbacks(ActivityRegistry.instance())
                val holder = ContextHolder()
                ArrayUtils.contextHolder = holder
                holder.context = ArrayUtils.application
                ArrayUtils.entityInfoFactory = entityFactory ?: EntityInfoFactory(9)
            }

            // 4. 按屏幕尺寸决定是否启用 AutoSize
            val metrics = AppBootstrap.requireApp().resources.displayMetrics
            // Pixels are converted to dp. Example: 1080×2340 px at density 2.75 gives about
            // 392.7×850.9 dp, so the smallest width is 392.7 and the aspect ratio about 2.17.
            val density = metrics.density
            val screenWidth = metrics.widthPixels / density
            val screenHeight = metrics.heightPixels / density
            val smallestWidth = minOf(screenWidth, screenHeight)
            val aspectRatio = maxOf(screenWidth, screenHeight) / smallestWidth

            // A screen counts as near square when it is at most 600 dp wide and its long side is
            // at most 1.5 times its short side. Example: 600×720 dp gives a ratio of 1.2.
            val isNearSquare = smallestWidth <= 600f && aspectRatio <= 1.5f
            val screenSize = AppBootstrap.requireApp().resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK
            // AutoSize starts only on screens below the LARGE size class, at most 600 dp at their
            // smallest, and not near square. The 392.7×850.9 dp phone qualifies; the 600×720 dp
            // screen does not.
            if (screenSize < Configuration.SCREENLAYOUT_SIZE_LARGE && smallestWidth <= 600f && !isNearSquare) {
                AutoSize.initCompatMultiProcess(AppBootstrap.requireApp())
                AutoSize.checkAndInit(AppBootstrap.requireApp())
                // Both ad activities are removed from AutoSize adaptation. Each step sits in its
                // own runCatching, so a failure in one still lets the other run and start-up
                // continue.
                runCatching {
                    if (Activity::class.java.isAssignableFrom(AdActivity::class.java)) {
                        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(AdActivity::class.java)
                    }
                }
                runCatching {
                    if (Activity::class.java.isAssignableFrom(AdmobFullscreenAdActivity::class.java)) {
                        AutoSizeConfig.getInstance().externalAdaptManager.addCancelAdaptOfActivity(AdmobFullscreenAdActivity::class.java)
                    }
                }
            }

            // resetSync needs an open store: the current (not yet signed-in) user's, until the session below binds its own.
            NoticeRouter.quaternaryRouter.switchUser(AppBootstrap.getCurrentUid())
            SyncQueueManager.initialize()
            AppBootstrap.requireApp().registerActivityLifecycleCallbacks(ForegroundActivityTracker())

            AppBootstrap.versionCode = packageManager.getPackageInfo(packageName, 0).versionCode
            // The tag is set before each version line is logged.
            @Suppress("UNCHECKED_CAST")
            val logTag = Constants.cache.explicitTag
            logTag.set("VERSION_CODE")
            Constants.cache.v("VERSION_CODE:${AppBootstrap.versionCode}")
            AppBootstrap.versionName = packageManager.getPackageInfo(packageName, 0).versionName
            logTag.set("VERSION_NAME")
            Constants.cache.v("VERSION_NAME:${AppBootstrap.versionName}")

            // SmartRefreshLayout 本地化文案
            ClassicsHeader.REFRESH_HEADER_PULLING = AppBootstrap.requireApp().getString(R.string.refresh_header_pulling)
            ClassicsHeader.REFRESH_HEADER_REFRESHING = AppBootstrap.requireApp().getString(R.string.refresh_header_refreshing)
            ClassicsHeader.REFRESH_HEADER_LOADING = AppBootstrap.requireApp().getString(R.string.refresh_header_loading)
            ClassicsHeader.REFRESH_HEADER_RELEASE = AppBootstrap.requireApp().getString(R.string.refresh_header_release)
            ClassicsHeader.REFRESH_HEADER_FINISH = AppBootstrap.requireApp().getString(R.string.refresh_header_finish)
            ClassicsHeader.REFRESH_HEADER_FAILED = AppBootstrap.requireApp().getString(R.string.refresh_header_failed)
            ClassicsHeader.REFRESH_HEADER_UPDATE = AppBootstrap.requireApp().getString(R.string.refresh_header_update)
            ClassicsFooter.REFRESH_FOOTER_PULLING = AppBootstrap.requireApp().getString(R.string.refresh_footer_pulling)
            ClassicsFooter.REFRESH_FOOTER_RELEASE = AppBootstrap.requireApp().getString(R.string.refresh_footer_release)
            ClassicsFooter.REFRESH_FOOTER_LOADING = AppBootstrap.requireApp().getString(R.string.refresh_footer_loading)
            ClassicsFooter.REFRESH_FOOTER_REFRESHING = AppBootstrap.requireApp().getString(R.string.refresh_footer_refreshing)
            ClassicsFooter.REFRESH_FOOTER_FINISH = AppBootstrap.requireApp().getString(R.string.refresh_footer_finish)
            ClassicsFooter.REFRESH_FOOTER_FAILED = AppBootstrap.requireApp().getString(R.string.refresh_footer_failed)
            ClassicsFooter.REFRESH_FOOTER_NOTHING = AppBootstrap.requireApp().getString(R.string.refresh_footer_nothing)
            // The header and footer creators, and the text assigned above, become the defaults for
            // every SmartRefreshLayout.
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }

            // 5. 旧版登录信息迁移为升级快照
            val hasLoginState = AppBootstrap.getBoolean2("new_login", false) ||
                !AppBootstrap.getString2("last_successful_login_method", "").isBlank() ||
                AppBootstrap.getBoolean2("legacy_db_migrated", false)
            // Migration runs only when there is no login state and no snapshot string has been
            // stored yet.
            if (!hasLoginState && AppBootstrap.getString2("login_upgrade_snapshot_v1", "").length <= 0) {
                val legacyUserInfo = AppBootstrap.getString2("sp_user_info", "{}")
                val lastLoginMethod = AppBootstrap.getString2("last_successful_login_method", "")
                val founderAccounts = AppBootstrap.getString2("last_successful_login_account", "")
                val legacyPhone = AppBootstrap.getString2("last_login_account_phone", "")
                val legacyEmail = AppBootstrap.getString2("last_login_account", "")
                // Unparseable JSON becomes null, so no snapshot is written.
                val parsedInfo = runCatching {
                    Json.parseToJsonElement(legacyUserInfo).jsonObject
                }.getOrNull()
                // No snapshot is made when the stored info is missing, isLogin reads "false", or
                // the token is blank.
                val migratedAccountInfo =
                    if (parsedInfo == null || DiaryUtils.getStringOrEmpty(parsedInfo, "isLogin") == "false" || DiaryUtils.getStringOrEmpty(parsedInfo, "token").isBlank()) null
                    else {
                        // When a last login method is known, only the last successful account is
                        // used. Otherwise the stored mobile and email plus the two legacy fields
                        // are used.
                        val accountCandidates = if (!lastLoginMethod.isBlank()) listOf(founderAccounts)
                        else listOf(
                            DiaryUtils.getStringOrEmpty(parsedInfo, "mobile"),
                            DiaryUtils.getStringOrEmpty(parsedInfo, "email"),
                            legacyPhone,
                            legacyEmail,
                        )
                        // Candidates are trimmed, blanks are dropped, and duplicates are removed.
                        // Example: " a ", "a", "", "b" becomes ["a", "b"].
                        AccountInfo(
                            method = lastLoginMethod,
                            accounts = accountCandidates
                                .map { it.trim() }
                                .filter { !it.isBlank() }
                                .distinct()
                        )
                    }

                migratedAccountInfo?.let { migratedAccount ->
                    AppBootstrap.putString2("login_upgrade_snapshot_v1", AppBootstrap.jsonCodec.encodeToString(AccountInfo.serializer(), migratedAccount))
                }
            }

            // Reads the snapshot back whether it was written just now or on an earlier launch. A
            // blank string or one that fails to decode counts as no snapshot.
            val existingAccountInfo = AppBootstrap.getString2("login_upgrade_snapshot_v1", "")
                .takeIf { !it.isBlank() }
                ?.let {
                    runCatching {
                        AppBootstrap.jsonCodec.decodeFromString(AccountInfo.serializer(), it)
                    }.getOrNull()
                }
            val hasSnapshot = existingAccountInfo != null
            // A local database counts as present when objectbox/data.mdb exists as a file under
            // databaseDir.
            val hasLocalDb = File(AppBootstrap.databaseDir, "objectbox/data.mdb").isFile
            val flagStore = DialogStateHolder.flagStore
            // The check runs only until the detected flag is set, so pending is decided once and
            // not recomputed on later launches.
            if (!((flagStore.first as FlagReader).invoke("login_upgrade_detected_v1") as Boolean)) {
                // pending is true only without login state and with either a snapshot or a local
                // database. Example: no markers, no snapshot, database present gives true; no
                // markers and neither gives false.
                val pending = if (hasLoginState || !hasSnapshot && !hasLocalDb) false else true
                val writeFlag = flagStore.second as ActionFunction
                // The pending flag is written before detected is set.
                writeFlag.invoke("login_upgrade_pending_v1", pending)
                writeFlag.invoke("login_upgrade_detected_v1", true)
            }

            // Without new_login, a fresh default User replaces the current one and is saved.
            // Otherwise sp_user_info is decoded, falling back to an encoded default User.
            if (!AppBootstrap.getBoolean2("new_login", false)) {
                UserSessionManager.currentUser = User()
                UserSessionManager.saveUserInfo()
            } else {
                val defaultUser = User()
                val userInfo = AppBootstrap.getString2("sp_user_info", AppBootstrap.jsonCodec.encodeToString(User.serializer(), defaultUser))
                UserSessionManager.currentUser = AppBootstrap.jsonCodec.decodeFromString(User.serializer(), userInfo)
            }

            // For a logged-in user, the router is rebound from the pre-login store to this
            // session, the sync queue is initialized again, and syncing starts.
            if (UserSessionManager.isLoggedIn()) {
                NoticeRouter.quaternaryRouter.bindSession(AppBootstrap.currentSession())
                SyncQueueManager.initialize()
                SyncQueueManager.startSync()
            }
            // MMKV returns 0.0 for a missing key, so coordinates that were never saved read as
            // 0.0.
            AppBootstrap.lastLat = MMKV.defaultMMKV().decodeDouble("last_lat")
            AppBootstrap.lastLng = MMKV.defaultMMKV().decodeDouble("last_lng")
            // Starts collecting sync queue events as a coroutine in SyncBannerManager's scope.
            SyncBannerManager.scope.launch(block = collectSyncQueueEvents)

            // Further SDKs are initialized here only after privacy_accept has been stored as true.
            if (AppBootstrap.getBoolean2("privacy_accept", false)) {
                AppBootstrap.initSdks()
            }
        }
    }
}
