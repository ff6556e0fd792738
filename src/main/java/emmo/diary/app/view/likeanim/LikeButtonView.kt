/*
 * Shows an outline or filled heart for the checked state. When the state turns from unchecked to
 * checked after layout, one AnimatorSet plays a burst: the ring grows and is then hollowed out,
 * the dots fly out, and the heart scales back up from a fifth of its size.
 */
package emmo.diary.app.view.likeanim

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import emmo.diary.app.R
import emmo.diary.app.databinding.ViewLikeButtonBinding

/** Like (praise) button: a heart that bursts with a ring and dots when it becomes checked. */
class LikeButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    private val binding = ViewLikeButtonBinding.inflate(LayoutInflater.from(context), this)
    private var animator: AnimatorSet? = null

    private var checked = false

    var isChecked: Boolean
        get() = checked
        /**
         * The setter would otherwise compile to the same JVM method as setChecked(Boolean).
         */
        @JvmName("setCheckedState") set(value) = setChecked(value)

    init {
        setChecked(false)
    }

    fun setChecked(value: Boolean) {
        // The burst plays only on a change to checked once the view is laid out, so the call in
        // init and re-checking an already checked heart do not animate.
        val burst = value && !checked && isLaidOut
        checked = value
        binding.ivStar.setImageResource(if (value) R.drawable.ic_heart_fill else R.drawable.ic_heart)
        if (burst) burst()
    }

    private fun burst() {
        // Cancelling the running set first stops two bursts from driving the same properties at
        // once.
        animator?.cancel()
        animator = AnimatorSet().apply {
            playTogether(
                ObjectAnimator.ofFloat(binding.vCircle, "outerCircleRadiusProgress", 0.1f, 1f).setDuration(250),
                ObjectAnimator.ofFloat(binding.vCircle, "innerCircleRadiusProgress", 0.1f, 1f).setDuration(200).apply { startDelay = 200 },
                ObjectAnimator.ofFloat(binding.vDotsView, "currentProgress", 0f, 1f).setDuration(900).apply { startDelay = 50 },
                ObjectAnimator.ofFloat(binding.ivStar, SCALE_X, 0.2f, 1f).setDuration(350).apply { startDelay = 250 },
                ObjectAnimator.ofFloat(binding.ivStar, SCALE_Y, 0.2f, 1f).setDuration(350).apply { startDelay = 250 }
            )
            start()
        }
    }
}
