// Branches of WorldCallbacks written for another version of the app: no caller in this tree constructs
// these kinds; kept out of the build (README).
package app.world.flower

import android.view.View
import app.binding.ItemCardBinding
import app.binding.LayoutClickRowBinding
import emmo.diary.app.adapter.ActionItemAdapter
import emmo.diary.app.adapter.PalEmailAdapter

/**
 * Kind 10 fakes a tap on the row's click target, which runs whatever click listener it has; every
 * other kind returns Unit.
 */
internal fun WorldCallbacks.otherVersionKind10(value: Any?): Any? {
        return when (kind) {
            10 -> {
                (target as LayoutClickRowBinding).clickTarget.performClick()
                Unit
            }
            else -> Unit
        }
}

internal fun WorldCallbacks.otherVersionKind12(value: Any?): Any? {
        return when (kind) {
            12 -> {
                val adapter = target as ActionItemAdapter
                val item = adapter.currentItem
                // Without a current item the adapter is not called.
                if (item != null) {
                    adapter.onItemAction(item)
                }
                Unit
            }
            else -> Unit
        }
}

internal fun WorldCallbacks.otherVersionKind13(value: Any?): Any? {
        return when (kind) {
            13 -> {
                (target as ItemCardBinding).indicator.visibility =
                    if (value as Boolean) View.VISIBLE else View.INVISIBLE
                Unit
            }
            else -> Unit
        }
}

internal fun WorldCallbacks.otherVersionKind14(value: Any?): Any? {
        return when (kind) {
            14 -> {
                (target as PalEmailAdapter).onAction()
                Unit
            }
            else -> Unit
        }
}
