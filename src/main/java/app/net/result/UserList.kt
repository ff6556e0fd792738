package app.net.result

import app.util2.ActivityNavigator
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

/**
 * records has no default, so decoding input without it fails.
 */
@Serializable
data class UserList(val records: List<FlowerListItem>) {
    companion object {
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            ActivityNavigator.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerSupplier(25))
        )
    }
}
