/*
 * Holds yearly and monthly display price strings plus free-trial lengths.
 */
package billing.pricing

data class AnnualPlanPrice(
    val perMonth: String,
    val perYear: String,
    val freeTrialDays: Int,
    val freeTrialMonths: Int
)
