package emmo.diary.app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import emmo.diary.app.R

object IntentUtils {
    /** Opens the app [packageName] when it is installed, else its page in the app market. */
    fun launchOrRedirectToMarket(context: Context, packageName: String) {
        val intent = context.packageManager.getLaunchIntentForPackage(packageName)
            ?: Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName"))
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(context, R.string.not_install_market_app, Toast.LENGTH_SHORT).show()
        }
    }
}
