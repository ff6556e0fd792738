/*
 * Paging request extending BaseParams; current defaults to "1" and size to "20".
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class StickerStoreListParams(val current:String="1",val size:String="20"):BaseParams()
