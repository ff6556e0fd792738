/*
 * Walks an overlay through a fixed list of steps, each with a message, an optional icon and an
 * arrow toward a target view. A tap anywhere advances stepIndex and calls showStep; on the last
 * step it calls onFinish instead. showStep fills the bubble and requests layout. onLayout then
 * calls layoutBubble, which sizes the bubble and places it and its arrow beside the view returned
 * by targetForStep. The bubble is kept within the safe insets and below topContentBoundary.
 * Nothing here calls showStep at start, so a step's content appears only once it has been called.
 */
package emmo.diary.app.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.core.graphics.Insets
import androidx.core.view.isVisible
import emmo.diary.app.databinding.ViewPalWorldGuideOverlayBinding
import emmo.diary.app.R
import app.diary.ui.Step
import app.diary.ui.StepArrow

class PalWorldGuideOverlayView
constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {
    private val binding = ViewPalWorldGuideOverlayBinding.inflate(LayoutInflater.from(context), this, true)
    // The index passed to targetForStep and onStepChanged is the position in this list; a null
    // icon hides the icon group and NONE hides the arrow.
    val steps = listOf(
        Step(R.string.intro_drawer_walkthrough_welcome_message, null, StepArrow.NONE),
        Step(R.string.intro_drawer_walkthrough_icons_message, R.drawable.intro_active_day, StepArrow.TRAILING),
        Step(R.string.pal_world_guide_letters, R.drawable.paper, StepArrow.TRAILING),
        Step(R.string.pal_world_guide_meadow, R.drawable.meadow, StepArrow.TRAILING),
        Step(R.string.pal_world_guide_layers, R.drawable.layer2, StepArrow.TRAILING),
        Step(R.string.intro_drawer_walkthrough_calendar_message, R.drawable.layer, StepArrow.BOTTOM),
        Step(R.string.intro_drawer_walkthrough_conclusion_message, null, StepArrow.NONE)
    )
    var stepIndex = 0
    // Truncates toward zero: 6dp at density 2.625 gives 15 px, not 16.
    fun dpToPx(dp: Int): Int = (dp * resources.displayMetrics.density).toInt()
    var bubbleShown = false

    var topContentBoundary: View? = null
    // Setting insets lifts the hint text above the bottom inset and requests layout, so
    // layoutBubble recomputes its bounds.
    var safeInsets: Insets = Insets.NONE
        set(insets) {
            field = insets
            binding.tvClickAnywhere.layoutParams = (binding.tvClickAnywhere.layoutParams as LayoutParams).apply {
                bottomMargin = dpToPx(24) + insets.bottom
            }
            requestLayout()
        }
    var targetForStep: ((Int) -> View?)? = null
    var onStepChanged: ((Int) -> Unit)? = null
    var onFinish: (() -> Unit)? = null

    init {
        clipChildren = false
        clipToPadding = false
        isClickable = true
        isFocusable = true
        // Because onInterceptTouchEvent always returns true, every tap on the overlay lands here,
        // whatever child lies under it.
        setOnClickListener {
            if (stepIndex < steps.lastIndex) {
                stepIndex++
                showStep(true)
            } else {
                onFinish?.invoke()
            }
        }
    }

    /** Bounds of a shown, non-empty view relative to this overlay, or null. */
    fun viewRect(view: View?): Rect? {
        // Hidden or zero-width views give null, which layoutBubble treats as having no target and
        // centres the bubble.
        val shown = view?.takeIf { it.isShown && it.width > 0 } ?: return null
        val viewLocation = IntArray(2)
        val ownLocation = IntArray(2)
        // Subtracting the two screen positions works for a view anywhere in the window, not only a
        // child of this overlay.
        shown.getLocationOnScreen(viewLocation)
        getLocationOnScreen(ownLocation)
        val left = viewLocation[0] - ownLocation[0]
        val top = viewLocation[1] - ownLocation[1]
        return Rect(left, top, left + shown.width, top + shown.height)
    }

    fun layoutBubble() {
        // Waits until the overlay has a size; the next layout pass calls this again.
        if (width <= 0 || height <= 0) return

        val step = steps[stepIndex]
        val target = viewRect(targetForStep?.invoke(stepIndex))
        val overlayPadding = dpToPx(16)
        val bubbleGap = dpToPx(24)
        val left = safeInsets.left + overlayPadding
        val right = width - safeInsets.right - overlayPadding
        // The top bound is the safe inset or the bottom of topContentBoundary, whichever is
        // further down, plus padding.
        val top = maxOf(safeInsets.top, viewRect(topContentBoundary)?.bottom ?: 0) + overlayPadding
        // The bottom bound leaves room for the hint text plus 48dp.
        val bottom = height - safeInsets.bottom - binding.tvClickAnywhere.height - dpToPx(48)
        // Width is at most 214dp. For a TRAILING target it must also fit left of the target. E.g.
        // at density 3, width 1080 and no insets, a target at left 800 gives min(642, 800 - 72 -
        // 48 = 680) = 642 px.
        val bubbleWidth = minOf(
            dpToPx(214),
            (if (step.arrow == StepArrow.TRAILING && target != null) target.left - bubbleGap - left else right - left)
                .coerceAtLeast(1)
        )

        // Resizing the bubble triggers another layout pass, which positions it.
        if (binding.layoutBubbleContent.layoutParams.width != bubbleWidth) {
            binding.layoutBubbleContent.layoutParams = binding.layoutBubbleContent.layoutParams.apply { width = bubbleWidth }
            return
        }

        val bubble = binding.layoutBubbleContainer
        val arrow = binding.ivArrow
        // Horizontally, the bubble is centred with no target, ends bubbleGap left of the target
        // for TRAILING, and is otherwise centred on the target; it is then clamped to the side
        // bounds. In the example it sits at x = 800 - 72 - 642 = 86, within 48..390; maxOf keeps
        // the range valid when the bubble is wider than the space.
        bubble.x = when {
            target == null -> (width - bubble.width) / 2f
            step.arrow == StepArrow.TRAILING -> (target.left - bubbleGap - bubble.width).toFloat()
            else -> target.exactCenterX() - bubble.width / 2f
        }.coerceIn(left.toFloat(), maxOf(left, right - bubble.width).toFloat())
        // Vertically, the bubble sits 40% down the free area with no target, bubbleGap above the
        // target for BOTTOM, and otherwise is centred on the target; it is clamped the same way.
        bubble.y = when {
            target == null -> top + (bottom - top) * 0.4f - bubble.height / 2f
            step.arrow == StepArrow.BOTTOM -> (target.top - bubbleGap - bubble.height).toFloat()
            else -> target.exactCenterY() - bubble.height / 2f
        }.coerceIn(top.toFloat(), maxOf(top, bottom - bubble.height).toFloat())

        // Without a target the arrow's offsets stay as they were.
        if (target == null) return
        if (step.arrow == StepArrow.TRAILING) {
            // For TRAILING the arrow sits on the bubble's right edge, overlapping it by 6dp, with
            // offsets taken from the corner set by the TOP|LEFT gravity.
            arrow.translationX = (bubble.width - dpToPx(6)).toFloat()
            // The arrow follows the target's vertical centre but keeps an inset from the bubble's
            // ends: 38dp, or half the spare height if that is smaller. E.g. a 300 px bubble, a 60
            // px arrow and density 3 give inset = min(114, 120) = 114, so translationY stays
            // within 114..126.
            val inset = minOf(dpToPx(38), ((bubble.height - arrow.height) / 2).coerceAtLeast(0))
            arrow.translationY = (target.exactCenterY() - bubble.y - arrow.height / 2f)
                .coerceIn(inset.toFloat(), maxOf(inset, bubble.height - arrow.height - inset).toFloat())
        } else {
            // Otherwise the arrow hangs below the bubble and follows the target's horizontal
            // centre under the same inset rule.
            val inset = minOf(dpToPx(38), ((bubble.width - arrow.width) / 2).coerceAtLeast(0))
            arrow.translationX = (target.exactCenterX() - bubble.x - arrow.width / 2f)
                .coerceIn(inset.toFloat(), maxOf(inset, bubble.width - arrow.width - inset).toFloat())
            arrow.translationY = (bubble.height - dpToPx(6)).toFloat()
        }
    }

    fun showStep(animate: Boolean) {
        val step = steps[stepIndex]
        // Runs before the content and layout change; layoutBubble reads targetForStep only on the
        // following layout pass.
        onStepChanged?.invoke(stepIndex)
        binding.infoSubText.setText(step.textRes)
        binding.goGroup.isVisible = step.iconRes != null
        step.iconRes?.let(binding.goIcon::setImageResource)
        binding.ivArrow.isVisible = step.arrow != StepArrow.NONE
        binding.ivArrow.rotation = if (step.arrow == StepArrow.TRAILING) -90f else 0f
        // TOP|LEFT gravity makes the translations set in layoutBubble plain offsets from the
        // corner.
        binding.ivArrow.layoutParams = (binding.ivArrow.layoutParams as LayoutParams).apply {
            gravity = Gravity.TOP or Gravity.LEFT
        }
        binding.tvClickAnywhere.run {
            isVisible = true
            // The last step shows a different label, since the next tap calls onFinish instead of
            // advancing.
            setText(if (stepIndex == steps.lastIndex) R.string.theme_underline_viewer_hide else R.string.common_next)
        }

        binding.layoutBubbleContainer.run {
            animate().cancel()
            // An animated step starts invisible, so the bubble is not seen at its old position
            // before layout moves it.
            alpha = if (animate) 0f else 1f
        }
        bubbleShown = animate
        requestLayout()
        if (animate) {
            // Fades the bubble in after layout unless the step changed meanwhile.
            val shownStep = stepIndex
            post { if (stepIndex == shownStep) binding.layoutBubbleContainer.animate().alpha(1f) }
        }
    }

    override fun onDetachedFromWindow() {
        // Stops pending animations so none runs on a detached view.
        animate().cancel()
        binding.layoutBubbleContainer.animate().cancel()
        super.onDetachedFromWindow()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // While visible, every layout pass repositions the bubble; this is also how the width
        // change made in layoutBubble takes effect.
        if (isVisible) {
            layoutBubble()
        }
    }

    // Children never receive touches; every tap goes to the overlay's own click listener.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean = true
}
