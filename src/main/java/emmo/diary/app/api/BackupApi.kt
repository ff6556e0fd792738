/*
 * Wraps six backup endpoints as suspend functions over OkHttpUtils callbacks: listing, adding and
 * editing diary backups, and the same three for emoji backups. Each function builds an MParam for
 * its API constant, which supplies the request URL and the cmd passed to F.getStateHeader, then
 * posts a JSON string body. The two list calls serialize the MParam's own parameter map carrying
 * the user id, while the add and edit calls serialize the caller's list or model directly. Every
 * response is parsed with fastjson, and parse failures and transport errors both become a result
 * object with code 999, so callers read failure from the code rather than catching exceptions.
 */
package emmo.diary.app.api

import com.alibaba.fastjson.JSON
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import emmo.diary.library.util.L
import emmo.diary.app.F
import emmo.diary.app.constants.API
import emmo.diary.app.model.BackupDiaryModel
import emmo.diary.app.model.BackupEmjModel
import emmo.diary.app.model.MParam
import emmo.diary.app.result.Result
import emmo.diary.app.result.ResultDiaryAllBackup
import emmo.diary.app.result.ResultEmojiBackup

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/**
 * Holds no state of its own; the only shared state it reads is the current user in F.
 */
object BackupApi {
    /**
     * On any failure the returned object is a default-constructed ResultDiaryAllBackup with only
     * code set to 999, so its other fields keep their defaults.
     */
    suspend fun getDiaryBackupList(): ResultDiaryAllBackup {
        // suspendCoroutine is not cancellable, so the caller stays suspended until OkHttpUtils
        // calls onResponse or onError; each of those resumes exactly once, since a second resume
        // would throw.
        return suspendCoroutine { cont ->
            val param = MParam(API.LIST_USER_DIARY_BACKUP, false)
            // The user id is read from F.mUser when the call starts and travels inside the JSON
            // body, not in the URL or headers.
            param.addParam("userId", F.mUser.uid.toString())
            OkHttpUtils.postString()
                    .url(param.requestUrl)
                    .content(F.toJson(param.getParamsMap()))
                    .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
                    .headers(F.getStateHeader(param.api.cmd))
                    .build()
                    .execute(object : StringCallback() {
                        // The raw response is logged after resuming, so this log line can appear
                        // after the caller has already continued.
                        override fun onResponse(response: String, id: Int) {
                            val gson = try {
                                JSON.parseObject(response, ResultDiaryAllBackup::class.java)
                            } catch (e: Exception) {
                                // A body that fastjson cannot map onto the class becomes a 999
                                // result instead of an exception escaping the callback.
                                ResultDiaryAllBackup().apply { code = 999 }
                            }
                            cont.resume(gson)
                            L.d("获取diary备份信息：$response")
                        }

                        // Failures reported by OkHttpUtils land here; this result does not keep
                        // the exception message, unlike the calls that return Result.
                        override fun onError(call: Call, e: Exception, id: Int) {
                            val gson = ResultDiaryAllBackup()
                            gson.code = 999
                            e.message
                            cont.resume(gson)
                        }
                    })
        }
    }

    /**
     * Sends the whole list as the JSON body; the MParam gets no parameters here and only provides
     * the URL and the header cmd. The return type is nullable, but every path resumes with a
     * non-null Result.
     */
    suspend fun addDiaryBackUp(list: List<BackupDiaryModel>?): Result? {
        return suspendCoroutine { cont ->
            val param = MParam(API.ADD_USER_DIARY_BACKUP, false)
            L.d("添加备份信息，list：$list")
            OkHttpUtils.postString()
                    .url(param.requestUrl)
                    .content(F.toJson(list))
                    .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
                    .headers(F.getStateHeader(param.api.cmd))
                    .build()
                    .execute(object : StringCallback() {
                        // On a parse failure the exception text goes into msg; for example, an
                        // exception with a null message gives Result(999, "null"), because "" +
                        // null concatenates to "null".
                        override fun onResponse(response: String, id: Int) {
                            val gson = try {
                                JSON.parseObject(response, Result::class.java)
                            } catch (e: Exception) {
                                Result(999, "" + e.message)
                            }
                            L.d("新增diary备份信息：${gson.msg}")
                            cont.resume(gson)
                        }

                        // Transport errors use the same 999 code as parse failures, so only the
                        // msg text differs between the two cases.
                        override fun onError(call: Call, e: Exception, id: Int) {
                            val gson = Result(999, "" + e.message)
                            cont.resume(gson)
                        }
                    })
        }
    }

