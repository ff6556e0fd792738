package app.diary.ui

/**
 * Equality and hashCode cover all three fields, including every element of obstacles.
 */
data class WanderScene(
    val world: Rect2,
    val visible: Rect2,
    val obstacles: List<Any?>
)
