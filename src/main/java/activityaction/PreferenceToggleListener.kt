/*
 * Listens for a switch's checked change and writes the new state to a boolean setting chosen by
 * checkIndex. Indices 0 to 4 each have their own key, and any other index, such as 5 or -1, writes
 * "EMMO.timeMachine.isEnabled". Indices 2, 3 and 4 also set a field on AppBootstrap before
 * persisting, so code that reads those fields sees the change without reading storage again.
 */
package activityaction

import android.widget.CompoundButton
import app.AppBootstrap
import emmo.diary.app.EmmoApplication
import emmo.diary.app.activity.setting.PreferenceActivity

class PreferenceToggleListener(
    val checkIndex: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        // checkIndex is fixed at construction, so one listener instance serves one switch.
        when (checkIndex) {
            0 -> {
                PreferenceActivity.DEFAULT_VALUE
                val appCtx: EmmoApplication = AppBootstrap.application
                AppBootstrap.putBoolean2("EMMO.palFeature.isEnabled", isChecked)
            }

            1 -> {
                PreferenceActivity.DEFAULT_VALUE
                val appCtx: EmmoApplication = AppBootstrap.application
                AppBootstrap.putBoolean2("emmo.play.enabled", isChecked)
            }

            2 -> {
                PreferenceActivity.DEFAULT_VALUE
                val appCtx: EmmoApplication = AppBootstrap.application
                // The field is updated before the write, so it changes even if putBoolean2 fails.
                AppBootstrap.vibrateEnabled = isChecked
                AppBootstrap.putBoolean2("set_vibrate_v2", isChecked)
            }

            3 -> {
                PreferenceActivity.DEFAULT_VALUE
                val appCtx: EmmoApplication = AppBootstrap.application
                AppBootstrap.holidayAnim = isChecked
                AppBootstrap.putBoolean2("set_holiday_anim", isChecked)
            }

            4 -> {
                PreferenceActivity.DEFAULT_VALUE
                val appCtx: EmmoApplication = AppBootstrap.application
                AppBootstrap.greetingEnabled = isChecked
                AppBootstrap.putBoolean2("set_greeting", isChecked)
            }

            else -> {
                // Unlike the numbered cases, this fallback touches no in-memory field and only
                // persists the value.
                val appCtx: EmmoApplication = AppBootstrap.application
                AppBootstrap.putBoolean2("EMMO.timeMachine.isEnabled", isChecked)
            }
        }
    }

}
