package app.diary.ui

/**
 * Equality and hashCode cover all three fields, including every element of obstacles.
 */
data class WanderScene(
    val world: WanderBounds,
    val visible: WanderBounds,
    val obstacles: List<WanderBounds>
)
