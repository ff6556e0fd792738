package billing.pricing

/** Kind of a store product: consumable and non-consumable are "inapp", SUBS is "subs". */
enum class ConsumableType {
    CONSUMABLE,
    NON_CONSUMABLE,
    SUBS
}
