/*
 * Draws a speech bubble as a rounded rectangle plus a triangular tail pointing up or down, with
 * corner radius and tail size multiplied by scale. Callers set tailUp and tailCenter and then
 * invalidate, and draw reads both on every frame.
 */
package app.phrase

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.drawable.Drawable
import app.diary.ui.BlendMode
import app.reflect.ActivityNavigator

class BubbleBackground(
   val scale: Float
) : Drawable() {
   var tailUp: Boolean = false

   var tailCenter: Float = 20.0F

   val paint: Paint = Paint(1)

   private var requestedAlpha: Int = 255

   override fun draw(canvas: Canvas) {
      this.paint.setColor(ActivityNavigator.colorFor(BlendMode.LIGHTEN))
      // The paint color is reset on each draw, so the alpha stored by setAlpha is reapplied here
      // as a fraction: a color alpha of 255 and a requested 128 give 128.
      this.paint.setAlpha(this.paint.getAlpha() * this.requestedAlpha / 255)
      val tailSize: Float = 7.0F * this.scale
      val radius: Float = 16.0F * this.scale
      val width: Float = this.getBounds().width().toFloat()
      val height: Float = this.getBounds().height().toFloat()
      val rectTop: Float
      if (this.tailUp) {
         rectTop = tailSize
      } else {
         rectTop = 0.0F
      }

      var rectBottom: Float
      if (this.tailUp) {
         rectBottom = height
      } else {
         rectBottom = height - tailSize
      }

      canvas.drawRoundRect(0.0F, rectTop, width, rectBottom, radius, radius, this.paint)
      var tailX: Float = width - radius
      // Keeps the tail off the rounded corners. Width 100 at scale 2 gives radius 32, so the tail
      // center is clamped into 32..68; a bubble narrower than two radii collapses the range to
      // radius.
      if (width - radius < radius) {
         tailX = radius
      }

      tailX = this.tailCenter.coerceIn(radius, tailX)
      // From here rectBottom holds the y of the tail's base, on the rectangle edge that faces the
      // tip.
      if (this.tailUp) {
         rectBottom = tailSize
      } else {
         rectBottom = height - tailSize
      }

      val path: Path = Path()
      path.moveTo(tailX - tailSize, rectBottom)
      val tipY: Float
      if (this.tailUp) {
         tipY = 0.0F
      } else {
         tipY = height
      }

      path.lineTo(tailX, tipY)
      path.lineTo(tailX + tailSize, rectBottom)
      path.close()
      canvas.drawPath(path, this.paint)
   }

   @Deprecated("Deprecated in Java")
   override fun getOpacity(): Int {
      return -3
   }

   override fun setAlpha(alpha: Int) {
      this.requestedAlpha = alpha
      this.paint.setAlpha(alpha)
   }

   override fun setColorFilter(colorFilter: ColorFilter?) {
      this.paint.setColorFilter(colorFilter)
   }
}
