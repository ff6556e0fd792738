/*
 * Holds one watering record for plugin serialization; every property has a default, so absent keys
 * become empty strings, false or null.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class FlowerWateringItem(
	val id: String = "",
	val userId: String = "",
	val wateringUserId: String = "",
	val userName: String? = null,
	val avatarUrl: String? = null,
	val isVip: Boolean = false,
	val isLifeVip: Boolean = false,
	val unlockType: String? = null,
	val amount: Int? = null,
) {
	constructor() : this("", "", "", null, null, false, false, null, null)
}
