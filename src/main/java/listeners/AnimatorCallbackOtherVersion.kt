// Branches of AnimatorCallback written for another version of the app: no caller in this tree constructs
// these kinds; kept out of the build (README).
package listeners

import android.animation.Animator
import stickers.Sticker
import widgets.AnimatorHolder

internal fun AnimatorCallback.otherVersionKind4(animator: Animator) {
        when (kind) {
            4 -> {
                val callback = owner as AnimatorHolder
                callback.invoke()
                // The holder runs first; the follow-up animator starts only after it returns.
                callback.followUpAnimator.start()
            }
        }
}

internal fun AnimatorCallback.otherVersionKind9(animator: Animator) {
        when (kind) {
            9 -> {
                (owner as Sticker).onAnimatorEnded()
                // Removing itself stops later runs of this animator from calling the sticker
                // again.
                animator.removeListener(this)
            }
        }
}
