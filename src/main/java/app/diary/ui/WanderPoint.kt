/*
 * A 2D float point whose distanceTo computes Euclidean distance in double precision.
 */
package app.diary.ui

import kotlin.math.hypot

data class WanderPoint(@JvmField val x: Float, @JvmField val y: Float) {
    fun distanceTo(other: WanderPoint): Float =
        hypot((x - other.x).toDouble(), (y - other.y).toDouble()).toFloat()

}
