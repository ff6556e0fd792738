/*
 * Turns a drawn Path into points along its length, or into the touch-down point when the path has
 * zero length.
 */
package emmo.diary.app.util

import android.graphics.Path
import android.graphics.PathMeasure
import android.graphics.PointF

object PathUtils {
    /**
     * @param downX 按压的x点
     * @param downY 按压的y点，path为绘制滑动的路径，如果按一个点，path应该为空
     */
    @JvmStatic
    fun getPathList(path: Path, downX: Float, downY: Float): List<PointF> {
        val pathPoints: MutableList<PointF> = ArrayList()
        // forceClosed is false, and only the first contour is measured.
        val pathMeasure = PathMeasure(path, false)
        // 线的长度
        var distance = 0f
        val aCoordinates = floatArrayOf(0f, 0f)
        if (pathMeasure.length == 0f) {
            pathPoints.add(PointF(downX, downY))
        } else {
            // Samples every 1 unit from 0. For example, a length of 3.5 gives distances 0, 1, 2
            // and 3, which is four points, and the exact end point is never added.
            while (distance < pathMeasure.length) {
                pathMeasure.getPosTan(distance, aCoordinates, null)
                pathPoints.add(PointF(aCoordinates[0], aCoordinates[1]))
                distance += 1f
            }
        }
        return pathPoints
    }
}
