/*
 * Holds an account's suffix, state and nullable totals, with a toString that lists each field.
 */
package app.backup

data class AccountSummary(
    val suffix: String,
    val state: AccountState,
    val total: Long?,
    val visible: Long?,
) {
    override fun toString(): String =
        "Account(suffix=" + suffix + ", state=" + state + ", total=" + total + ", visible=" + visible + ")"
}
