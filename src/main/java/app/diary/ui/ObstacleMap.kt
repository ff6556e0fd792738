/*
 * Answers walkability questions over a WanderScene: whether a point lies inside the world and
 * outside every obstacle, whether a straight segment between two free points avoids all obstacles,
 * and which evenly spaced grid points cover a rectangle. The state is typed Any, but each check
 * casts it to WanderScene.
 */
package app.diary.ui

import kotlin.jvm.internal.Ref
import kotlin.math.max

// Whether the segment p0–p1 passes through the obstacle f.
private fun segmentIntersectsClosedRect(p0: WanderPoint, p1: WanderPoint, f: WanderBounds): Boolean {
    val tMin = Ref.FloatRef()
    val tMax = Ref.FloatRef()
    tMax.element = 1f
    return WanderBounds.clipSlab(tMin, tMax, p0.x, p1.x - p0.x, f.left, f.right) &&
        WanderBounds.clipSlab(tMin, tMax, p0.y, p1.y - p0.y, f.top, f.bottom)
}

// Holds a wander state with its grid spacing.
class ObstacleMap {
    val state: Any
    var cellSize: Float

    constructor(state: WanderScene, cellSize: Float) {
        this.state = state
        this.cellSize = cellSize
    }

    fun isPathClear(a: WanderPoint, b: WanderPoint): Boolean {
        if (!isFree(a) || !isFree(b)) return false
        return (state as WanderScene).obstacles.none { segmentIntersectsClosedRect(a, b, it) }
    }

    fun gridPoints(f: WanderBounds): List<WanderPoint> {
        if (!f.isValid) return emptyList()
        val width = f.right - f.left
        // At least one column even when the rectangle is narrower than a cell, and the spacing
        // stretches to width / columns: a width of 100 at cell 28 gives 3 columns 33.3 apart and 4
        // points, both edges included.
        val columns = max(1, (width / cellSize).toInt())
        val height = f.bottom - f.top
        val rows = max(1, (height / cellSize).toInt())
        return (0..rows).flatMap { j ->
            (0..columns).map { i -> WanderPoint(i * width / columns + f.left, j * height / rows + f.top) }
        }
    }

    fun isFree(p: WanderPoint): Boolean {
        // Only valid for a map built from a WanderScene.
        val state = state as WanderScene
        return state.world.contains(p) && state.obstacles.none { it.contains(p) }
    }
}
