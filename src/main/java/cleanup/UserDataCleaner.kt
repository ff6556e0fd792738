package cleanup

import app.AppBootstrap

/** Removes what the signed-out user left outside the per-user store. */
object UserDataCleaner {
    fun clear() {
        val context = AppBootstrap.getContext()
        // Cached files (shared images, exports, temporary media) belong to the user who made them.
        context.cacheDir.listFiles()?.forEach { it.deleteRecursively() }
        context.externalCacheDir?.listFiles()?.forEach { it.deleteRecursively() }
    }
}
