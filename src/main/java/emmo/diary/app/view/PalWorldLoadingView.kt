/*
 * Shows a full-screen loading panel with a progress bar, a percentage label, a retry button and a
 * bobbing top frame. setProgress updates the bar and label, animating the bar when system
 * animations are on. setRunning records whether loading is active and restarts the bob. The bob
 * runs only while running, not suppressed, visible, with bottomFrame shown and animations enabled.
 * restartAnimation rechecks these conditions and has to be called again after suppressed or
 * visibility changes, since nothing here watches them. Detaching calls setRunning(false), which
 * cancels the progress, bob and view animations.
 */
package emmo.diary.app.view

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.provider.Settings
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.core.view.isVisible
import app.binding.ProgressOverlayBinding
import kotlin.math.PI
import kotlin.math.sin

class PalWorldLoadingView constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    val binding = ProgressOverlayBinding.inflate(LayoutInflater.from(context), this, true)
    internal var running = false
    var suppressed = false
    var restartCount = 0
    private var shimmerAnimator: ValueAnimator? = null
    var progressAnimator: ValueAnimator? = null
    var onRetry: (() -> Unit)? = null

    init {
        setBackgroundColor(Color.rgb(0x84, 0xA0, 0x65))
        isClickable = true
        isFocusable = true
        binding.divider.background = GradientDrawable().apply {
            setColor(0x2E000000)
            cornerRadius = dpToPx(4f)
        }
        binding.button.background = GradientDrawable().apply {
            setColor(0xFFFFF6DE.toInt())
            cornerRadius = dpToPx(24f)
        }
        binding.button.setOnClickListener { onRetry?.invoke() }
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        // The container is 280dp wide but keeps 24dp of margin on each side on narrow screens: at
        // density 3 and 900 px, min(840, 756) = 756 px, and it is never negative.
        binding.container.layoutParams =
            binding.container.layoutParams.apply { this.width = minOf(dpToPx(280f).toInt(), width - dpToPx(48f).toInt()).coerceAtLeast(0) }
    }

    fun setProgress(progress: Double) {
        // Progress is kept in tenths of a percent: 0.4567 gives 456, shown as "45%" because the
        // integer division truncates; values outside 0..1 are clamped.
        val value = (progress.coerceIn(0.0, 1.0) * 1000).toInt()
        val animated = areAnimationsEnabled()
        binding.secondText.text = "${value / 10}%"
        // Cancelling first means a new animation starts from wherever the bar had reached.
        progressAnimator?.cancel()
        if (animated) {
            progressAnimator = ValueAnimator.ofInt(binding.progressBar.progress, value).apply {
                duration = 220
                addUpdateListener { binding.progressBar.progress = it.animatedValue as Int }
                start()
            }
        } else {
            binding.progressBar.progress = value
        }
    }

    fun setRunning(state: Boolean) {
        running = state
        // Stopping counts a restart and cancels the view and progress animations; restartAnimation
        // below then clears the bob.
        if (!state) {
            restartCount++
            animate().cancel()
            progressAnimator?.cancel()
        }
        restartAnimation()
    }

    override fun onDetachedFromWindow() {
        setRunning(false)
        super.onDetachedFromWindow()
    }

    fun restartAnimation() {
        // Every call first returns all animated frames to rest, so stopping never leaves a frame
        // lifted or scaled.
        shimmerAnimator?.cancel()
        shimmerAnimator = null
        binding.bottomFrame.translationX = 0f
        binding.topFrame.translationY = 0f
        binding.topFrame.scaleX = 1f
        binding.topFrame.scaleY = 1f
        binding.topFrame.rotation = 0f
        binding.divider.scaleX = 1f
        binding.divider.scaleY = 1f

        val shouldAnimate = running &&
            !suppressed &&
            isVisible &&
            binding.bottomFrame.isVisible &&
            areAnimationsEnabled()
        if (shouldAnimate) {
            // Phase runs from 0 to 4 over 2.8 s, so sin(phase·π) passes through two full periods
            // per cycle. Its negative halves are clamped to 0, giving two 0.7 s hops of up to 4dp,
            // each followed by 0.7 s at rest. At phase 0.5 the frame is 4dp up; at 1.5 it is at 0.
            shimmerAnimator = ValueAnimator.ofFloat(0f, 4f).apply {
                duration = 2_800L
                repeatCount = ValueAnimator.INFINITE
                interpolator = LinearInterpolator()
                addUpdateListener { animation ->
                    val phase = animation.animatedValue as Float
                    binding.topFrame.translationY = -sin(phase * PI.toFloat()).coerceAtLeast(0f) * dpToPx(4f)
                }
                start()
            }
        }
    }

    private fun areAnimationsEnabled(): Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        ValueAnimator.areAnimatorsEnabled()
    } else {
        // Before API 26 the global animator duration scale is read instead: 0 means animations are
        // off, and a missing setting counts as on.
        Settings.Global.getFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 1f) != 0f
    }

    fun dpToPx(dp: Float): Float = dp * resources.displayMetrics.density
}
