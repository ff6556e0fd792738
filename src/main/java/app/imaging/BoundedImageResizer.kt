/*
 * Fits an image within maxWidth by maxHeight. compressToFile decodes it sampled to those bounds,
 * corrects orientation and writes it as a quality-100 JPEG to a new temp file. isSatisfied tells
 * whether the file already fits.
 */
package app.imaging

import android.graphics.BitmapFactory

import app.imageutil.ImageFileUtils

import java.io.File

/** Resizes images down to fit within configurable max dimensions. Uses quality 100. */
class BoundedImageResizer(
    val maxWidth: Int,
    val maxHeight: Int,
) : ImageProcessor {

    override fun compressToFile(imageFile: File): File {
        val resized = ImageFileUtils.decodeSampled(imageFile, maxWidth, maxHeight)
        val oriented = ImageFileUtils.orientBitmap(resized, imageFile)
        return ImageFileUtils.writeJpeg(imageFile,
            oriented, ImageFileUtils.createTempFile(imageFile), 100)
    }

    override fun isSatisfied(imageFile: File): Boolean {
        // Decodes only the header into options, which fills in the image size without allocating
        // pixels.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(imageFile.absolutePath, options)
        val sampleSize = ImageFileUtils.calculateInSampleSize(options, maxWidth, maxHeight)
        return sampleSize <= 1
    }
}
