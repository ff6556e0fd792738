/*
 * Inserts a new image entry first, streams the asset into it, then makes it visible. On Q and
 * newer the entry sits under a relative path and stays pending until published. Older versions
 * write to a file path in the public Pictures folder. Any failure deletes both the entry and that
 * file before rethrowing.
 */
package app.diary.media

import android.content.ContentValues
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import kotlin.io.copyTo
import emmo.diary.app.EmmoApplication
import java.io.File
import java.util.UUID
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/**
 * Copies the material's bundled asset into the shared Pictures/EMMO collection and returns its uri.
 * If the copy fails, the inserted entry is removed again.
 */
internal suspend fun saveAiSticker(application: EmmoApplication, material: Material): Uri {
    val resolver = application.contentResolver
    val name = "EMMO_${UUID.randomUUID()}.png"
    val values = ContentValues().apply {
        put(MediaStore.MediaColumns.DISPLAY_NAME, name)
        put(MediaStore.MediaColumns.MIME_TYPE, "image/png")
    }
    val legacyFile: File?
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Pictures/EMMO")
        // A pending entry stays hidden from other apps until IS_PENDING is reset to 0 after the
        // copy.
        values.put(MediaStore.MediaColumns.IS_PENDING, 1)
        legacyFile = null
    } else {
        val directory = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "EMMO")
        check(directory.isDirectory || directory.mkdirs())
        legacyFile = File(directory, name)
        values.put(MediaStore.MediaColumns.DATA, legacyFile.absolutePath)
    }
    val uri = checkNotNull(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values))
    return try {
        checkNotNull(resolver.openOutputStream(uri)).use { destination ->
            application.assets.open(material.assetPath).use { source -> source.copyTo(destination) }
        }
        // A cancellation during the copy throws here, so the catch block rolls the entry back
        // instead of publishing it.
        coroutineContext.ensureActive()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val publish = ContentValues().apply { put(MediaStore.MediaColumns.IS_PENDING, 0) }
            check(resolver.update(uri, publish, null, null) > 0)
        }
        uri
    } catch (failure: Exception) {
        // runCatching keeps a failing delete from replacing the original exception that is
        // rethrown below.
        runCatching { resolver.delete(uri, null, null) }
        legacyFile?.delete()
        throw failure
    }
}
