/*
 * Axis-aligned float rectangle with validity, point containment and intersection, plus a per-axis
 * slab test that clips a ray's parameter range.
 */
package app.diary.ui

import kotlin.jvm.internal.Ref
import kotlin.math.abs

data class WanderBounds(@JvmField val left: Float, @JvmField val top: Float, @JvmField val right: Float, @JvmField val bottom: Float) {
    companion object {
        /**
         * Slab test for one axis: narrows [tMin]..[tMax] to the part of the ray inside
         * [minBound]..[maxBound] and returns false once that range is empty.
         */
        fun clipSlab(
            tMin: Ref.FloatRef,
            tMax: Ref.FloatRef,
            origin: Float,
            dir: Float,
            minBound: Float,
            maxBound: Float
        ): Boolean {
            // A direction near zero means the ray runs parallel to this slab, so it passes only if
            // the origin already lies inside, and the range is left unchanged.
            if (abs(dir) < 1e-4f) {
                return origin >= minBound && origin <= maxBound
            }
            // Example: origin 0, dir 2, bounds 4..10 gives t1 2 and t2 5. A negative dir swaps
            // them, which the min and max below handle.
            val t1 = (minBound - origin) / dir
            val t2 = (maxBound - origin) / dir
            tMin.element = maxOf(tMin.element, minOf(t1, t2))
            tMax.element = minOf(tMax.element, maxOf(t1, t2))
            return tMin.element <= tMax.element
        }
    }

    /**
     * Non-finite edges, or zero or negative width or height, make the bounds invalid, and contains
     * is then false for every point.
     */
    val isValid get() = listOf(left, top, right, bottom).all { it.isFinite() } && right > left && bottom > top

    operator fun contains(pt: WanderPoint) =
        isValid && pt.x in left..right && pt.y in top..bottom

    /**
     * Disjoint rectangles give right at or below left (or bottom at or above top), so the result
     * reports isValid false.
     */
    fun intersect(other: WanderBounds) = WanderBounds(
        left = maxOf(left, other.left),
        top = maxOf(top, other.top),
        right = minOf(right, other.right),
        bottom = minOf(bottom, other.bottom)
    )

}
