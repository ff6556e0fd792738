/*
 * Sets up process-wide services when the application starts: a shared OkHttp client for
 * OkHttpUtils that persists cookies, the Universal Image Loader singleton and a Logger adapter. It
 * also publishes itself as instance so other code can reach the application; reading instance
 * before onCreate has run throws.
 */
package emmo.diary.library

import android.content.Context

import androidx.multidex.MultiDexApplication

import com.franmontiel.persistentcookiejar.PersistentCookieJar
import com.franmontiel.persistentcookiejar.cache.SetCookieCache
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache
import com.nostra13.universalimageloader.core.ImageLoader
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration
import com.nostra13.universalimageloader.core.assist.QueueProcessingType
import com.orhanobut.logger.AndroidLogAdapter
import com.orhanobut.logger.FormatStrategy
import com.orhanobut.logger.Logger
import com.orhanobut.logger.PrettyFormatStrategy
import com.zhy.http.okhttp.OkHttpUtils

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

open class ELApplication : MultiDexApplication() {
    override fun onCreate() {
        super.onCreate()
        instance = this
        // Cookies are cached in memory and persisted through SharedPreferences, so they outlast
        // the process; connecting and reading each time out after 20 seconds.
        val client = OkHttpClient.Builder()
            .cookieJar(
                PersistentCookieJar(
                    SetCookieCache(),
                    SharedPrefsCookiePersistor(applicationContext)
                )
            )
            .connectTimeout((20000).toLong(), TimeUnit.MILLISECONDS)
            .readTimeout((20000).toLong(), TimeUnit.MILLISECONDS)
            .build()
        OkHttpUtils.initClient(client)
        initImageLoader(this)
        initLogger()
    }

    companion object {
        lateinit var instance: ELApplication
            private set
        var TAG = "LOGGER"
        fun initImageLoader(context: Context) {
            // Priority is NORM_PRIORITY - 2, that is 3; only one size per image is kept in memory,
            // disk files are named by MD5, images saved to disk are limited to 480x320, the newest
            // request is served first, and the weak memory cache lets the garbage collector
            // reclaim bitmaps.
            val config = ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2)
                .denyCacheImageMultipleSizesInMemory()
                .diskCacheFileNameGenerator(Md5FileNameGenerator())
                .diskCacheExtraOptions(480, 320, null)
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .memoryCache(WeakMemoryCache())
                .writeDebugLogs() // Remove for release app
                .build()
            ImageLoader.getInstance().init(config)
        }

        fun initLogger() {
            // TAG is read here, so changing it later does not affect this adapter; each call adds
            // another adapter, and onCreate makes the call once.
            val formatStrategy: FormatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(true) // Whether to show thread info or not
                .methodCount(1) // How many method lines to show
                .methodOffset(5) // Hides internal method calls up to offset
                .tag(TAG) // Global tag for every log
                .build()
            Logger.addLogAdapter(AndroidLogAdapter(formatStrategy))
        }
    }
}
