/*
 * Holds a user id and a prior status that may be null.
 */
package app.sync2

data class RechargePurchase(
    val userId: String,
    val priorStatus: Boolean?,
)
