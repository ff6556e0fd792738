/*
 * Reacts to the end of an animation on the gacha screen. For kind 0 it gives haptic feedback,
 * opens a transparent result dialog, starts an endless shake on its box and asks the view model to
 * open the box with the given currency. For that kind, first must be the PalGachaActivity and
 * second the CurrencyType. Other kinds ignore the end event, and the start and cancel handlers
 * only defer to the base class.
 */
package app.pal.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.os.Build
import android.os.VibrationEffect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import app.AppBootstrap
import app.net.result.CurrencyType
import emmo.diary.app.activity.pal.PalGachaActivity
import emmo.diary.app.view.dialog.TransparentDialog

/**
 * 动画监听，由 [kind] 决定处理方式。
 */
class PalAnimatorListener(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : AnimatorListenerAdapter() {

    override fun onAnimationCancel(animation: Animator) {
        super.onAnimationCancel(animation)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val activity = first as PalGachaActivity
                if (AppBootstrap.vibrateEnabled) {
                    // Vibration errors are swallowed so the dialog still opens.
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            // On API 26 and later, even slots vibrate at default amplitude and odd
                            // slots are silent. That gives six 30 ms pulses with 120 ms gaps,
                            // about 900 ms in all, played once because repeat is -1.
                            val timings = LongArray(12) { i -> if (i % 2 == 0) 30L else 120L }
                            val amplitudes = IntArray(12) { i -> if (i % 2 == 0) VibrationEffect.DEFAULT_AMPLITUDE else 0 }
                            activity.vibrator?.vibrate(VibrationEffect.createWaveform(timings, amplitudes, -1))
                        } else {
                            @Suppress("DEPRECATION")
                            activity.vibrator?.vibrate(longArrayOf(30, 120, 30, 120, 30, 120, 30, 120, 30, 120, 30, 120), -1)
                        }
                    } catch (e: Exception) {
                        // 忽略震动失败
                    }
                }

                activity.releaseResources()

                val transDialog = TransparentDialog(activity, null)
                val binding = transDialog.binding
                // The panel starts fully transparent with empty images. The dialog and its binding
                // are then stored on the activity so it can reach them later.
                binding.panel.root.alpha = 0f
                val result = binding.panel
                result.secondImageView.setImageDrawable(null)
                result.firstImageView.setImageDrawable(null)
                transDialog.show()
                activity.dialog = transDialog
                activity.resultBinding = binding

                // 开盒动画（抖动）
                val box = binding.innerFrame
                // Any earlier animator is cancelled first. The new shake swings between plus and
                // minus 6 degrees, easing to 0 over 700 ms, and repeats forever until
                // activity.animator is cancelled.
                activity.animator?.cancel()
                val shake = ObjectAnimator.ofFloat(
                    box, View.ROTATION,
                    -6f, 6f, -5f, 5f, -3f, 3f, 0f
                )
                shake.duration = 700L
                shake.repeatCount = ValueAnimator.INFINITE
                shake.interpolator = AccelerateDecelerateInterpolator()
                shake.start()
                activity.animator = shake
                activity.viewModel.openBox(second as CurrencyType)
            }
            else -> Unit
        }
    }

    override fun onAnimationStart(animation: Animator) {
        super.onAnimationStart(animation)
    }
}
