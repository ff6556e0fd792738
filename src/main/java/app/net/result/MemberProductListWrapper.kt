/*
 * Wraps the membership product list for MemberProductListWrapperSerializer; childSerializers holds
 * the list's serializer, built lazily on first use.
 */
package app.net.result

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer

/** The membership products on sale. */
@Serializable(with = MemberProductListWrapperSerializer::class)
data class MemberProductListWrapper(val list: List<MemberProduct> = emptyList()) {
    companion object {
        val childSerializers: Array<Lazy<KSerializer<List<MemberProduct>>>> =
            arrayOf(lazy { ListSerializer(MemberProduct.serializer()) })
    }
}
