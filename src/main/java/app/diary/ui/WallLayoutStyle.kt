package app.diary.ui

/** Media-wall look; [value] is what is stored under "EMMO.mediaWall.style". */
enum class WallLayoutStyle(val value: String) {
    POLAROID("polaroid"),
    GRID("grid");

    companion object
}
