package billing.pricing

/** App store a purchase goes through; only Google Play runs the in-app billing flow. */
enum class StoreType {
    GOOGLE_PLAY,
}
