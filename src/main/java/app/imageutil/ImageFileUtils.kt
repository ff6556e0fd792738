package app.imageutil

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

/** Bitmap helpers for the image compression steps in app.imaging. */
object ImageFileUtils {
    /** Largest power of two that keeps the decoded image at least [reqWidth] x [reqHeight]. */
    fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
        val height = options.outHeight
        val width = options.outWidth
        var inSampleSize = 1
        if (height > reqHeight || width > reqWidth) {
            val halfHeight = height / 2
            val halfWidth = width / 2
            while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
                inSampleSize *= 2
            }
        }
        return inSampleSize
    }

    fun decodeSampled(imageFile: File, reqWidth: Int, reqHeight: Int): Bitmap {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight)
        options.inJustDecodeBounds = false
        return BitmapFactory.decodeFile(imageFile.absolutePath, options)!!
    }

    /** [bitmap] turned upright by the EXIF orientation of [imageFile]. */
    fun orientBitmap(bitmap: Bitmap, imageFile: File): Bitmap {
        val orientation = ExifInterface(imageFile.absolutePath)
            .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
        val degrees = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    /** The file that replaces [imageFile]: same path, ".png" for a PNG, else ".jpg". */
    fun createTempFile(imageFile: File): File = File(imageFile.absolutePath.substringBeforeLast(".") + if (imageFile.extension.equals("png", true)) ".png" else ".jpg")

    /** Deletes [imageFile], writes [bitmap] to [destination] (PNG for a .png, keeping its transparency, else JPEG) and returns it. */
    fun writeJpeg(imageFile: File, bitmap: Bitmap, destination: File, quality: Int): File {
        imageFile.delete()
        destination.parentFile?.mkdirs()
        FileOutputStream(destination).use { bitmap.compress(if (destination.extension == "png") Bitmap.CompressFormat.PNG else Bitmap.CompressFormat.JPEG, quality, it) }
        return destination
    }
}
