package file

import app.AppBootstrap
import java.io.File

object PathUtils {
    /** [path] as an existing local file: as given, else by its name in the emoji folder; [fallback] when neither exists. */
    @JvmStatic
    fun resolveLocalPath(path: String?, fallback: String): String {
        if (path.isNullOrBlank()) return fallback
        val file = File(path)
        if (file.isFile) return file.absolutePath
        val inEmojiDir = File(AppBootstrap.emjDir, file.name)
        return if (inEmojiDir.isFile) inEmojiDir.absolutePath else fallback
    }
}
