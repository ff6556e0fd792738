/*
 * Wraps one PromotionHistoryPage under the required key list.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
data class PromotionHistoryResult(
    val list: PromotionHistoryPage,
)
{
    companion object;

}
