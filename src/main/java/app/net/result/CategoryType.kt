package app.net.result

/**
 * Category of a pal world item; [value] is the key the server and the page arguments use.
 */
enum class CategoryType(val value: String) {
    ALL("all"),
    SCENE("scene"),
    ROAD("road"),
    WATER("water"),
    LAND("land"),
    NATURE("nature"),
    BUILDING("building"),
    OTHER("other"),
    ;

    /** The category key a list request sends. */
    val typeId: String get() = value
}
