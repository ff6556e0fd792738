package app.diary.page

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any key may be absent when decoding.
 * The fixed serial name keeps the encoded type name unchanged if this class moves or is renamed.
 * Unset optional fields are left out of the output.
 */
@OptIn(ExperimentalSerializationApi::class)
@Serializable
@SerialName("emmo.diary.app.entity.net.sync.DiarySyncModels.NetExpression")
data class NetExpression(
    var imageName: String = "",
    var sourceType: Int = 0,
    var url: String = "",
    // Optional fields are only written when set
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var score: Int? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var describe: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var workId: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var authorId: String? = null,
    @EncodeDefault(EncodeDefault.Mode.NEVER)
    var downloadedAt: Long? = null
) {
    companion object
}
