package app.diary.ui

// Kinds of AnimatorUpdateHandler.onAnimationUpdate that are decompiled library internals (Lottie's drawable
// progress updates and two other library views). No app caller builds these kinds and the library classes
// they were written against are not in the tree, so this file stays on excluded-sources.txt.

import android.animation.ValueAnimator

internal fun AnimatorUpdateHandler.onLibraryAnimationUpdate(animation: ValueAnimator) {
    when (kind) {
      6 -> {
        // A null animated value is passed through to G unchanged.
        val frame = animation.animatedValue as Float?
        target as X1.e_2
        target.G = frame
        target.invalidate(target.b)
      }
      7 -> { val opacity = animation.animatedValue as Float; (target as Z4.j).d.setAlpha(opacity) }
      else -> {
        with(target as j3.t_2) {
          // A null M counts as AUTOMATIC, so only ENABLED redraws directly.
          when (M ?: j3.a_2.AUTOMATIC) {
            j3.a_2.ENABLED -> invalidateSelf()
            else -> p?.r(c.b())
          }
        }
      }
    }
}
