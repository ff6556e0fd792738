package app.diary.ui

// Members of IndicatorAnimatorUpdateListener that are decompiled library internals (the ring animation of
// androidx's CircularProgressDrawable). Nothing of the app builds this kind and the library classes it was
// written against are not in the tree, so this file stays on excluded-sources.txt.

/**
 * The drawable kind of the listener.
 */
fun IndicatorAnimatorUpdateListener(
           drawable: q2.d_2,
            state: q2.c_2
) = IndicatorAnimatorUpdateListener(state, drawable, IndicatorAnimatorUpdateListener.TYPE_DRAWABLE)

internal fun IndicatorAnimatorUpdateListener.onDrawableAnimationUpdate(animation: android.animation.ValueAnimator) {
        when (type) {
            TYPE_DRAWABLE -> {
                // This branch expects a Float animator. An Int animator here throws
                // ClassCastException.
                val fraction = animation.animatedValue as Float
                val drawable = drawable as q2.d_2
                val state = indicatorTab as q2.c_2

                q2.d_2.d(fraction, state)
                drawable.a(fraction, state, false)
                drawable.invalidateSelf()
            }
        }
}
