package app.sync2

/** What the membership screen shows: signed in, lifetime membership, a running subscription. */
data class PremiumState(
    val loggedIn: Boolean,
    val lifetimeUnlocked: Boolean,
    val subscribed: Boolean,
) {
    val isMember: Boolean get() = lifetimeUnlocked || subscribed

    /** Lifetime is the top tier. */
    val isTopTier: Boolean get() = lifetimeUnlocked

    /** A lifetime member who also subscribes gets the extra benefit on top. */
    val hasExtraBenefit: Boolean get() = lifetimeUnlocked && subscribed
}
