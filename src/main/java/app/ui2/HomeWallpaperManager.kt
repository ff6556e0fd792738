/*
 * Holds the home-screen wallpaper choice as a StateFlow and keeps it in step with key-value
 * storage and a photo file in app storage. loadInitialState reads the stored style once and
 * decodes the photo if the file exists. applyWallpaper persists a new style, deletes the tracked
 * file when it is no longer the stored one, then publishes. Both run under one Mutex, so a load
 * and an apply never interleave, and loaded turns later loads into no-ops.
 */
package app.ui2

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.AppBootstrap
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

object HomeWallpaperManager {
    private val _state = MutableStateFlow(HomeWallpaperState())
    private val mutex = Mutex()
    /**
     * Set only after a load publishes; it is checked under the mutex, so concurrent first calls
     * load only once.
     */
    var loaded = false

    val state: StateFlow<HomeWallpaperState> = _state.asStateFlow()

    /** The writable state, for saveWallpaper's publish after a save. */
    internal val mutableState: MutableStateFlow<HomeWallpaperState> get() = _state

    fun getWallpaperFile(): File {
        val dir = AppBootstrap.application.filesDir
        return File(dir, "home_wallpaper")
    }

    /**
     * The photo file behind the current state; applyWallpaper compares it with the stored path and
     * deletes it when replaced.
     */
    var cachedFile: File? = null

    suspend fun loadInitialState() {
        mutex.withLock {
            // Returning inside withLock still releases the mutex.
            if (loaded) return
            val result = withContext(Dispatchers.IO) {
                try {
                    val selection = AppBootstrap.keyValueStorage.getHomeWallpaperStyle()
                    val photo = if (selection == WallpaperStyle.PHOTO) {
                        // A missing file leaves photo null while the selection stays PHOTO;
                        // cachedFile is set only after decoding succeeds.
                        getWallpaperFile().takeIf { it.exists() }?.let { file ->
                            val bmp = decodeSampled(file)
                            cachedFile = file
                            bmp
                        }
                    } else null
                    HomeWallpaperState(
                        selection = selection,
                        photo = photo,
                        buttonGlow = AppBootstrap.keyValueStorage.isHomeWallpaperButtonGlowEnabled()
                    )
                } catch (e: Exception) {
                    // Any read or decode failure, including an IOException from decodeSampled,
                    // falls back to the default state. Loaded is still set afterwards, so the load
                    // is not retried.
                    HomeWallpaperState()
                }
            }
            _state.value = result
            loaded = true
        }
    }

    suspend fun applyWallpaper(state: HomeWallpaperState) {
        mutex.withLock {
            // NonCancellable keeps the storage write, the file cleanup and the publish together
            // even if the caller is cancelled midway.
            withContext(Dispatchers.IO + NonCancellable) {
                AppBootstrap.keyValueStorage.setHomeWallpaperStyle(state.selection)

                if (state.selection == WallpaperStyle.PHOTO && state.photo != null) {
                    val dest = getWallpaperFile()
                    // The previous file is deleted only when it differs from the stored path, so
                    // re-applying the same photo keeps its file.
                    if (cachedFile != dest) {
                        deleteCachedWallpaper(cachedFile?.path)
                    }
                    cachedFile = dest
                } else {
                    deleteCachedWallpaper(cachedFile?.path)
                    cachedFile = null
                }

                // The state is published on the main thread, only after storage has been updated.
                withContext(Dispatchers.Main) {
                    _state.value = state
                }
            }
        }
    }

    // Only deletes files that live directly in the cache's wallpaper folder, or the stored wallpaper file.
    fun deleteCachedWallpaper(path: String?) {
        if (path == null) return
        runCatching {
            val file = File(path)
            val dir = AppBootstrap.application.cacheDir
            // Canonical paths resolve ".." and links before the comparison, so a path naming a
            // file outside these locations is ignored; any error is swallowed by runCatching.
            if (file.parentFile?.canonicalFile == File(dir, "home_wallpaper").canonicalFile ||
                file.canonicalFile == getWallpaperFile().canonicalFile) {
                file.delete()
            }
        }
    }

    @JvmStatic
    fun decodeSampled(file: File): Bitmap {
        // This first pass reads only the image bounds and returns no bitmap.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(file.absolutePath, options)
        if (options.outWidth <= 0 || options.outHeight <= 0) throw IOException("Invalid wallpaper photo")

        var sample = 1
        val maxSide = maxOf(options.outWidth, options.outHeight)
        // Doubles the sample until the longer side fits within 2400 px. Example: for a 6000 px
        // side, 6000/2 = 3000 is still too large, and 6000/4 = 1500 fits, so sample is 4.
        while (maxSide / sample > 2400) sample *= 2

        return BitmapFactory.decodeFile(file.absolutePath, BitmapFactory.Options().apply {
            inSampleSize = sample
        }) ?: throw IOException("Cannot decode wallpaper photo")
    }
}
