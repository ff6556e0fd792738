/*
 * Serializable data class whose fields all have defaults, so absent keys decode to zero, empty or
 * null.
 */
package app.diary.page

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The opt-in is required because EncodeDefault is marked experimental in kotlinx.serialization.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("emmo.diary.app.entity.net.sync.DiarySyncModels.NetAttachment")
data class NetAttachment(
    var length: Int = 0,
    @JvmField var location: Int = 0,
    var mediaType: Int = 0,
    var url: String = "",
    var width: Double = 0.0,
    var height: Double = 0.0,
    var duration: Double = 0.0,
    // Written only when set, even if defaults are encoded.
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var fileSizeBytes: Long? = null,
)
