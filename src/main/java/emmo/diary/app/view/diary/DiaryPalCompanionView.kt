/*
 * Animates a small figure that paces left and right inside this frame. run() reposts itself every
 * 32ms while the editor is visible, animating is true and the view is attached. On each frame it
 * plays a 0.8s gesture, holds still during a pause, breathes while speaking, or steps toward an
 * edge. resetState cancels any pending frame, resets the pose and restarts the loop. It runs on
 * attach, focus change, window visibility change and editor visibility change.
 */
package emmo.diary.app.view.diary

import android.animation.ValueAnimator
import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.provider.Settings
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.pal.DiaryPalCompanionGesture
import emmo.diary.app.view.EmmoPalBodyView
import kotlin.math.abs
import kotlin.math.sin
import kotlin.random.Random
import emmo.diary.app.R

internal class DiaryPalCompanionView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), Runnable {
  private val density: Float
    get() = resources.displayMetrics.density

  internal val body = EmmoPalBodyView(context)

  internal var skinColor: Int = ContextCompat.getColor(context, R.color.tipping_stats_text_color)
  private var speaking = false
  internal var animating = false
  /**
   * -1 moves left and 1 moves right; the body is also mirrored through scaleX = -direction.
   */
  private var direction = -1f
  private var wobblePhase = 0f
  private var hopHeight = 28f
  private var nextHopTime = 0L
  private var lastFrameTime = 0L
  /**
   * The JVM setter is renamed so that it does not clash with setEditorVisible, which adds pause
   * handling on top of the plain assignment.
   */
  @set:JvmName("editorVisibleValue")
  var editorVisible = false
  private var pauseUntil = 0L
  var gesture: DiaryPalCompanionGesture? = null
  var gestureStartTime = 0L

  init {
    clipChildren = true
    clipToPadding = true
    addView(
        body,
        LayoutParams((30 * density).toInt(), (34 * density).toInt(), Gravity.CENTER)
    )
    body.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
    isFocusable = true
    contentDescription = "${context.getString(2131952108)}. ${context.getString(2131952110)}"
    visibility = INVISIBLE
  }

