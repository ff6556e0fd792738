package app.diary.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.net.result.BucketConfigEntry
import app.net.result.MessageRecord
import app.ui2.HostRegistry
import kotlinx.serialization.json.Json
import io.objectbox.BoxStore

/**
 * Holder of the signed-in user's database: [boxStore] is the open store of [currentUserId], or
 * null (and the id "") while none is open.
 */
class NoticeRouter private constructor() {

    companion object {
        /** Draws [view] (a pal letter's paper) into a PNG in the cache and returns an image share intent for it. */
        @JvmStatic
        suspend fun createLetterIntent(context: Context, view: android.view.View): Intent {
            val bitmap = android.graphics.Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), android.graphics.Bitmap.Config.ARGB_8888)
            view.draw(android.graphics.Canvas(bitmap))
            val file = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.IO) {
                java.io.File(context.cacheDir, "share/letter_${System.currentTimeMillis()}.png").also { f ->
                    f.parentFile?.mkdirs()
                    f.outputStream().use { bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
                }
            }
            val uri = androidx.core.content.FileProvider.getUriForFile(context, "${context.packageName}.FileProvider", file)
            return Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, uri)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }

        @JvmField
        @Volatile
        var boxStore: BoxStore? = null

        @JvmField
        @Volatile
        var currentUserId: String = ""

        @JvmField
        val quaternaryRouter = NoticeRouter()

        /** The first and last millisecond of the local calendar day holding [time]. */
        @JvmStatic
        fun dayRangeOf(time: Long): Pair<Long, Long> {
            val day = java.util.Calendar.getInstance()
            day.timeInMillis = time
            day.set(java.util.Calendar.HOUR_OF_DAY, 0); day.set(java.util.Calendar.MINUTE, 0)
            day.set(java.util.Calendar.SECOND, 0); day.set(java.util.Calendar.MILLISECOND, 0)
            val start = day.timeInMillis
            day.add(java.util.Calendar.DATE, 1)
            return Pair(start, day.timeInMillis - 1)
        }

        private const val NAVIGATION_PREFS = "notice_navigation"
        private val noticeJson = Json { ignoreUnknownKeys = true }

        /** Screens are named here by component, so this store-level holder needs no screen classes. */
        private fun screen(context: Context, name: String): Intent =
            Intent().setClassName(context.packageName, "emmo.diary.app.activity.$name")

        /** Keeps a notice or link for the home screen, which opens it once unlocked (see MainActivity). */
        internal fun store(context: Context, notice: MessageRecord?, link: String?) {
            context.getSharedPreferences(NAVIGATION_PREFS, Context.MODE_PRIVATE).edit().clear()
                .putString("notice", notice?.let { noticeJson.encodeToString(MessageRecord.serializer(), it) })
                .putString("link", link)
                .putLong("time", System.currentTimeMillis())
                .putString("account", currentUserId)
                .apply()
        }

        @JvmStatic
        fun clearNotice(context: Context) = context.getSharedPreferences(NAVIGATION_PREFS, Context.MODE_PRIVATE).edit().clear().apply()

        /** Opens the app at its start with the notice or link pending, or the running home screen when there is one. */
        private fun openApp(context: Context) {
            val home = HostRegistry.instance.get() != null
            val intent = screen(context, if (home) "MainActivity" else "GreetingActivity")
            intent.addFlags(if (home) Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP else Intent.FLAG_ACTIVITY_CLEAR_TOP)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        @JvmStatic
        fun openDeeplinkOrGreeting(context: Context, url: String?) {
            store(context, null, url)
            openApp(context)
        }

        @JvmStatic
        fun launchGreetingWithNotice(context: Context, notice: MessageRecord) {
            store(context, notice, null)
            openApp(context)
        }

        /** Opens [link] when it leads somewhere, else the notice's own detail screen. */
        @JvmStatic
        @JvmOverloads
        fun openNotice(activity: Activity, notice: MessageRecord, link: String? = notice.deeplink): Boolean {
            val destination = DiaryUtils.parseDestination(link)
            if (destination != null) {
                navigate(activity, destination)
                return true
            }
            activity.startActivity(
                screen(activity, "world.NoticeDetailActivity")
                    .putExtra("title", notice.title)
                    .putExtra("content", notice.content)
                    .putExtra("timestamp", notice.createTime)
                    .putExtra("date", notice.gmtCreate)
            )
            return true
        }

        /**
         * An app link to a user's world home opens their page; any other web address opens as the app opens a page: a
         * campaign page (with its activity id) on the campaign screen, any other in the web screen.
         */
        @JvmStatic
        fun navigate(activity: Activity, destination: String) {
            val link = DiaryUtils.parseDeepLink(destination)
            val userId = link?.getQueryParameter("userId")
            if (link?.lastPathSegment == "worldhome" && !userId.isNullOrEmpty()) {
                activity.startActivity(screen(activity, "world.WorldUserActivity").putExtra("user_id", userId))
            } else {
                app.pal.ui.ActivityLauncher.open(activity, "", destination, "", null)
            }
        }

        /** Moves a notice or link that came with a launch intent into the pending store. */
        @JvmField
        val launchHandler = LaunchHandler()

        /** Runs [block] while the open store belongs to [userId]; null when it does not (the account changed). */
        @JvmStatic
        fun <T> runForUser(userId: String, block: () -> T): T? = synchronized(this) {
            val store = boxStore
            if (store != null && !store.isClosed && currentUserId == userId) block() else null
        }

        /** The daily diary limit from the remote config ("dayMaxDiary"); null when missing, repeated or not positive. */
        @JvmStatic
        fun findDayMaxDiaryCount(entries: List<BucketConfigEntry>): Int? =
            entries.singleOrNull { it.dictLabel.trim() == "dayMaxDiary" }?.dictValue?.trim()?.toIntOrNull()?.takeIf { it > 0 }

        /** The level of a built-in emotion image given by its index ("3") or name ("img_dx"); null for any other path. */
        @JvmStatic
        fun lookupIndex(path: String?): Int? {
            if (path == null) return null
            val index = path.toIntOrNull() ?: LevelResolver.levelNames.indexOf(path)
            return LevelResolver.levelValues.getOrNull(index)
        }

        /** The app-store link of [packageName]. */
        @JvmStatic
        fun marketUri(packageName: String): android.net.Uri = android.net.Uri.parse("market://details?id=$packageName")

        /** Views [uri], in [targetPackage] when given; false when no app can show it. */
        @JvmStatic
        fun openUri(context: Context, uri: android.net.Uri, targetPackage: String?): Boolean = try {
            val intent = Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (targetPackage != null) intent.setPackage(targetPackage)
            context.startActivity(intent)
            true
        } catch (e: android.content.ActivityNotFoundException) {
            false
        }

        /** Opens [packageName]'s page in an app store; false when no store app can show it. */
        @JvmStatic
        fun openAppStore(context: Context, packageName: String): Boolean = try {
            context.startActivity(
                Intent(Intent.ACTION_VIEW, android.net.Uri.parse("market://details?id=$packageName"))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            )
            true
        } catch (e: android.content.ActivityNotFoundException) {
            false
        }

        /** [url] without its query ("?…") and fragment ("#…"); null for a null or blank URL. */
        @JvmStatic
        fun stripQueryAndFragment(url: String?): String? {
            if (url.isNullOrBlank()) return null
            val end = url.indexOfAny(charArrayOf('?', '#')).let { if (it < 0) url.length else it }
            return url.substring(0, end)
        }
    }

    /** Closes the open store, if any; afterwards none is open. */
    fun closeStore() = synchronized(NoticeRouter) {
        boxStore?.close()
        boxStore = null
        currentUserId = ""
    }
}

/** Takes the "notice" (JSON) or "link" extra off a launch intent and keeps it for the home screen. */
class LaunchHandler {
    fun handleIntent(context: Context, intent: Intent?) {
        val notice = intent?.getStringExtra("notice")?.let { runCatching { Json { ignoreUnknownKeys = true }.decodeFromString(MessageRecord.serializer(), it) }.getOrNull() }
        val link = intent?.getStringExtra("link")
        if (notice == null && link == null) return
        intent?.removeExtra("notice")
        intent?.removeExtra("link")
        NoticeRouter.store(context, notice, link)
    }
}