    /**
     * Same flow as addDiaryBackUp; only the EDIT endpoint constant and the log text differ.
     */
    suspend fun editDiaryBackUp(list: List<BackupDiaryModel>?): Result? {
        return suspendCoroutine { cont ->
            val param = MParam(API.EDIT_USER_DIARY_BACKUP, false)
            L.d("编辑备份信息，list：$list")
            OkHttpUtils.postString()
                    .url(param.requestUrl)
                    .content(F.toJson(list))
                    .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
                    .headers(F.getStateHeader(param.api.cmd))
                    .build()
                    .execute(object : StringCallback() {
                        // Logs msg before resuming, so the log entry is written before the caller
                        // continues.
                        override fun onResponse(response: String, id: Int) {
                            val gson = try {
                                JSON.parseObject(response, Result::class.java)
                            } catch (e: Exception) {
                                Result(999, "" + e.message)
                            }
                            L.d("编辑diary备份信息：${gson.msg}")
                            cont.resume(gson)
                        }

                        override fun onError(call: Call, e: Exception, id: Int) {
                            val gson = Result(999, "" + e.message)
                            cont.resume(gson)
                        }
                    })
        }
    }

    /**
     * Emoji counterpart of getDiaryBackupList, with the same userId body and the same 999 fallback
     * on a default ResultEmojiBackup.
     */
    suspend fun getEmojiBackup(): ResultEmojiBackup {
        return suspendCoroutine { cont ->
            val param = MParam(API.LIST_USER_EMOJI_BACKUP, false)
            // The userId is the only parameter added, so the body is the map holding that single
            // entry.
            param.addParam("userId", F.mUser.uid.toString())
            OkHttpUtils.postString()
                    .url(param.requestUrl)
                    .content(F.toJson(param.getParamsMap()))
                    .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
                    .headers(F.getStateHeader(param.api.cmd))
                    .build()
                    .execute(object : StringCallback() {
                        override fun onResponse(response: String, id: Int) {
                            val gson = try {
                                JSON.parseObject(response, ResultEmojiBackup::class.java)
                            } catch (e: Exception) {
                                // Only code is set on this fallback, so any backup payload fields
                                // stay at their defaults.
                                ResultEmojiBackup().apply { code = 999 }
                            }
                            cont.resume(gson)
                            L.d("获取Emj备份信息：$response")
                        }

                        override fun onError(call: Call, e: Exception, id: Int) {
                            val gson = ResultEmojiBackup()
                            gson.code = 999
                            e.message
                            cont.resume(gson)
                        }
                    })
        }
    }

    /**
     * Posts a single model rather than a list, and unlike the diary add and edit calls it logs
     * nothing before sending.
     */
    suspend fun addEmojiBackUp(model: BackupEmjModel?): Result? {
        return suspendCoroutine { cont ->
            val param = MParam(API.ADD_USER_EMOJI_BACKUP, false)
            OkHttpUtils.postString()
                    .url(param.requestUrl)
                    .content(F.toJson(model))
                    .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
                    .headers(F.getStateHeader(param.api.cmd))
                    .build()
                    .execute(object : StringCallback() {
                        override fun onResponse(response: String, id: Int) {
                            val gson = try {
                                JSON.parseObject(response, Result::class.java)
                            } catch (e: Exception) {
                                Result(999, "" + e.message)
                            }
                            // Logged after parsing, so the fallback case logs the exception text
                            // held in msg.
                            L.d("添加emoji备份：${gson.msg}")
                            cont.resume(gson)
                        }

                        override fun onError(call: Call, e: Exception, id: Int) {
                            val gson = Result(999, "" + e.message)
                            cont.resume(gson)
                        }
                    })
        }

    }

    /**
     * Mirror of addEmojiBackUp against the EDIT endpoint constant, with the same body, header and
     * fallback handling.
     */
    suspend fun editEmojiBackUp(model: BackupEmjModel?): Result? {
        return suspendCoroutine { cont ->
            val param = MParam(API.EDIT_USER_EMOJI_BACKUP, false)
            OkHttpUtils.postString()
                    .url(param.requestUrl)
                    .content(F.toJson(model))
                    .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
                    .headers(F.getStateHeader(param.api.cmd))
                    .build()
                    .execute(object : StringCallback() {
                        override fun onResponse(response: String, id: Int) {
                            val gson = try {
                                JSON.parseObject(response, Result::class.java)
                            } catch (e: Exception) {
                                Result(999, "" + e.message)
                            }
                            L.d("编辑emoji备份：${gson.msg}")
                            cont.resume(gson)
                        }

                        // As in the other calls, this resumes with a failure result instead of
                        // resuming with an exception, so the caller never sees a throw from this
                        // path.
                        override fun onError(call: Call, e: Exception, id: Int) {
                            val gson = Result(999, "" + e.message)
                            cont.resume(gson)
                        }
                    })
        }

    }
}
