/*
 * Base for bitmap transformations whose identity is their cacheKey. equals, hashCode and toString
 * all derive from it and are final, so two transformations with the same key are treated as equal.
 */
package image.transform

import android.graphics.Bitmap
import coil3.size.Size

abstract class ImageTransformation {

    abstract val cacheKey: String

    abstract fun transform(input: Bitmap, size: Size): Bitmap

    final override fun equals(other: Any?): Boolean {
        return this === other || other is ImageTransformation && cacheKey == other.cacheKey
    }

    final override fun hashCode(): Int {
        return cacheKey.hashCode()
    }

    final override fun toString(): String {
        return "${this::class.simpleName}(cacheKey=$cacheKey)"
    }
}
