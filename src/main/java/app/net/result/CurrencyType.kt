package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The two in-app currencies; [id] is the value the server and intents use ("gem", "crystal"). */
@Serializable
enum class CurrencyType(val id: String) {
    @SerialName("gem") GEM("gem"),
    @SerialName("crystal") CRYSTAL("crystal");

    val key: String get() = id
    val value: String get() = id
    val code: String get() = id

    companion object {
        @JvmField
        val lazySerializer: Lazy<KSerializer<CurrencyType>> = lazy(LazyThreadSafetyMode.PUBLICATION) { serializer() }
    }
}
