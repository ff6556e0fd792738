/*
 * Serializable holder for a list of BucketConfigEntry values, empty when the input omits it.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class BucketConfigResult(
    val dict: List<BucketConfigEntry> = emptyList()
)
