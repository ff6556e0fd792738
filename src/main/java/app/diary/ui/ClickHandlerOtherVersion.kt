/*
 * Runs one click action chosen by kind: flips a post holder's toggle, restarts a world animation,
 * hands the click to a search bar or a binding's root view, or opens the system details screen for
 * the app's own package. onClick maps each kind to a private getter or method, and reading one of
 * the Unit properties is what runs its action. A kind that is not listed does nothing. target is
 * cast to the type each kind expects, so a mismatch throws ClassCastException.
 */
package app.diary.ui

// Branches of ClickHandler written for another version of the app: no caller in this tree constructs
// these kinds (8, 12, 14, 18, 20, 26, 27); kept out of the build (README).

import app.activityresult.ActivityStack
import app.animation.ClickTarget
import app.animation.PostListAdapterHolder
import app.binding.OptionItemBinding
import app.binding.OptionRowBinding
import app.galretec.callbacks.CropButtonClickListener
import app.input.SearchBar2
import android.view.View
import app.util.ArrayUtils
import emmo.diary.app.R
import emmo.diary.app.view.galretec.ui.PuzzleActivity

internal class ClickHandlerOtherVersion(val target: Any, val kind: Int) {
    fun onClick(view: View) {
        when (kind) {
            8 -> value8
            12 -> value12(view)
            14 -> value14
            18 -> value18
            20 -> value20
            26 -> value26
            27 -> value27
        }
    }

    /**
     * This is a getter, not a stored value: every read flips the toggle again, so true becomes
     * false and back.
     */
    private val value8: Unit
        get() {
            val holder = target as PostListAdapterHolder
            holder.setToggled(!holder.isToggled)
        }

    private fun value12(view: View) {
        val clickTarget = target as ClickTarget
        // Running animations are cancelled before either one starts, so the two never run
        // together; a view with neither id only stops them.
        clickTarget.cancelAnimations()
        if (view.id == R.id.ivInitWorld) {
            clickTarget.initWorldAnimator.start()
            return
        }
        if (view.id == R.id.ivEnterWorld) {
            clickTarget.enterWorldAnimator.start()
        }
    }

    private val value14: Unit
        get() {
            (target as SearchBar2).handleIconClick()
        }

    private val value18: Unit
        get() {
            (target as OptionItemBinding).rootView.performClick()
        }

    private val value20: Unit
        get() {
            (target as OptionRowBinding).rootView.performClick()
        }

    private val value26: Unit
        get() {
            // The activity must also be a PuzzleActivity, or the cast throws.
            val activity = (target as ActivityStack).activity as PuzzleActivity
            ArrayUtils.openAppDetails(activity, activity.packageName)
        }

    private val value27: Unit
        get() {
            val activity = (target as CropButtonClickListener).activity
            ArrayUtils.openAppDetails(activity, activity.packageName)
        }

}
