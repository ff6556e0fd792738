package app.diary.ui

/** Layout of the media wall; [value] is what the choice is stored under. */
enum class WallLayoutStyle(@JvmField val value: String) {
    GRID("grid"),
    POLAROID("polaroid");

    companion object
}
