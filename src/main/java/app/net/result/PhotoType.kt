package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** What tapping a world item does: nothing, show its text, or open its url. */
@Serializable
@SerialName("emmo.diary.app.entity.net.result.PWActionType")
enum class PhotoType {
    @SerialName("normal") NORMAL,
    @SerialName("text") TEXT,
    @SerialName("url") URL;

    companion object {
        @JvmField
        val lazySerializer: Lazy<KSerializer<PhotoType>> = lazy(LazyThreadSafetyMode.PUBLICATION) { serializer() }
    }
}
