/*
 * Serves as an entry point through ContentProvider.call; the data operations are empty stubs. Only
 * the "offer" method with a non-null extras bundle does work: it hands the bundle to
 * PushUtils.offerNoticeWithTimeout and returns whether it was accepted.
 */
package emmo.diary.app.receiver

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.push.notice.PushUtils

class ForegroundNoticeProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        // Returning true reports a successful start; no setup is done here.
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?,
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<String>?,
    ): Int {
        return 0
    }

    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        if ("offer" == method && extras != null) {
            // The reply carries the result under the "accepted" key, and the caller blocks until
            // offerNoticeWithTimeout returns.
            val result = Bundle()
            result.putBoolean("accepted", PushUtils.offerNoticeWithTimeout(extras))
            return result
        }
        // Unknown methods, and "offer" without extras, fall through to ContentProvider's default
        // handling.
        return super.call(method, arg, extras)
    }

    companion object {
        @JvmField
        val mainHandler = Handler(Looper.getMainLooper())
    }
}
