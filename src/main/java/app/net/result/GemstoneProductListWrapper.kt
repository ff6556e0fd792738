package app.net.result

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields have defaults, so a response missing either key still decodes.
 */
@Serializable
data class GemstoneProductListWrapper(
  @SerialName("DiyCapsuleList")
  val list: List<GemstoneProduct> = emptyList(),
  @SerialName("RechargeText")
  val subtitle: String = ""
)
