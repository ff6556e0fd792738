package app.lookup

import app.AppBootstrap
import app.sync2.SubscriptionViewModel

/**
 * Reads the first top-up claim stored for a user (1 claimed, 0 not, as ActionFunction kind 2
 * writes it); null when none is stored yet.
 */
class SubscriptionLookup(@Suppress("UNUSED_PARAMETER") viewModel: SubscriptionViewModel) : (String) -> Boolean? {
    override fun invoke(userId: String): Boolean? =
        when (AppBootstrap.getInt2("u_" + userId + "_first_recharge_claimed", -1)) {
            1 -> true
            0 -> false
            else -> null
        }
}
