/*
 * Puts image load results into an ImageView and lets an animated drawable run only while the
 * observed lifecycle is started. Load start, success and error all go through setImageResult. That
 * method turns the Loader into a drawable with PalTextHelper, or clears the image when the Loader
 * is null. onStart and onStop flip isStarted and resync the animation, and the other lifecycle
 * hooks do nothing. Equality and hash depend only on the view, so two targets wrapping the same
 * ImageView compare equal.
 */
package image

import imagedata.Loader
import imagedata.PalTextHelper

import android.graphics.drawable.Animatable
import android.widget.ImageView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

internal class ImageViewTarget(
    override val view: ImageView
) : ImageLoadCallback, ImageTarget, DefaultLifecycleObserver {

    /**
     * Starts false, so a drawable set before onStart stays stopped until the lifecycle reaches
     * started.
     */
    private var isStarted = false

    override fun onCreate(owner: LifecycleOwner) {}

    /**
     * Errors take the same path as success; a null Loader clears the view.
     */
    override fun onError(k: Loader?) {
        setImageResult(k)
    }

    override fun onResume(owner: LifecycleOwner) {}

    override fun onPause(owner: LifecycleOwner) {}

    override fun onLoadStart(k: Loader?) {
        setImageResult(k)
    }

    override fun onSuccess(k: Loader?) {
        setImageResult(k)
    }

    /** Synchronize the state of any [Animatable] drawables with the lifecycle of this target. */
    private fun syncAnimation() {
        val drawable = view.drawable
        if (drawable is Animatable) {
            // Synchronize the state of any animatable drawables with our current state.
            if (isStarted) drawable.start() else drawable.stop()
        }
    }

    private fun setImageResult(k: Loader?) {
        val drawable = if (k != null) PalTextHelper.toDrawable(k, view.resources) else null
        (view.drawable as? Animatable)?.stop() // Stop the current animation before replacing the drawable.
        view.setImageDrawable(drawable)
        // Applies the current isStarted to the new drawable, so an animation set while the
        // lifecycle is stopped does not run.
        syncAnimation()
    }

    override fun onDestroy(owner: LifecycleOwner) {}

    override fun onStart(owner: LifecycleOwner) {
        isStarted = true
        syncAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        isStarted = false
        syncAnimation()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ImageViewTarget) return false
        if (view != other.view) return false
        return true
    }

    override fun hashCode(): Int {
        return view.hashCode()
    }

    override fun toString(): String {
        return "ImageViewTarget(view=$view)"
    }
}
