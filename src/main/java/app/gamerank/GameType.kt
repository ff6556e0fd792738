package app.gamerank

/** The games the game screen can open; the intent's "game" extra carries the name. */
enum class GameType {
    MERGE,
    JUMP,
    FLY,
}
