package app.net.params

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Whose diaries the feed shows: everyone's or only the user's own. */
@Serializable
enum class LanguageMode {
    @SerialName("all") ALL,
    @SerialName("self") SELF;

    companion object {
        @JvmField
        val lazySerializer: Lazy<KSerializer<LanguageMode>> = lazy(LazyThreadSafetyMode.PUBLICATION) { serializer() }
    }
}
