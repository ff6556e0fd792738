/*
 * Positions a speech bubble and an icon beside an anchor view inside a FrameLayout container, and
 * tears the whole companion down again. getAnchorRect converts the anchor's bounds into container
 * coordinates. updateBubble uses those bounds with window insets and margins to measure and lay
 * out the bubble and icon, or resets everything when the anchor is hidden or no room is left. The
 * active flag gates both updateBubble and dismiss. dismiss cancels the animator, pending delayed
 * actions and the pre-draw listener, removes the views, restores the body's transforms and then
 * calls onDismissed; StoreFragment wraps the hide and dismiss steps as Runnables so they can be
 * posted to and removed from the container.
 */
package app.phrase

import android.animation.ValueAnimator
import android.content.SharedPreferences
import android.graphics.RectF
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.draw.PreDrawAction
import app.drawable.state.ConcatAdapterController
import app.pal.ui.PalWorldActionInvoker
import emmo.diary.app.view.ZoomableFrameLayout
import androidx.core.graphics.Insets
import app.util.HashUtils
import androidx.core.view.ViewCompat
import kotlin.math.min
import android.content.Context

class PalWorldCompanionController(
   val container: FrameLayout,
   val anchor: FrameLayout,
   val body: View,
   val hintView: TextView,
   val targetProvider: PalWorldActionInvoker,
   val visibleProvider: PalWorldActionInvoker,
   val dismissProvider: PalWorldActionInvoker,
   val onDismissed: PalWorldActionInvoker
) {
   var currentText: String? = null
   var bubbleView: TextView? = null
   var iconView: ImageView? = null
   var currentValue: Int? = null
   var animator: ValueAnimator? = null
   /**
    * While false, updateBubble and dismiss return without doing anything.
    */
   var active: Boolean = false
   var animating: Boolean = false

   val prefs: SharedPreferences = container.getContext().getSharedPreferences("pal_world_companion", Context.MODE_PRIVATE)

   var layoutState: ConcatAdapterController = ConcatAdapterController()

   /**
    * Visibility given to hintView whenever the bubble is hidden while the companion is active.
    */
   var hiddenVisibility: Int = 8
   /**
    * Resting horizontal scale of the body; keyframe scaleX values are multiplied by it.
    */
   var baseScale: Float = 1.0F

   /**
    * Each action is a fixed instance, so removeCallbacks can cancel exactly the runnable that was
    * posted.
    */
   val dismissRunnable: StoreFragment = StoreFragment(this, 0)
   val bubbleRunnable: StoreFragment = StoreFragment(this, 1)
   val iconRunnable: StoreFragment = StoreFragment(this, 2)
   val preDrawListener: PreDrawAction = PreDrawAction(this, 3)

   fun dpToPx(dp: Int): Int {
      // The result is truncated toward zero: 12 dp at density 2.625 gives 31 px.
      return (this.getDensity() * dp).toInt()
   }

   // Maps the anchor's bounds into the container's coordinates; null when off-screen or detached.
   fun getAnchorRect(): RectF? {
      val container: View = this.container
      val parent: ViewParent? = container.getParent()
      val root: View?
      if (parent is View) {
         root = parent
      } else {
         root = null
      }

      // Without a View parent there is no root to measure against, so the anchor cannot be placed.
      if (root == null) {
         return null
      } else {
         var current: View = this.anchor
         val rect: RectF = RectF(0.0F, 0.0F, current.getWidth().toFloat(), current.getHeight().toFloat())

         // Walks from the anchor up to the container's parent, moving the rect into each parent's
         // coordinates in turn. Meeting a non-View parent first means the anchor is not under that
         // root, and the method yields null.
         while (current !== root) {
            val currentParent: ViewParent? = current.getParent()
            val next: View?
            if (currentParent is View) {
               next = currentParent
            } else {
               next = null
            }

            if (next == null) {
               return null
            }

            // The zoom layout's scale factor multiplies the rect in addition to the view's own
            // matrix.
            if (current is ZoomableFrameLayout) {
               val scaleFactor: Float = current.scaleFactor
               rect.set(rect.left * scaleFactor, rect.top * scaleFactor, rect.right * scaleFactor, rect.bottom * scaleFactor)
            }

            // Applies the view's transform, then its position within the parent minus the parent's
            // scroll offset.
            current.getMatrix().mapRect(rect)
            rect.offset(
               (current.getLeft() - next.getScrollX()).toFloat(),
               (current.getTop() - next.getScrollY()).toFloat()
            )
            current = next
         }

         // The loop leaves the rect in the coordinates of the container's parent; subtracting the
         // container's position makes it relative to the container.
         rect.offset(-container.getLeft().toFloat(), -container.getTop().toFloat())
         val bounds: RectF = RectF(0.0F, 0.0F, container.getWidth().toFloat(), container.getHeight().toFloat())
         // Any overlap counts, so a partly visible anchor still returns its full, unclipped rect.
         return if (RectF.intersects(rect, bounds)) rect else null
      }
   }

   public fun canAnimate(): Boolean {
      // Before API 26 there is no areAnimatorsEnabled, so the global animator duration scale is
      // read instead. A missing setting counts as 1, and a scale not above 0 disables animation.
      return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ValueAnimator.areAnimatorsEnabled() else (
            if (Settings.Global.getFloat(this.container.getContext().getContentResolver(), "animator_duration_scale", 1.0F) > 0.0F)
               true
            else
               false
         )
   }

   /**
    * Clears the layout bookkeeping even when inactive; dismiss itself acts only while active.
    */
   fun resetState() {
      val state: ConcatAdapterController = this.layoutState
      state.count = 0
      state.ranges = null
      state.entries = null
      this.dismiss()
   }

   fun getDensity(): Float {
      return this.container.getResources().getDisplayMetrics().density
   }

   fun updateBubble() {
      // Every failed check below ends in resetState, which dismisses the companion.
      if (this.active) {
         val anchorRect: RectF? = this.getAnchorRect()
         if (this.visibleProvider.invoke() as Boolean) {
            val container: View = this.container
            if (container.hasWindowFocus() && this.anchor.isShown() && anchorRect != null) {
               val rootInsets = ViewCompat.getRootWindowInsets(container)
               val barInsets: Insets?
               if (rootInsets != null) {
                  barInsets = rootInsets.getInsets(519)
               } else {
                  barInsets = null
               }

               var below: Boolean = false
               val leftInset: Int = if (barInsets != null) barInsets.left else 0
               val minX: Int = this.dpToPx(12) + leftInset
               val maxX: Int = container.getWidth() - (if (barInsets != null) barInsets.right else 0) - this.dpToPx(12)
               val topInset: Int = if (barInsets != null) barInsets.top else 0
               // Containers taller than 360 dp reserve 56 dp at the top and 90 dp at the bottom,
               // smaller ones 12 dp each. For example, 1600 px at density 2 is 800 dp, so minY is
               // 112 plus the top inset and maxY is 1600 minus the bottom inset minus 180.
               val minY: Int = this.dpToPx(if (container.getHeight() / this.getDensity() > 360.0F) 56 else 12) + topInset
               val maxY: Int = container.getHeight() - (if (barInsets != null) barInsets.bottom else 0) -
                  this.dpToPx(if (container.getHeight() / this.getDensity() > 360.0F) 90 else 12)
               // Both ranges must be non-empty, or the companion is reset.
               if (maxX > minX && maxY > minY) {
                  val bubble: TextView? = this.bubbleView
                  if (bubble != null) {
                     // Width is capped at 280 dp or the free width, and height at the free height.
                     // This keeps the coerceIn ranges below non-empty as long as the bubble
                     // respects these limits.
                     val widthSpec: Int = View.MeasureSpec.makeMeasureSpec(min(this.dpToPx(280), maxX - minX), Integer.MIN_VALUE)
                     val availableHeight: Int = maxY - minY
                     bubble.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(availableHeight, Integer.MIN_VALUE))
                     // The second pass locks the width to the first pass's result, so the height
                     // is measured for exactly that width.
                     bubble.measure(
                        View.MeasureSpec.makeMeasureSpec(bubble.getMeasuredWidth(), 1073741824),
                        View.MeasureSpec.makeMeasureSpec(availableHeight, Integer.MIN_VALUE)
                     )
                     val measuredWidth: Int = bubble.getMeasuredWidth()
                     val measuredHeight: Int = bubble.getMeasuredHeight()
                     val top: Float = anchorRect.top
                     val bubbleHeight: Float = measuredHeight.toFloat()
                     // Place the bubble below the anchor only when it does not fit above.
                     if (top - bubbleHeight - this.dpToPx(10) < minY && anchorRect.bottom + this.dpToPx(10) + bubbleHeight <= maxY) {
                        below = true
                     }

                     // The side that carries the tail gets 25 dp of padding and the other side 18
                     // dp, so the text clears the tail BubbleBackground draws.
                     val paddingTop: Int = this.dpToPx(if (below) 25 else 18)
                     val paddingBottom: Int = this.dpToPx(if (!below) 25 else 18)
                     if (bubble.getPaddingTop() != paddingTop || bubble.getPaddingBottom() != paddingBottom) {
                        bubble.setPadding(this.dpToPx(16), paddingTop, this.dpToPx(16), paddingBottom)
                        // Re-measures at the size already measured, only so the new padding takes
                        // effect; the size used below does not change.
                        bubble.measure(
                           View.MeasureSpec.makeMeasureSpec(measuredWidth, 1073741824),
                           View.MeasureSpec.makeMeasureSpec(measuredHeight, 1073741824)
                        )
                     }

                     // Centers the bubble on the anchor, then clamps it into the free area. An
                     // anchor center of 50, width 200 and minX 24 give left 24 instead of -50.
                     val left: Int = (anchorRect.centerX() - measuredWidth / 2).toInt().coerceIn(minX, maxX - measuredWidth)
                     layoutView(
                        bubble,
                        left,
                        (if (below) anchorRect.bottom + this.dpToPx(10) else anchorRect.top - bubbleHeight - this.dpToPx(10))
                           .toInt().coerceIn(minY, maxY - measuredHeight),
                        measuredWidth,
                        measuredHeight
                     )
                     val background: BubbleBackground = bubble.getBackground() as BubbleBackground
                     // The tail position is relative to the bubble's left edge, and
                     // BubbleBackground clamps it away from the corners.
                     background.tailCenter = anchorRect.centerX() - left
                     background.tailUp = below
                     background.invalidateSelf()
                  }

                  val icon: ImageView? = this.iconView
                  if (icon != null) {
                     val size: Int = this.dpToPx(28)
                     if (maxX - minX >= size && maxY - minY >= size) {
                        val centerX: Float = anchorRect.centerX()
                        // Shifts the icon right of the anchor's center by 22% of the anchor's
                        // width, capped at 14 dp. Width 100 px at density 2 gives min(22, 28) =
                        // 22.
                        val iconX: Float = min(anchorRect.width() * 0.22F, this.dpToPx(14).toFloat()) + centerX
                        val half: Float = (size / 2).toFloat()
                        layoutView(
                           icon,
                           (iconX - half).toInt().coerceIn(minX, maxX - size),
                           (anchorRect.top - half).toInt().coerceIn(minY, maxY - size),
                           size,
                           size
                        )
                        return
                     }
                  }
                  return
               }
               this.resetState()
               return
            }
         }
         this.resetState()
         return
      }
   }

   fun hideBubble() {
      val container: FrameLayout = this.container
      // Drops any pending delayed hide so it cannot run after the view is gone.
      container.removeCallbacks(this.bubbleRunnable)
      val bubble: View? = this.bubbleView
      if (bubble != null) {
         bubble.animate().cancel()
         container.removeView(bubble)
      }

      this.bubbleView = null
      if (this.active) {
         this.hintView.setVisibility(this.hiddenVisibility)
      }
   }

   fun hideIcon() {
      val container: FrameLayout = this.container
      container.removeCallbacks(this.iconRunnable)
      val icon: View? = this.iconView
      if (icon != null) {
         icon.animate().cancel()
         container.removeView(icon)
      }

      this.iconView = null
   }

   /**
    * Restores the resting pose: scaleX goes back to baseScale, not 1, matching how keyframe scaleX
    * is multiplied by it.
    */
   fun resetViews() {
      val body: View = this.body
      body.setTranslationY(0.0F)
      body.setRotation(0.0F)
      body.setScaleX(this.baseScale)
      body.setScaleY(1.0F)
      val targetView: View? = this.targetProvider.invoke() as View?
      if (targetView != null) {
         targetView.setScaleX(1.0F)
         targetView.setScaleY(1.0F)
      }
   }

   fun dismiss() {
      if (!this.active) {
         return
      }
      val container: View = this.container
      // A pending delayed dismiss and the running animation are stopped before any view is torn
      // down.
      container.removeCallbacks(this.dismissRunnable)
      val animator: ValueAnimator? = this.animator
      if (animator != null) {
         animator.cancel()
      }
      this.animator = null
      this.animating = false
      // Removing a listener from a ViewTreeObserver that is no longer alive throws, hence the
      // isAlive check.
      if (container.getViewTreeObserver().isAlive()) {
         container.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener)
      }
      // Runs while active is still true, so hideBubble also hides the hint view.
      this.hideBubble()
      this.hideIcon()
      this.resetViews()
      this.active = false
      // The callback comes last, after the companion is fully reset and marked inactive.
      this.onDismissed.invoke()
   }

   companion object {
      @JvmStatic
      fun layoutView(view: View, leftMargin: Int, topMargin: Int, width: Int, height: Int) {
         // The view must already carry FrameLayout.LayoutParams, or this cast throws.
         val params: FrameLayout.LayoutParams = view.getLayoutParams() as FrameLayout.LayoutParams
         // Setting new LayoutParams requests a layout, so it is skipped when size and margins are
         // unchanged. layout() below places the view at once, without waiting for a layout pass.
         if (params.width != width || params.height != height || params.leftMargin != leftMargin || params.topMargin != topMargin) {
            val newParams: FrameLayout.LayoutParams = FrameLayout.LayoutParams(width, height)
            newParams.leftMargin = leftMargin
            newParams.topMargin = topMargin
            view.setLayoutParams(newParams)
         }
         view.layout(leftMargin, topMargin, width + leftMargin, height + topMargin)
      }

      @JvmStatic
      fun interpolateKeyframe(keyframes: List<FloatArray>, index: Int, fraction: Float, component: Int): Float {
         // Reads keyframes at index and index + 1. It passes the next and current component, the
         // fraction and the current component to HashUtils.interpolate.
         val start: Float = keyframes[index][component]
         return HashUtils.interpolate(keyframes[index + 1][component], keyframes[index][component], fraction, start)
      }

      // Builds a keyframe of translationY (scaled by density), rotation, scaleX and scaleY.
      @JvmStatic
      fun keyframe(
         controller: PalWorldCompanionController,
         reference: Float,
         offset: Float = 0.0F,
         rotation: Float = 0.0F,
         scaleX: Float = 1.0F,
         scaleY: Float = 1.0F
      ): FloatArray {
         // Translation is density times offset over reference, so density 2, offset 10 and
         // reference 1 give 20. The defaults give no rotation and unit scale.
         return floatArrayOf(controller.getDensity() * offset / reference, rotation, scaleX, scaleY)
      }
   }
}

/** Delayed action of a [PalWorldCompanionController]: 0 dismisses it, 1 hides the bubble, 2 hides the icon. */
class StoreFragment(private val controller: PalWorldCompanionController, private val kind: Int) : Runnable {
   override fun run() {
      // Any kind other than 0 or 1 hides the icon.
      when (kind) {
         0 -> controller.dismiss()
         1 -> controller.hideBubble()
         else -> controller.hideIcon()
      }
   }
}
