package emmo.diary.library.util

import android.util.Log
import org.json.JSONArray
import org.json.JSONObject

/** Debug log of the legacy screens. */
object L {
    private const val TAG = "EMMO"

    @JvmStatic
    fun d(msg: String?) {
        Log.d(TAG, msg ?: "null")
    }

    /** Logs [json] indented when it parses, else as it is. */
    @JvmStatic
    fun json(json: String?) {
        val text = json?.trim() ?: return d(null)
        d(runCatching {
            if (text.startsWith("[")) JSONArray(text).toString(2) else JSONObject(text).toString(2)
        }.getOrDefault(text))
    }
}
