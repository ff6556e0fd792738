package editor

import app.AppBootstrap
import org.json.JSONArray
import java.io.File
import java.io.IOException

object StickerFiles {
    /**
     * Image stickers (type 1) whose local file is gone are fetched again from "remote_path" into the
     * sticker folder and get the new "path". Returns true when any entry changed.
     */
    suspend fun resolveLocalPaths(array: JSONArray): Boolean {
        var changed = false
        for (i in 0 until array.length()) {
            val item = array.optJSONObject(i) ?: continue
            if (item.optInt("type") != 1) continue
            val path = item.optString("path")
            if (path.isNotEmpty() && File(path).length() > 0L) continue
            val remote = item.optString("remote_path")
            if (remote.isEmpty()) continue
            val dir = File(AppBootstrap.getApplication().filesDir, "sticker")
            dir.mkdirs()
            val target = File(dir, "sticker_" + Integer.toHexString(remote.hashCode()) + ".png")
            if (target.length() == 0L) {
                try {
                    Downloads.downloadTo(target, remote)
                } catch (e: IOException) {
                    continue
                }
            }
            item.put("path", target.absolutePath)
            changed = true
        }
        return changed
    }
}
