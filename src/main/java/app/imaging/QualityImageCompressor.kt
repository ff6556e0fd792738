/*
 * Recompresses an image once at a fixed JPEG quality. compressToFile decodes, orients and writes
 * the image to a new temp file, then sets compressed. After that, isSatisfied returns true for
 * every file on this instance.
 */
package app.imaging

import android.graphics.BitmapFactory

import app.imageutil.ImageFileUtils

import java.io.File

/** Compresses an image file once with a fixed quality level. */
class QualityImageCompressor(val quality: Int) : ImageProcessor {
    var compressed = false

    override fun compressToFile(imageFile: File): File {
        // decodeFile returns null for an unreadable image, so the !! throws there.
        val bitmap = BitmapFactory.decodeFile(imageFile.absolutePath)!!
        val oriented = ImageFileUtils.orientBitmap(bitmap, imageFile)
        val output = ImageFileUtils.writeJpeg(imageFile,
            oriented, ImageFileUtils.createTempFile(imageFile), quality)
        compressed = true
        return output
    }

    override fun isSatisfied(imageFile: File): Boolean = compressed
}
