package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast

/** Short messages to the user and the app's system settings page. */
object ArrayUtils {

    /** Shows [text] as a short toast; null or empty text shows nothing. */
    @JvmStatic
    fun showToast(context: Context, text: CharSequence?) {
        if (text.isNullOrEmpty()) return
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun showToast(context: Context, resId: Int) = showToast(context, context.getString(resId))

    @JvmStatic
    fun showToastRes(context: Context, resId: Int) = showToast(context, resId)

    @JvmStatic
    fun showToastText(context: Context, text: CharSequence?) = showToast(context, text)

    @JvmStatic
    fun showToastMessage(context: Context, text: CharSequence?) = showToast(context, text)

    @JvmStatic
    fun showMessage(context: Context, text: CharSequence?) = showToast(context, text)

    @JvmStatic
    fun toast(context: Context, text: CharSequence?) = showToast(context, text)

    @JvmStatic
    fun show(context: Context, text: CharSequence?) = showToast(context, text)

    @JvmStatic
    fun show(context: Context, resId: Int) = showToast(context, resId)

    /** Opens the system page with the details of the app [packageName]. */
    @JvmStatic
    fun openAppDetails(context: Context, packageName: String) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null))
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
