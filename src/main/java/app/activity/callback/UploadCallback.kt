package app.activity.callback

import android.net.Uri
import app.util.ArrayUtils
import coil3.load
import emmo.diary.app.R
import emmo.diary.app.activity.user.EditProfileActivity

/**
 * Outcome of a profile image upload from [activity]: [kind] 0 the avatar, 1 the background.
 * A new avatar shows at once from the cropped file at [uri]; a failure is told in a toast.
 */
class UploadCallback(
    private val activity: EditProfileActivity,
    private val uri: Uri,
    private val kind: Int,
) : (Boolean, String?) -> Unit {
    override fun invoke(success: Boolean, url: String?) {
        activity.runOnUiThread {
            if (!success) {
                ArrayUtils.showToast(activity, R.string.upload_failed)
            } else if (kind == 0) {
                activity.bindingHolder.binding.menuIcon.load(uri)
            }
        }
    }
}
