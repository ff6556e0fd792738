package app.net.result

/** Rarity of a pal cosmetic, lowest first; [code] is the `rarity` the server sends. */
enum class CosmeticRarity(val code: String) {
    N("N"),
    R("R"),
    SR("SR"),
    SSR("SSR"),
    UR("UR"),
}
