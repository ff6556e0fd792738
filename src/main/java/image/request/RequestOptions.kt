/*
 * Holds the settings for one image request: Coil's size, scale and precision, an optional disk
 * cache key, the okio FileSystem, three cache policies and extras. Equality compares every field
 * in turn, and toString prints them under the name Options.
 */
package image.request

import android.content.Context
import image.Extras
import coil3.size.Precision
import coil3.size.Scale
import coil3.size.Size
import okio.FileSystem

class RequestOptions(
    val context: Context,
    val size: Size,
    val scale: Scale,
    val precision: Precision,
    val diskCacheKey: String?,
    val fileSystem: FileSystem,
    val memoryCachePolicy: CachePolicy,
    val diskCachePolicy: CachePolicy,
    val networkCachePolicy: CachePolicy,
    val extras: Extras,
) {

    /**
     * The fields are compared in declaration order, and the first difference returns false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RequestOptions) return false
        if (context != other.context) return false
        if (size != other.size) return false
        if (scale != other.scale) return false
        if (precision != other.precision) return false
        if (diskCacheKey != other.diskCacheKey) return false
        if (fileSystem != other.fileSystem) return false
        if (memoryCachePolicy != other.memoryCachePolicy) return false
        if (diskCachePolicy != other.diskCachePolicy) return false
        if (networkCachePolicy != other.networkCachePolicy) return false
        if (extras != other.extras) return false
        return true
    }

    /**
     * Each field folds in with the usual multiply-by-31 step, and a null diskCacheKey contributes
     * 0.
     */
    override fun hashCode(): Int {
        var result = context.hashCode()
        result = 31 * result + size.hashCode()
        result = 31 * result + scale.hashCode()
        result = 31 * result + precision.hashCode()
        result = 31 * result + (diskCacheKey?.hashCode() ?: 0)
        result = 31 * result + fileSystem.hashCode()
        result = 31 * result + memoryCachePolicy.hashCode()
        result = 31 * result + diskCachePolicy.hashCode()
        result = 31 * result + networkCachePolicy.hashCode()
        // Only the extras' backing data takes part in the hash.
        result = 31 * result + extras.data.hashCode()
        return result
    }

    override fun toString(): String =
        "Options(context=$context, size=$size, scale=$scale, precision=$precision, diskCacheKey=$diskCacheKey" +
            ", fileSystem=$fileSystem, memoryCachePolicy=$memoryCachePolicy, diskCachePolicy=$diskCachePolicy" +
            ", networkCachePolicy=$networkCachePolicy, extras=$extras)"
}
