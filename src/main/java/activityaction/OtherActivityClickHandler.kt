/*
 * Index 0 chains into OtherActivityTask, so confirming the dialog, not the click itself, starts
 * the wallpaper file job; the text branch needs the activity's binding to be a
 * TitleBarListBinding.
 */
package activityaction

import emmo.diary.app.R
import android.view.View
import app.binding.TitleBarListBinding
import emmo.diary.app.activity.setting.OtherActivity
import emmo.diary.app.view.dialog.ContentDialog

// Handler for other activity interactions
// Performs different actions based on index: 0=wallpaper confirm dialog, else=text display
internal class OtherActivityClickHandler(
    private val activity: OtherActivity,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when(index) {
            0 -> {
                // The argument must be a View here, otherwise the cast throws.
                val view = arg as View
                val dialog = ContentDialog(activity, null)
                val title = activity.getString(R.string.notice)
                dialog.setTitle(title)
                val message = activity.getString(R.string.wallpaper_confirmation)
                dialog.setContent(message)
                dialog.onCheck = OtherActivityTask(activity, 1)
                dialog.show()
            }
            else -> {
                // A null or non-String argument throws ClassCastException in this branch.
                val text = arg as String
                val binding = activity.bindingHolder.get() as TitleBarListBinding
                binding.contentText.text = text
            }
        }
    }
}
