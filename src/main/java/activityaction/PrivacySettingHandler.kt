/*
 * Drives the privacy settings screen through one callable whose mode picks the action. Modes 0 and
 * 1 sync the permission checkbox with a toggle request, modes 3 and 4 open other screens, and mode
 * 2 opens a PermissionDialog. That dialog gets a new handler in mode 5 as its callback, so a level
 * picked in the dialog comes back through the else branch, which stores it and redraws the view.
 */
package activityaction

import app.diary.media.SitePages
import android.content.Intent
import app.AppBootstrap
import app.binding.CheckableTitleBinding
import app.reflect.ActivityNavigator
import app.sync2.Failure
import app.sync2.ToggleResult
import app.sync2.Success
import app.util.ArrayUtils
import emmo.diary.app.activity.setting.PrivacySettingActivity
import emmo.diary.app.activity.setting.UserBlockActivity
import emmo.diary.app.activity.setting.WebviewActivity
import emmo.diary.app.view.dialog.PermissionDialog
import emmo.diary.app.R

/**
 * mode selects the action. For 0, p1 must be a ToggleResult. For 5 and above, p1 must be an Int
 * permission level. Other modes ignore p1.
 */
class PrivacySettingHandler(
    val activity: PrivacySettingActivity,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (mode) {
            0 -> {
                // An argument that is not a ToggleResult, including null, throws
                // ClassCastException here.
                val result = p1 as ToggleResult
                when (result) {
                    is Success -> {
                        val checkableTitleBinding =
                            activity.bindingHolder.getBinding() as CheckableTitleBinding
                        // On success the checkbox shows the state the result reports, and the
                        // toast uses privacy_setting_4 when enabled and privacy_setting_2 when
                        // disabled.
                        checkableTitleBinding.checkBox.setChecked(result.enabled)
                        ArrayUtils.showToast(
                            activity,
                            activity.getString(if (result.enabled) R.string.privacy_setting_4 else R.string.privacy_setting_2)
                        )
                    }

                    is Failure -> {
                        val checkableTitleBinding =
                            activity.bindingHolder.getBinding() as CheckableTitleBinding
                        // On failure the checkbox is set to the opposite of the target, so a
                        // failed attempt to enable leaves it unchecked; the toast uses
                        // privacy_setting_3 when enabling failed and privacy_setting when
                        // disabling failed.
                        checkableTitleBinding.checkBox.setChecked(!result.targetEnabled)
                        ArrayUtils.showToast(
                            activity,
                            activity.getString(if (result.targetEnabled) R.string.privacy_setting_3 else R.string.privacy_setting)
                        )
                    }
                }
                return
            }

            1 -> {
                val checkableTitleBinding =
                    activity.bindingHolder.getBinding() as CheckableTitleBinding
                // Requests the inverse of the current checkbox state, so tapping a checked row
                // asks to disable; the checkbox is not changed here, and mode 0 is what sets it
                // from a ToggleResult.
                activity.onPermissionToggled(!checkableTitleBinding.checkBox.isChecked())
                return
            }

            2 -> {
                // Mode 5 falls into the else branch, so the dialog's chosen level is handled
                // below.
                val permissionDialog = PermissionDialog(activity, PrivacySettingHandler(activity, 5))
                // Preselects the activity's current level so the dialog opens on the stored
                // choice.
                permissionDialog.setCurrentPermission(activity.permissionLevel)
                permissionDialog.show()
                return
            }

            3 -> {
                val title = activity.getString(R.string.privacy_setting_title)
                val intent = Intent(activity, WebviewActivity::class.java)
                intent.putExtra("extra_title", title)
                // The page path is relative; SitePages.url turns it into the address passed as
                // "extra_url".
                intent.putExtra("extra_url", SitePages.url("site/en/privacy-android.html"))
                activity.startActivity(intent)
                return
            }

            4 -> {
                // The null argument means UserBlockActivity gets no extras.
                ActivityNavigator.start(activity, UserBlockActivity::class.java, null)
                return
            }

            else -> {
                val level = p1 as Int
                // The field is set before persisting, so refreshPermissionView reads the new
                // level.
                activity.permissionLevel = level
                val appCtx = AppBootstrap.application
                AppBootstrap.putInt2("set_diary_permission", level)
                // Any level picked here also marks the default permission as confirmed.
                AppBootstrap.putBoolean2("has_confirmed_diary_permission_default_v1", true)
                activity.refreshPermissionView()
                return
            }

        }
    }
}
