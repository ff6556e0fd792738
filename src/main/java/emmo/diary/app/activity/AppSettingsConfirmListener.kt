/*
 * When the dialog is confirmed, opens the system details screen for this app, naming it through a
 * package: URI built from the activity's package name.
 */
package emmo.diary.app.activity

import android.content.Intent
import android.net.Uri
import android.provider.Settings

import emmo.diary.app.dialog.ContentDialog

class AppSettingsConfirmListener constructor(private val activity: DiaryEditActivity) : ContentDialog.OnConfirmListener {

    override fun onConfirm() {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.parse("package:${activity.packageName}")))
    }
}
