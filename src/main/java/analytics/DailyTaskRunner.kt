/*
 * Reports each daily task to the server at most once per local calendar day per task code, and
 * maps an input string to snapshot caches. completeDailyTask skips three chat codes and compares
 * today's date with a per-user stored value. It then calls the server and turns the response code
 * into Ok or BizError, or an exception into NetworkError. The date is stored only on Ok; both
 * failure kinds are logged under the DailyTask tag. cachesFor and cacheFor place a SnapshotStore
 * in a directory named by a UUID derived from the input.
 */
package analytics

import app.AppBootstrap
import emmo.diary.app.network.ApiClient
import emmo.diary.app.network.BizError
import emmo.diary.app.network.EmmoDiaryApi
import emmo.diary.app.network.NetworkError
import emmo.diary.app.network.Ok
import app.media.util.WorkManagerBase
import app.holder.AppLogger
import app.net.result.EmptyResult
import task.TaskCode
import app.net.params.TaskCodeParams
import app.diary.media.UserSessionManager
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID

object DailyTaskRunner {
    @JvmStatic
    fun cachesFor(input: String?): List<SnapshotStore> {
        // Null, empty or whitespace-only input yields no stores.
        if (input.isNullOrBlank()) return emptyList()
        // listOfNotNull drops the external root when getExternalFilesDir returns null, so the list
        // holds one or two stores, each using the same UUID-named subdirectory under a different
        // root.
        return listOfNotNull(
            AppBootstrap.instance.getExternalFilesDir("pal_world_cache"),
            File(AppBootstrap.instance.filesDir, "pal_world_cache")
        ).map { cacheFor(input, it) }
    }

    // Each input gets its own cache directory named by a UUID derived from the input
    @JvmStatic
    fun cacheFor(
        input: String,
        root: File = AppBootstrap.instance.getExternalFilesDir("pal_world_cache")
            ?: File(AppBootstrap.instance.filesDir, "pal_world_cache")
    ): SnapshotStore {
        // nameUUIDFromBytes is deterministic, so the same input always maps to the same directory
        // across runs.
        val name = UUID.nameUUIDFromBytes(input.toByteArray(Charsets.UTF_8)).toString()
        return SnapshotStore(File(root, name), AppBootstrap.json)
    }

    suspend fun completeDailyTask(item: TaskCode) {
        // These three codes return before the date check, so this method never reports them.
        if (item.code == "pal_chat_3" || item.code == "pal_chat_10" || item.code == "pal_chat_20") return
        // Locale.US keeps the key in ASCII yyyy-MM-dd form on any device locale; it uses the
        // default time zone, so the key changes at local midnight.
        val dateKey = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        val cacheKey = "daily_task_complete_${item.code}"
        val lastComplete = AppBootstrap.getUserString(cacheKey)
        if (lastComplete == dateKey) return
        // Read before the request, so the session handled for codes 14033 and 1403 is the one that
        // was current when the call started.
        val token = UserSessionManager.currentUser.token
        val result = try {
            val response = ApiClient.retrofit.create(EmmoDiaryApi::class.java).completeDailyTask(TaskCodeParams(item.code, null))
            when (response.code) {
                // A null payload is replaced by a reflectively created EmptyResult, so Ok never
                // carries null data.
                0 -> Ok(response.data ?: EmptyResult::class.java.newInstance(), response.msg)
                // These two codes also end the session of the token that was current before the
                // request.
                14033, 1403 -> { UserSessionManager.persistUserInfo(token); BizError(response.code, response.msg) }
                else -> BizError(response.code, response.msg)
            }
        } catch (e: Exception) { WorkManagerBase.networkError(e) }
        // Only Ok records the date, so any failure leaves the task open for another attempt later
        // the same day.
        when (result) {
            is Ok -> AppBootstrap.putUserString(cacheKey, dateKey)
            is BizError -> {
                val printer = AppLogger.printer
                printer.localTag.set("DailyTask")
                printer.v("完成任务失败 ${item.code}: ${result.msg}")
            }
            is NetworkError -> {
                val printer = AppLogger.printer
                printer.localTag.set("DailyTask")
                printer.v("完成任务异常 ${item.code}: ${result.error.message}")
            }
        }
    }
}
