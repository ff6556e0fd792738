/*
 * Drives a loading animation from a ValueAnimator. In mode 0 the animated float runs through four
 * hop segments: bottomFrame slides across the horizontal stops 0, 1, 0, -1, 0, while topFrame
 * jumps, squashes, tilts and mirrors in each segment. Any other mode copies an Int animated value
 * into progressBar.
 */
package app.diary.ui

import android.animation.ValueAnimator
import emmo.diary.app.view.PalWorldLoadingView

class LoadingViewUpdateListener(
    private val view: PalWorldLoadingView,
    private val mode: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Mode 0 drives the hopping figure; any other mode drives the progress bar.
        when (mode) {
            0 -> {
                val progress = animation.animatedValue as Float
                // The whole part is capped at 3, so a value of 4.0 gives segment 3 with
                // segmentProgress 1.0. This keeps segment + 1 inside the five-entry stops array.
                // For example, 2.5 gives segment 2 and 0.5.
                val segment = progress.toInt().coerceAtMost(3)
                val segmentProgress = progress - segment
                // Holds the first and last 15% of each segment at 0 and 1. For example, 0.5 maps
                // to (0.35 / 0.70) = 0.5.
                val easedProgress = ((segmentProgress - 0.15f) / 0.70f).coerceIn(0.0f, 1.0f)
                // Smoothstep 3t² − 2t³ eases the start and end of each move; 0.5 stays 0.5.
                val smoothStep = easedProgress * easedProgress * (3.0f - 2.0f * easedProgress)
                val horizontalStops = floatArrayOf(0.0f, 1.0f, 0.0f, -1.0f, 0.0f)
                // Up to 48dp, but capped at half the free width between middleFrame and
                // bottomFrame minus 8dp, and never below zero.
                val amplitude = view.dpToPx(48.0f).coerceAtMost(
                    (
                        (
                            view.binding.middleFrame.width -
                                view.binding.bottomFrame.width
                        ) / 2.0f -
                            view.dpToPx(8.0f)
                    ).coerceAtLeast(0.0f)
                )
                // Interpolates between consecutive stops. Segment 2 at 0.5 gives 0 + (−1 − 0) ×
                // 0.5 = −0.5 × amplitude.
                view.binding.bottomFrame.translationX =
                    (
                        horizontalStops[segment] +
                            (
                                horizontalStops[segment + 1] -
                                    horizontalStops[segment]
                            ) * smoothStep
                    ) * amplitude

                // A parabola that is 0 at both ends of the move and peaks at 1 when easedProgress
                // is 0.5.
                val airborne = 4.0f * easedProgress * (1.0f - easedProgress)
                // Ramps 1→0 over the first 15% and 0→1 over the last 15%; segmentProgress 0.9
                // gives 0.33.
                val takeoff = if (segmentProgress < 0.15f) {
                    1.0f - segmentProgress / 0.15f
                } else if (segmentProgress > 0.85f) {
                    (segmentProgress - 0.85f) / 0.15f
                } else {
                    0.0f
                }
                // Rises up to 18dp in the air and dips up to 2dp down at takeoff and landing.
                view.binding.topFrame.translationY =
                    -view.dpToPx(18.0f) * airborne + takeoff * view.dpToPx(2.0f)
                // Widens and flattens at takeoff, then narrows and stretches in the air.
                view.binding.topFrame.scaleX = 1.0f + 0.06f * takeoff - 0.02f * airborne
                view.binding.topFrame.scaleY = 1.0f - 0.06f * takeoff + 0.04f * airborne

                // Segments 0 and 3 are the ones where translationX increases. They get −1, which
                // mirrors rightIcon and image and flips the tilt sign.
                val fallDirection = if (segment == 0 || segment == 3) -1.0f else 1.0f
                view.binding.topFrame.rotation = -3.0f * fallDirection * airborne
                view.binding.rightIcon.scaleX = fallDirection
                view.binding.image.scaleX = fallDirection
                // Shrinks evenly by up to 28% at the top of the hop.
                view.binding.divider.scaleX = 1.0f - 0.28f * airborne
                view.binding.divider.scaleY = view.binding.divider.scaleX
            }
            else -> {
                // This branch needs an animator built with int values; otherwise the cast throws
                // ClassCastException.
                view.binding.progressBar.progress = animation.animatedValue as Int
            }
        }
    }
}
