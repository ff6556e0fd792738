package app.net.result

/** Kind of a pal cosmetic; [code] is the `type` the server sends. */
enum class CosmeticCategory(val code: String) {
    SKIN("skin"),
    ACCESSORY("accessory"),
    TITLE("title"),
    COLOR("color"),
    BACKGROUND("background"),
}
