package app.imaging

import java.io.File

/** One step of a [CompressionSpec]: applied to the file until [isSatisfied] holds. */
interface ImageProcessor {
    fun isSatisfied(imageFile: File): Boolean

    /** Processes [imageFile] and returns the file holding the result. */
    fun compressToFile(imageFile: File): File
}
