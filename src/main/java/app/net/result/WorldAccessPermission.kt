/*
 * Maps the JSON strings only_me, friends and public to the three visibility values.
 */
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Who may visit a pal world. */
@Serializable
@SerialName("emmo.diary.app.entity.net.result.EMVisibility")
enum class WorldAccessPermission {
    @SerialName("only_me") ONLY_ME,
    @SerialName("friends") FRIENDS,
    @SerialName("public") PUBLIC_ALL;

    companion object {
        @JvmField
        val lazySerializer: Lazy<KSerializer<WorldAccessPermission>> = lazy(LazyThreadSafetyMode.PUBLICATION) { serializer() }
    }
}
