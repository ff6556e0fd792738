/*
 * Produces a JPEG copy of a photo in destDir whose shorter side is at most 1024 pixels and longer
 * side at most 1920. The output name comes from a SHA-256 hash of the source's path, size and
 * modification time. An existing source or output that already fits those limits is returned
 * instead of encoding again. Otherwise the photo is decoded with power-of-two subsampling, turned
 * upright from its EXIF orientation, scaled onto a white canvas, written at quality 90 to a
 * temporary file and renamed into place. Calls run one at a time under the SharedJsonCodec.json
 * mutex.
 */
package app.diary.media

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.media.ExifInterface
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import java.io.File
import java.io.FileOutputStream
import java.security.MessageDigest
import java.util.regex.Pattern
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class PhotoCompressor(private val sourceFile: File, private val destDir: File) {

    suspend fun compress(scope: CoroutineScope): File {
        // Holding the mutex keeps two calls from decoding and renaming onto the same output name
        // at once.
        return SharedJsonCodec.json.withLock {
            compressPhoto(scope)
        }
    }

    private suspend fun compressPhoto(scope: CoroutineScope): File {
        val photoFile = sourceFile
        val outputDir = destDir
        require(photoFile.isFile && photoFile.length() > 0) { "Invalid photo file" }
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(photoFile.path, bounds)
        require(bounds.outWidth > 0 && bounds.outHeight > 0) { "Cannot decode photo" }
        // Already a compressed photo in the output directory: use it as is
        if (photoFile.parentFile == outputDir &&
            Pattern.compile("photo_jpeg_v4_[0-9a-f]{64}\\.jpg").matcher(photoFile.name).matches() &&
            bounds.outMimeType == "image/jpeg" &&
            bounds.outWidth > 0 &&
            bounds.outHeight > 0 &&
            minOf(bounds.outWidth, bounds.outHeight) <= 1024 &&
            maxOf(bounds.outWidth, bounds.outHeight) <= 1920
        ) {
            return photoFile
        }
        // The output name is derived from the source path, size and modification time
        val digest = MessageDigest.getInstance("SHA-256")
        // Changing the source's size or modification time yields a different name, so an edited
        // photo is not served from an old output.
        val input = "${photoFile.absolutePath}:${photoFile.length()}:${photoFile.lastModified()}"
            .toByteArray(Charsets.UTF_8)
        val hash = digest.digest(input).joinToString("") { "%02x".format(it) }
        val visibleFile = File(outputDir, "photo_jpeg_v4_$hash.jpg")
        // An earlier output is reused only if it still decodes as a JPEG within the size limits;
        // otherwise it is encoded again and overwritten by the rename.
        if (visibleFile.isFile && visibleFile.length() > 0) {
            val visibleBounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(visibleFile.path, visibleBounds)
            if (visibleBounds.outMimeType == "image/jpeg" &&
                visibleBounds.outWidth > 0 &&
                visibleBounds.outHeight > 0 &&
                minOf(visibleBounds.outWidth, visibleBounds.outHeight) <= 1024 &&
                maxOf(visibleBounds.outWidth, visibleBounds.outHeight) <= 1920
            ) return visibleFile
        }
        val rawBitmap = BitmapFactory.decodeFile(
            photoFile.path,
            BitmapFactory.Options().apply {
                // For 4000x3000 this gives 2, so the bitmap decodes at 2000x1500.
                inSampleSize = calculateInSampleSize(bounds.outWidth, bounds.outHeight)
            },
        ) ?: throw IllegalArgumentException("Cannot decode photo")
        var preparedBitmap: Bitmap? = null
        var scaledBitmap: Bitmap? = null
        var temporaryFile: File? = null
        try {
            // Stops a cancelled job before the EXIF read, rotation and scaling.
            scope.ensureActive()
            // An unreadable or missing EXIF block counts as normal orientation, so no transform is
            // applied.
            val orientation = runCatching {
                ExifInterface(photoFile.path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL,
                )
            }.getOrDefault(ExifInterface.ORIENTATION_NORMAL)
            val rotation = Matrix()
            when (orientation) {
                ExifInterface.ORIENTATION_ROTATE_90 -> rotation.setRotate(90f)
                ExifInterface.ORIENTATION_ROTATE_180 -> rotation.setRotate(180f)
                ExifInterface.ORIENTATION_ROTATE_270 -> rotation.setRotate(270f)
                ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> rotation.setScale(-1f, 1f)
                ExifInterface.ORIENTATION_FLIP_VERTICAL -> rotation.setScale(1f, -1f)
                // Transpose is a 90-degree turn followed by a horizontal mirror; transverse uses
                // 270 degrees the same way.
                ExifInterface.ORIENTATION_TRANSPOSE -> {
                    rotation.setRotate(90f)
                    rotation.postScale(-1f, 1f)
                }
                ExifInterface.ORIENTATION_TRANSVERSE -> {
                    rotation.setRotate(270f)
                    rotation.postScale(-1f, 1f)
                }
            }
            preparedBitmap = Bitmap.createBitmap(
                rawBitmap,
                0,
                0,
                rawBitmap.width,
                rawBitmap.height,
                rotation,
                true,
            )
            val bitmap = checkNotNull(preparedBitmap)
            require(bitmap.width > 0 && bitmap.height > 0)
            // For 2000x1500, 1024/1500 is about 0.683 and 1920/2000 is 0.96, so the smaller factor
            // gives 1365x1024; the cap of 1.0 keeps small photos from being enlarged.
            val scale =
                minOf(
                    1.0,
                    minOf(
                        1024.0 / minOf(bitmap.width, bitmap.height),
                        1920.0 / maxOf(bitmap.width, bitmap.height),
                    ),
                )
            val targetWidth = (bitmap.width * scale).roundToInt().coerceAtLeast(1)
            val targetHeight = (bitmap.height * scale).roundToInt().coerceAtLeast(1)
            scaledBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888)
            val currentScaledBitmap = checkNotNull(scaledBitmap)
            val canvas = Canvas(currentScaledBitmap)
            // JPEG stores no alpha, so transparent pixels are first painted white.
            canvas.drawColor(Color.WHITE)
            canvas.drawBitmap(
                bitmap,
                null,
                Rect(0, 0, targetWidth, targetHeight),
                Paint(Paint.FILTER_BITMAP_FLAG),
            )
            outputDir.mkdirs()
            temporaryFile = File.createTempFile("photo_encoding_", ".jpg", outputDir)
            val currentTemporaryFile = checkNotNull(temporaryFile)
            FileOutputStream(currentTemporaryFile).use { output ->
                check(currentScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 90, output))
            }
            // Checked before the rename, so a cancelled job never publishes its output.
            scope.coroutineContext.ensureActive()
            check(currentTemporaryFile.length() > 0 && currentTemporaryFile.renameTo(visibleFile)) {
                "Cannot save compressed photo"
            }
        } finally {
            // After a successful rename the temporary path no longer exists, so this delete only
            // removes leftovers from a failed run.
            temporaryFile?.delete()
            scaledBitmap?.recycle()
            // createBitmap can return the source bitmap itself when no transform is needed, and
            // this check keeps that bitmap from being recycled twice.
            if (preparedBitmap !== rawBitmap) preparedBitmap?.recycle()
            rawBitmap.recycle()
        }
        return visibleFile
    }

    // Largest power of two that keeps the decoded image at or above the target size
    private fun calculateInSampleSize(width: Int, height: Int): Int {
        require(width > 0 && height > 0)
        val scale = min(1.0, min(1024.0 / min(width, height), 1920.0 / max(width, height)))
        var sampleSize = 1
        // Doubles while the next power of two still fits within the reduction ratio: for
        // 4000x3000, 1/scale is about 2.93, so 2 passes and 4 stops the loop.
        while (sampleSize * 2.0 <= 1.0 / scale) {
            sampleSize *= 2
        }
        return sampleSize
    }
}
