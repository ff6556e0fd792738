package app.sync2

/**
 * State of the flower catalog.
 */
data class FlowerCatalogState(
    val loading: Boolean = false,
    val items: List<*>? = null,
    val failed: Boolean = false
)
