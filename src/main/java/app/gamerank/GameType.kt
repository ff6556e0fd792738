package app.gamerank

/**
 * The games the game screen can open; the intent's "game" extra carries the name. The game code
 * (sent to the game API), page asset and stored record keys follow the lower-case name, which the
 * backend stand-in takes as it is.
 */
enum class GameType {
    MERGE,
    JUMP,
    FLY,
    ;

    fun getGameCode(): String = name.lowercase()

    /** The page under assets/games/, without ".html". */
    val assetName: String get() = name.lowercase()

    /** The page's best-score record, kept per account. */
    fun getAccountKey(): String = "emmo.${name.lowercase()}.best"

    /** The records the page may store through the host. */
    val storageKeys: Set<String> get() = setOf(getAccountKey(), "emmo.${name.lowercase()}.progress")
}
