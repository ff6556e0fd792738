package ads.core

/** Where a native ad is shown; it picks the layout and the AdChoices corner. */
enum class AdPlacement {
    LIST,
    DETAIL,
}
