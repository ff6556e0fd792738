package app.imaging

/**
 * The processing steps to apply to an image file, in the order they were added.
 */
class CompressionSpec {
    val steps: MutableList<ImageProcessor> = ArrayList()
}
