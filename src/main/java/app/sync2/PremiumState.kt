package app.sync2

/** What the membership screen shows: signed in, lifetime membership, a running subscription. */
data class PremiumState(
    val loggedIn: Boolean,
    val lifetimeUnlocked: Boolean,
    val subscribed: Boolean,
)