  fun canUseAnimations(): Boolean {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      return ValueAnimator.areAnimatorsEnabled()
    }
    return Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) > 0f
  }

  private fun resetBodyPose() =
      with(body) {
        translationY = 0f
        rotation = 0f
        scaleY = 1f
      }

  fun resetState() {
    removeCallbacks(this)
    lastFrameTime = 0L
    gesture = null
    nextHopTime = SystemClock.uptimeMillis() + 1500L
    resetBodyPose()
    // A frame is scheduled only when all four conditions hold; otherwise the loop stays stopped
    // until the next resetState call.
    if (!editorVisible || !animating || !isAttachedToWindow || windowVisibility != VISIBLE) return
    postOnAnimation(this)
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    resetState()
  }

  override fun onDetachedFromWindow() {
    removeCallbacks(this)
    pauseUntil = 0L
    gesture = null
    super.onDetachedFromWindow()
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)
    val widthBase = 30 * density
    // The body keeps a height-to-width ratio of 1.1052631 and gets the width min(30dp,
    // (h-10dp)/ratio, w-8dp). For example, density 2, w 100 and h 60 give min(60, 36.2, 84), so
    // the body is 36px wide and 39px tall.
    val heightBound = (h - 10 * density) / 1.1052631f
    val widthConstraint = w - 8 * density
    val width = minOf(widthBase, (if (heightBound < 0f) 0f else heightBound), (if (widthConstraint < 0f) 0f else widthConstraint)).toInt()
    body.layoutParams = (body.layoutParams as LayoutParams).apply {
      this.width = width
      height = (width * 1.1052631f).toInt()
    }
  }

  override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
    super.onWindowFocusChanged(hasWindowFocus)
    resetState()
  }

  override fun onWindowVisibilityChanged(visibility: Int) {
    super.onWindowVisibilityChanged(visibility)
    if (childCount > 0) resetState()
  }

  override fun run() {
    if (!editorVisible || !animating || !isAttachedToWindow) return
    val now = SystemClock.uptimeMillis()
    // The first frame after a reset uses dt 0. Later gaps are capped at 0.066s, so a stalled frame
    // cannot cause a large jump.
    val dt = if (lastFrameTime == 0L) 0f else minOf((now - lastFrameTime).toFloat() / 1000f, 0.066f)
    lastFrameTime = now
    val usableWidth = minOf(width.toFloat(), 240 * density)
    // This is the travel allowed on each side of centre, less a 4dp margin. For example, density
    // 2, width 300px and body 60px give (300-60)/2-8 = 112px.
    var range = (usableWidth - body.width).toFloat() / 2f - 4 * density
    if (range < 0f) range = 0f
    body.translationX = body.translationX.coerceIn(-range, range)
    // While hidden, unfocused or with system animations off, the figure is held at rest and
    // checked every 150ms instead of every frame.
    if (!isShown || !hasWindowFocus() || !canUseAnimations()) {
      gesture = null
      resetBodyPose()
      postDelayed(this, 150L)
      return
    }
    val paused = now < pauseUntil
    // When a pause expires, nextHopTime is set to now, so stepping resumes on the same frame.
    if (!paused && pauseUntil != 0L) {
      pauseUntil = 0L
      nextHopTime = now
    }
    val gElapsed = (now - gestureStartTime).toFloat() / 1000f
    val gDur = 0.8f
    if (gesture != null && gElapsed >= gDur) {
      gesture = null
      resetBodyPose()
      nextHopTime = now + 1500L
    }
    val g = gesture
    if (g != null) {
      // gt rises from 0 to 1 and back to 0 over 0.8s. TILT uses four times that frequency, giving
      // two full ±8° swings.
      val gt = sin(gElapsed / gDur * Math.PI).toFloat()
      when (g) {
        DiaryPalCompanionGesture.BOUNCE -> body.translationY = -gt * 5 * density
        DiaryPalCompanionGesture.TILT -> body.rotation = sin(gElapsed / gDur * Math.PI * 4).toFloat() * 8
        DiaryPalCompanionGesture.BLINK -> body.scaleY = 1f - 0.12f * gt
      }
    } else if (paused) {
      resetBodyPose()
    } else if (speaking) {
      // Scales the height by ±1.25% with a period of 4800ms.
      body.scaleY = 1f + 0.0125f * sin(now / 2400.0 * Math.PI).toFloat()
    } else if (now >= nextHopTime && range >= 6 * density) {
      val toEdge = if (direction > 0f) range - body.translationX else body.translationX + range
      val desired = (hopHeight * density) * dt
      // Steps slow near the edge. With hopHeight 28, density 2 and dt 0.032, the full step is
      // 1.79px; with 10px left the factor is 0.15+10/24 ≈ 0.57, so the step is about 1.02px.
      val hop = minOf(toEdge, desired * minOf(1f, 0.15f + toEdge / (12 * density)))
      body.translationX = body.translationX + direction * hop
      body.scaleX = -direction
      wobblePhase += dt * 11
      body.translationY = -abs(sin(wobblePhase)) * 2.2f * density
      body.rotation = sin(wobblePhase) * 2f + direction * 1.4f
      // Within 0.3dp of the edge, the body snaps to the edge, turns round, picks a new speed
      // between 24 and 34, and waits 2 to 5 seconds.
      if (toEdge <= 0.3f * density) {
        body.translationX = direction * range
        direction = -direction
        hopHeight = Random.nextDouble(24.0, 34.0).toFloat()
        nextHopTime = Random.nextLong(2000L, 5001L) + now
        resetBodyPose()
      }
    }
    postDelayed(this, 32L)
  }

  fun setEditorVisible(visible: Boolean) {
    if (editorVisible == visible) return
    editorVisible = visible
    if (visible) {
      // Showing the editor holds the figure still for 3 seconds before it starts moving.
      pauseUntil = SystemClock.uptimeMillis() + 3000L
      gesture = null
      resetBodyPose()
    } else {
      pauseUntil = 0L
    }
    resetState()
  }

  internal fun setSpeaking(speaking: Boolean) {
    this.speaking = speaking
    resetBodyPose()
  }
}
