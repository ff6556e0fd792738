package app.content

/** Billing period of a membership product; the order is the plan list's badge order. */
enum class PlanType {
    NONE,
    MONTHLY,
    YEARLY,
    LIFETIME,
}
