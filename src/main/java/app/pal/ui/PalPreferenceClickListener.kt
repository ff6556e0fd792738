/*
 * Callback for the preference screen, chosen by clickType. Type 0 opens a PrivacyOptionPicker. Any
 * other type takes a PWWorld, stores it as the activity's prefs and shows that world's permission
 * status text in the title.
 */
package app.pal.ui

import android.view.View
import app.net.result.PWWorld
import emmo.diary.app.activity.pal.EmmoPalPreferenceActivity

internal class PalPreferenceClickListener (
    private val activity: EmmoPalPreferenceActivity,
    private val clickType: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (clickType) {
            0 -> {
                val view = value as View
                PrivacyOptionPicker(activity).apply {
                    showDefaultAnim = true
                    dimDismiss = true
                }.show()
            }

            else -> {
                // A null world is ignored, leaving prefs and the title unchanged.
                val world = value as PWWorld?
                world?.let {
                    activity.prefs = it
                    activity.bindingHolder.requireBinding().titleText.text =
                        activity.getStatusText(it.worldAccessPermission)
                }
            }
        }
    }
}
