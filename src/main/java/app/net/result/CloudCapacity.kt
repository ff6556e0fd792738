/*
 * Compares attachment bytes against a capacity given as decimal gigabyte text, scaled by
 * 1,000,000,000, to produce an availability and a display string. isValid gates both, so the
 * checkNotNull calls that follow it cannot throw.
 */
package app.net.result

import java.math.BigDecimal
import app.net.result.CloudCapacityCompanion.Companion.formatGigabytes
import kotlinx.serialization.Serializable

@Serializable(with = CloudCapacitySerializer::class)
data class CloudCapacity(
	val attachmentTotalBytes: Long? = null,
	val lifeVipCapacity: String? = null,
) {
	/** For the serializer; absent fields are null either way. */
	constructor(seen: Int, attachmentTotalBytes: Long?, lifeVipCapacity: String?) : this(attachmentTotalBytes, lifeVipCapacity)

	/**
	 * A VIP result is returned before validity is checked, and a total equal to the capacity still
	 * counts as available.
	 */
	fun getAvailability(isVip: Boolean): Availability {
		if (isVip) return Availability.AVAILABLE
		if (!isValid) return Availability.UNKNOWN
		val totalBytes = checkNotNull(attachmentTotalBytes)
		val capacityBytes = checkNotNull(parseLifeVipCapacity())
		return if (totalBytes > capacityBytes) {
			Availability.CAPACITY_EXCEEDED
		} else {
			Availability.AVAILABLE
		}
	}

	fun parseLifeVipCapacity(): Long? {
		val capacityText = lifeVipCapacity?.trim() ?: return null
		if (!capacityText.matches(Regex("^[0-9]+(?:\\.[0-9]+)?$"))) return null

		// For example, "1.5" gives 1,500,000,000; any fraction left after scaling is dropped by
		// toLong, and results above Long.MAX_VALUE give null.
		return capacityText
			.toBigDecimalOrNull()
			?.multiply(BigDecimal.valueOf(1_000_000_000))
			?.takeIf { it <= Long.MAX_VALUE.toBigDecimal() }
			?.toLong()
	}

	val isValid: Boolean
		get() {
			val totalBytes = attachmentTotalBytes ?: return false
			return totalBytes >= 0L && parseLifeVipCapacity() != null
		}

	val displayString: String?
		get() = if (isValid) {
			val totalBytes = checkNotNull(attachmentTotalBytes)
			val capacityBytes = checkNotNull(parseLifeVipCapacity())
			"${formatGigabytes(totalBytes)}G/${formatGigabytes(capacityBytes)}G"
		} else {
			null
		}
}
