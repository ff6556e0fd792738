/*
 * Downloads each material's asset and inserts it into the gallery's Pictures/EMMO folder as a PNG,
 * one item at a time on the IO dispatcher. After each item, loadState gets a FanProgress with the
 * count done, the total and active set to true. An exception other than cancellation stops the
 * loop and posts its message. In every case the finally marks progress inactive and publishes the
 * uris saved so far to listLive.
 */
package app.sync2

import android.content.ContentValues
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import app.AppBootstrap
import app.diary.media.Material
import java.io.File
import java.net.URL
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext

/**
 * Saves the picture of each promotion material in [items] to the gallery, one after another, and
 * reports progress through [owner]'s loadState; the saved images' uris go to listLive at the end.
 */
class FanSyncJob(private val items: List<*>, private val owner: FansViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val saved = ArrayList<Any>()
        try {
            // An item whose save returns null still advances the count, so progress can reach the
            // total with fewer uris. For example, 3 items with one failed insert end at 3 of 3
            // with two uris.
            items.forEachIndexed { index, item ->
                val material = item as Material
                withContext(Dispatchers.IO) { save(material)?.let { saved += it } }
                // Checks for cancellation after each save, so a cancelled job stops before it
                // reports progress for the next item.
                scope.ensureActive()
                owner.loadState.value = FanProgress(index + 1, items.size, true)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            owner.postError(e.message)
        } finally {
            // Keeps the last counts and sets active to false; if no progress was reported yet, it
            // falls back to a default FanProgress.
            owner.loadState.value = owner.loadState.value?.copy(active = false) ?: FanProgress()
            owner.listLive.value = saved
        }
    }

    private fun save(material: Material): Any? {
        val bytes = URL(material.assetPath).openStream().use { it.readBytes() }
        val resolver = AppBootstrap.getApplication().contentResolver
        // The current time in the name keeps repeated saves of the same material from getting the
        // same name.
        val name = "EMMO_${material.id}_${System.currentTimeMillis()}.png"
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
            // From API 29 the folder is given as a relative path. Earlier versions need the folder
            // created first and an absolute file path in DATA.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                put(MediaStore.Images.Media.RELATIVE_PATH, "${Environment.DIRECTORY_PICTURES}/EMMO")
            } else {
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EMMO")
                dir.mkdirs()
                @Suppress("DEPRECATION")
                put(MediaStore.Images.Media.DATA, File(dir, name).absolutePath)
            }
        }
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        // If no output stream can be opened, the inserted row is deleted so no empty gallery entry
        // remains, and null is returned.
        resolver.openOutputStream(uri)?.use { it.write(bytes) } ?: run { resolver.delete(uri, null, null); return null }
        return uri
    }
}
