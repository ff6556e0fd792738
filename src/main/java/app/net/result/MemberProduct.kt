/*
 * Describes a purchasable membership product for plugin serialization, with each serialized field
 * falling back to empty, zero or null when its key is missing. storeDisplayPrice is a plain
 * string, while storePrice holds a StoreDisplayPrice object kept outside the serialized form.
 */
package app.net.result

import billing.pricing.StoreDisplayPrice
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class MemberProduct(
	val id: String = "",
	val status: Int = 0,
	val title: String = "",
	val desc: String = "",
	val coverUrl: String = "",
	val coverName: String = "",
	val originalPrice: String? = null,
	val discountPrice: String? = null,
	val discount: String? = null,
	val gemCount: Int = 0,
	val ios_productId: String? = null,
	val android_productId: String? = null,
	val basePlanId: String? = null,
	val storeDisplayPrice: String? = null,
	// Not part of the serialized form; always null after decoding.
	@Transient val storePrice: StoreDisplayPrice? = null,
) {
	constructor() : this(
		"", 0, "", "", "", "", null, null, null, 0, null, null, null, null
	)
}
