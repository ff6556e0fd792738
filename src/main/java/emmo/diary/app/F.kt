package emmo.diary.app

import android.app.Activity
import android.content.Context
import android.graphics.Color
import com.google.gson.Gson
import com.nostra13.universalimageloader.core.ImageLoader
import com.tencent.mmkv.MMKV
import emmo.diary.app.constants.ThemeType
import emmo.diary.app.model.User
import emmo.diary.library.ELApplication
import java.io.File
import java.lang.reflect.Type
import java.net.URLDecoder

/**
 * App-wide store of the legacy screens, filled by [init] from EMApplication: the preferences
 * (MMKV default instance, the same one the current generation reads), JSON helpers, the signed-in
 * [mUser] (kept as JSON under "sp_user_info", where the current session keeps its user too), the
 * display and sound flags, and the folders.
 */
object F {
    private val gson = Gson()
    private val kv: MMKV get() = MMKV.defaultMMKV()

    lateinit var applicationContext: Context
    var VERSION_NAME = ""

    // The stored JSON mUser was read from: the current session rewrites it on login, logout and
    // profile changes, and mUser follows it.
    private var userJson: String? = null

    var mUser = User()
        get() {
            val json = getString("sp_user_info", "")
            if (json != userJson) {
                userJson = json
                field = runCatching { fromJson(json, User::class.java) }.getOrNull() ?: User()
            }
            return field
        }
        set(value) {
            // An assigned user stands until the stored one changes.
            field = value
            userJson = getString("sp_user_info", "")
        }

    // Set while the VIP hint on the settings screen has not been closed in this run.
    var isNeedShowVipHint = true

    /** Membership as stored on the user: the server's "isVip" flag or a restored purchase. */
    val isVip: Boolean get() = isLogin() && mUser.vip == "1"

    var mThemeType = ThemeType.THEME_1
    var mStrokeColor = Color.BLACK
    var mFontSize = 15
    var mMonthLabelPos = 0
    var mSetGreeting = true
    var mSetVibrate = true
    var mSetSound = true
    var mSetColorfulDaily = true
    var mSetHideDayWithoutDaily = false
    var mSetHolidayAnim = true
    var mDisplayWidth = 0
    var mDisplayHeight = 0

    lateinit var tempFolder: String
    lateinit var attachFolder: String
    lateinit var emjFolder: String
    lateinit var pdfFolder: String
    lateinit var dbFolder: String

    fun init(context: Context) {
        applicationContext = context.applicationContext
        // The legacy screens load images through Universal-Image-Loader, set up by ELApplication.
        if (!ImageLoader.getInstance().isInited) ELApplication.initImageLoader(applicationContext)
        VERSION_NAME = runCatching {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        }.getOrNull() ?: ""
        val metrics = context.resources.displayMetrics
        mDisplayWidth = metrics.widthPixels
        mDisplayHeight = metrics.heightPixels
        tempFolder = folder(context, "temp")
        attachFolder = folder(context, "attach")
        emjFolder = folder(context, "emj")
        pdfFolder = folder(context, "pdf")
        dbFolder = folder(context, "database")

        mThemeType = ThemeType.values().getOrElse(getInt("theme_index", 0)) { ThemeType.THEME_1 }
        mStrokeColor = getInt("stroke_color_", Color.BLACK)
        mFontSize = getInt("font_size", 15)
        mSetGreeting = getBoolean("set_greeting", true)
        mSetVibrate = getBoolean("set_vibrate", true)
        mSetSound = getBoolean("set_sound", true)
        mSetColorfulDaily = getBoolean("set_colorful_daily", true)
        mSetHideDayWithoutDaily = getBoolean("set_hide_day_without_daily", false)
        mSetHolidayAnim = getBoolean("set_holiday_anim", true)
    }

    private fun folder(context: Context, name: String): String {
        val dir = context.getExternalFilesDir(name) ?: File(context.filesDir, name)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    @JvmName("tempFolderPath")
    fun getTempFolder(): String = tempFolder

    /** Signed in here, or by the current generation's session (a token under the same key). */
    fun isLogin(): Boolean = mUser.isLogin || !mUser.token.isNullOrEmpty()

    /** Signs [user] in: it becomes [mUser] and is stored. */
    fun login(activity: Activity, user: User) {
        user.isLogin = true
        mUser = user
        updateUserInfo()
    }

    fun logout(activity: Activity) {
        mUser = User()
        updateUserInfo()
    }

    /** Stores [mUser] after its fields changed. */
    fun updateUserInfo() {
        val json = toJson(mUser)
        putString("sp_user_info", json)
        userJson = json
    }

    fun updateLocation(latitude: Double, longitude: Double) {
        kv.encode("last_lat", latitude)
        kv.encode("last_lng", longitude)
    }

    /** Headers of every legacy API call. */
    fun getStateHeader(cmd: String): Map<String, String> = mapOf(
        "cmd" to cmd,
        "token" to (mUser.token ?: ""),
        "userid" to (mUser.userId ?: ""),
        "version" to VERSION_NAME,
        "system" to "2",
    )

    /** User text comes URL-encoded from the server. */
    fun decodeText(text: String?): String {
        if (text == null) return ""
        return try {
            URLDecoder.decode(text, "UTF-8")
        } catch (e: IllegalArgumentException) {
            text
        }
    }

    fun toJson(src: Any?): String = gson.toJson(src)

    fun <T> fromJson(json: String?, clazz: Class<T>): T = gson.fromJson(json, clazz)

    fun <T> fromJson(json: String?, typeOfT: Type): T = gson.fromJson(json, typeOfT)

    fun putString(key: String, value: String) { kv.putString(key, value) }

    fun getString(key: String, defValue: String): String = kv.getString(key, defValue) ?: defValue

    fun putBoolean(key: String, value: Boolean) { kv.putBoolean(key, value) }

    fun getBoolean(key: String, defValue: Boolean): Boolean = kv.getBoolean(key, defValue)

    fun putInt(key: String, value: Int) { kv.putInt(key, value) }

    fun getInt(key: String, defValue: Int): Int = kv.getInt(key, defValue)
}
