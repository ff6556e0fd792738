package app.net.result

/** Whose records a currency record screen lists: gemstones or crystals. */
enum class PermissionMode {
    GEMSTONE, CRYSTAL;

    companion object {
        /** The mode named [name]; GEMSTONE for any other text. */
        fun fromString(name: String): PermissionMode = entries.firstOrNull { it.name == name } ?: GEMSTONE
    }
}
