/*
 * Persists a home wallpaper choice. For a photo selection it writes the bitmap as a JPEG into the
 * wallpaper directory, or reuses the cached file when the same bitmap is already saved. It then
 * commits the selection, glow flag and photo file name to the "home_wallpaper" preferences. Only
 * after both steps succeed does it update HomeWallpaperManager's cached file, state and loaded
 * flag and delete the superseded file. On failure it removes any file this call created and
 * rethrows.
 */
package app.ui2

import android.graphics.Bitmap
import app.AppBootstrap
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import android.content.Context

fun saveWallpaper(request: HomeWallpaperState) {
    val previousFile = HomeWallpaperManager.cachedFile

    val prefs = AppBootstrap.getApplication().getSharedPreferences("home_wallpaper", Context.MODE_PRIVATE)
    // These are read up front so a failed commit can restore the earlier values.
    val previousSelection = prefs.getString("selection", null)
    val previousPhoto = prefs.getString("photo", null)
    val previousGlow = prefs.getBoolean("button_glow", true)
    // File written by this call; deleted again if saving fails.
    var createdFile: File? = null
    var savedFile: File? = null
    try {
        if (request.selection == WallpaperStyle.PHOTO) {
            val photo = request.photo ?: throw IOException("Missing wallpaper photo")
            // This is an identity comparison: the cached file is reused only for the very bitmap
            // object already in state, and only if that file still exists.
            if (photo === HomeWallpaperManager.mutableState.value.photo && previousFile != null && previousFile.isFile) {
                savedFile = previousFile
            } else {
                if (!HomeWallpaperManager.getWallpaperFile().isDirectory && !HomeWallpaperManager.getWallpaperFile().mkdirs()) {
                    throw IOException("Cannot create wallpaper directory")
                }
                // A fresh random name leaves the file that preferences still point at untouched
                // until the commit succeeds.
                val file = File(HomeWallpaperManager.getWallpaperFile(), "${UUID.randomUUID()}.jpg")
                createdFile = file
                FileOutputStream(file).use { output ->
                    if (!photo.compress(Bitmap.CompressFormat.JPEG, 86, output)) {
                        throw IOException("Cannot encode wallpaper")
                    }
                    // Forces the bytes to disk before preferences refer to the file.
                    output.fd.sync()
                }
                savedFile = file
            }
        }
        val editor = prefs.edit().putString("selection", request.selection.key)
            .putBoolean("button_glow", request.buttonGlow)
        if (savedFile == null) {
            editor.remove("photo")
        } else {
            editor.putString("photo", savedFile.name)
        }
        if (!editor.commit()) {
            // Restores the values read at the start, then fails.
            prefs.edit().putString("selection", previousSelection).putString("photo", previousPhoto)
                .putBoolean("button_glow", previousGlow).commit()
            throw IOException("Cannot save wallpaper preferences")
        }
    } catch (e: Exception) {
        createdFile?.let { runCatching { it.delete() } }
        throw e
    }
    HomeWallpaperManager.cachedFile = savedFile
    val state = HomeWallpaperManager.mutableState
    val b = if (request.selection != WallpaperStyle.PHOTO) null else request.photo
    val newState = request.copy(photo = b)
    state.value = newState
    HomeWallpaperManager.loaded = true
    // The superseded file is deleted only after the new state is published, and only when a
    // different file replaced it.
    if (previousFile != savedFile && previousFile != null) {
        runCatching { previousFile.delete() }
    }
}
