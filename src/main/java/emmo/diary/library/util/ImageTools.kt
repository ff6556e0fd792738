/*
 * Bitmap helpers for photos: decoding a file at reduced size, saving as PNG to a folder or to the
 * media store, cropping to a centred square, and reading and applying EXIF rotation. The functions
 * share no state. The degree that getBitmapDegree returns is in the form rotateBitmapByDegree
 * takes, so the two can be chained to turn a photo upright.
 */
package emmo.diary.library.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream

object ImageTools {

    /** Decodes [path] sampled down by powers of two until it fits [maxWidth] x [maxHeight]. */
    @JvmStatic
    fun revitionImageSize(path: String?, maxWidth: Int, maxHeight: Int): Bitmap? {
        // The first decode only fills outWidth and outHeight and allocates no pixels, so the
        // sample size is chosen before any memory is spent on the image.
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        var sample = 1
        // Doubling keeps sample a power of two. Example: a 4000x3000 photo with a 1000x1000 limit
        // gives 2000x1500 at sample 2 and then 1000x750, so the loop stops at 4.
        while (bounds.outWidth / sample > maxWidth || bounds.outHeight / sample > maxHeight) sample *= 2
        return BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
    }

    /** Deletes the files in [folder]. */
    @JvmStatic
    fun deleteAllPhoto(folder: String) {
        // listFiles returns null when the folder is missing or is not a directory, and then
        // nothing happens. Subfolders and their contents are left alone.
        File(folder).listFiles()?.forEach { if (it.isFile) it.delete() }
    }

    @JvmStatic
    fun savePhotoToSDCard(bitmap: Bitmap, folder: String, fileName: String): File {
        val dir = File(folder)
        // Missing parent folders are created. An existing file with the same name is truncated and
        // overwritten by FileOutputStream.
        if (!dir.exists()) dir.mkdirs()
        val file = File(dir, fileName)
        // PNG is lossless, so the quality of 100 has no effect. use closes the stream even if
        // compress throws.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    /** Adds [bitmap] to the device gallery; false when it could not be written. */
    @JvmStatic
    fun saveImgToGallery(context: Context, bitmap: Bitmap, fileName: String): Boolean {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        val resolver = context.contentResolver
        // When the media store refuses the entry, insert returns null; this is reported as false
        // and nothing is written.
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return false
        // An entry that could not be fully written is removed, so no broken picture stays behind.
        val saved = try {
            // A null output stream counts as not saved, and so does compress returning false after
            // a failed encode.
            resolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) } ?: false
        } catch (failure: Exception) {
            resolver.delete(uri, null, null)
            // Rethrowing after the delete means the caller sees the exception rather than a false
            // result.
            throw failure
        }
        if (!saved) resolver.delete(uri, null, null)
        return saved
    }

    /** The centre square of [bitmap], scaled to [edgeLength]. */
    @JvmStatic
    fun centerSquareScaleBitmap(bitmap: Bitmap?, edgeLength: Int): Bitmap? {
        if (bitmap == null || edgeLength <= 0) return null
        // The shorter side sets the square. For a 400x300 bitmap, side is 300 and the crop starts
        // at (50, 0) before being scaled to edgeLength.
        val side = minOf(bitmap.width, bitmap.height)
        val square = Bitmap.createBitmap(bitmap, (bitmap.width - side) / 2, (bitmap.height - side) / 2, side, side)
        return Bitmap.createScaledBitmap(square, edgeLength, edgeLength, true)
    }

    /** Rotation stored in the photo's EXIF data, in degrees. */
    @JvmStatic
    fun getBitmapDegree(path: String?): Int = try {
        // path!! turns a null path into an exception, and the catch below maps that to 0, just as
        // it does for an unreadable file. Flipped and transposed orientations also fall through to
        // 0.
        when (ExifInterface(path!!).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
    } catch (e: Exception) {
        0
    }

    @JvmStatic
    fun rotateBitmapByDegree(bitmap: Bitmap?, degree: Int): Bitmap? {
        if (bitmap == null) return null
        val matrix = Matrix().apply { postRotate(degree.toFloat()) }
        // filter set to true smooths the rotated pixels. For 90 or 270 degrees, the result's width
        // and height are swapped because createBitmap sizes the output to the transformed bounds.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
