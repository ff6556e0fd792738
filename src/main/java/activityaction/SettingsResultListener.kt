/*
 * Receives a launched activity's ActivityResult for the password setting. Mode 0 unchecks the
 * password checkbox when the result is not OK; any other mode writes the "set_pwd" entry through
 * AppBootstrap on OK and otherwise re-checks the box.
 */
package activityaction

import android.app.Activity
import app.AppBootstrap
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.binding.ProfileBinding
import emmo.diary.app.EmmoApplication
import emmo.diary.app.activity.setting.SettingsActivity

class SettingsResultListener(
    val activity: SettingsActivity,
    val mode: Int
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(o: Any?) {
        val result = o as ActivityResult
        when (mode) {
        0 -> {
            if (result.resultCode != Activity.RESULT_OK) {
                // The listener is detached while the state is set, because a CompoundButton
                // notifies its change listener on programmatic changes too; without this,
                // pwdCheckedListener would react to the revert.
                val holder = activity.bindingHolder
                (holder.requireBinding() as ProfileBinding).checkBox.setOnCheckedChangeListener(null)
                (holder.requireBinding() as ProfileBinding).checkBox.isChecked = false
                (holder.requireBinding() as ProfileBinding).checkBox.setOnCheckedChangeListener(activity.pwdCheckedListener)
            }
        }
        else -> {
            if (result.resultCode == Activity.RESULT_OK) {
                val application: EmmoApplication = AppBootstrap.application
                AppBootstrap.putString2("set_pwd", "")
            } else {
                val holder = activity.bindingHolder
                (holder.requireBinding() as ProfileBinding).checkBox.setOnCheckedChangeListener(null)
                (holder.requireBinding() as ProfileBinding).checkBox.setChecked(true)
                (holder.requireBinding() as ProfileBinding).checkBox.setOnCheckedChangeListener(activity.pwdCheckedListener)
            }
        }
        }
    }
}
