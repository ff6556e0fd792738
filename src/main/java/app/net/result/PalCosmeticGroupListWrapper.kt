package app.net.result

import app.util2.ActivityNavigator
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable
data class PalCosmeticGroupListWrapper(val cosmeticList: List<PalCosmeticGroup> = emptyList()) {
    companion object {
        /**
         * Created on first access. Under PUBLICATION, concurrent first calls may each build one,
         * but only one is kept.
         */
        val childSerializers: Array<Lazy<KSerializer<*>>> = arrayOf(
            ActivityNavigator.lazy(LazyThreadSafetyMode.PUBLICATION, SerializerSupplier(5))
        )
    }
}
