/*
 * Describes a finished image load: the produced image, its request, the data source, the memory
 * and disk cache keys, and two flags. Being a data class gives it field-based equals, hashCode and
 * copy.
 */
package image.request

import image.Loader
import app.cache2.CacheKey
import coil3.decode.DataSource

data class SuccessResult(
    override val image: Loader,
    override val request: ImageRequest,
    val dataSource: DataSource,
    val memoryCacheKey: CacheKey?,
    val diskCacheKey: String?,
    val isSampled: Boolean,
    val isPlaceholderCached: Boolean,
) : ImageResult
