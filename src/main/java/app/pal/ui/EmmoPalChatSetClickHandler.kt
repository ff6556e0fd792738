/*
 * Serves as one callback type for several events of the pal chat settings screen, with behaviour
 * picked by the action code fixed at construction. Codes 0 and 1 open the PalChatSetBinder dialog
 * for the current profile with its flag set or clear, and code 2 opens the status section. Codes 3
 * to 5 store incoming data and rebind, and any other code reads its argument as a busy flag.
 */
package app.pal.ui

import app.binding.SettingsItemBinding
import app.net.result.EMPal
import app.net.result.PWWorld
import emmo.diary.app.activity.pal.EmmoPalChatSetActivity

internal class EmmoPalChatSetClickHandler(
    private val activity: EmmoPalChatSetActivity,
    private val clickAction: Int
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (clickAction) {
      0 -> {
        activity.profile?.let { pal ->
            PalChatSetBinder(activity, true, pal).apply {
                showDefaultAnim = true
                dimDismiss = true
                show()
            }
        }
      }

      1 -> {
        activity.profile?.let { pal ->
            PalChatSetBinder(activity, false, pal).apply {
                showDefaultAnim = true
                dimDismiss = true
                show()
            }
        }
      }

      2 -> {
        val profileStatus = activity.profileStatus
        // With no status loaded there is nothing to show, so a refresh is requested instead of
        // opening the section.
        if (profileStatus == null) {
            activity.viewModel.refresh()
        } else {
            PalChatSetSection(activity, profileStatus).apply {
                showDefaultAnim = true
                dimDismiss = true
                show()
            }
        }
      }

      3 -> {
        activity.profile = it as EMPal?
        activity.bindProfile()
      }

      4 -> {
        activity.bindProfile()
      }

      5 -> {
        val ct = it as PWWorld?
        activity.profileStatus = ct
        val thirdLabel = (activity.bindingHolder.binding as SettingsItemBinding).thirdLabel
        val statusText = if (ct != null) activity.getStatusText(ct.worldAccessPermission) else null
        // A null status, or one with no status text, leaves the label empty.
        thirdLabel.text = statusText ?: ""
      }

      else -> {
        val busy = it as Boolean
        (activity.bindingHolder.binding as SettingsItemBinding).thirdContainer.isEnabled = !busy
      }
    }
    }
}
