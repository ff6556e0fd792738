/*
 * Formatted store price with optional annual details; isAnnual defaults to annual being present.
 */
package billing.pricing

data class StoreDisplayPrice(
    val formatted: String,
    val annual: AnnualPlanPrice? = null,
    val isAnnual: Boolean = annual != null,
    val offerToken: String? = null
)
