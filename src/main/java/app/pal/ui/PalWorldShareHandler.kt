package app.pal.ui

import android.content.Intent
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import java.io.File
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWorldShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shares the rendered world image through a share chooser, or with [saveToGallery] saves it to the
 * gallery. Both do nothing when the file is absent or no longer exists on disk.
 */
internal object PalWorldShareHandler {

    fun share(activity: PalWorldShareActivity, file: File?, saveToGallery: Boolean) {
        val shareFile = file?.takeIf { it.exists() } ?: return
        if (!saveToGallery) {
            val shareUri = FileProvider.getUriForFile(
                activity,
                "${activity.packageName}.FileProvider",
                shareFile,
            )
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "image/png"
                putExtra(Intent.EXTRA_STREAM, shareUri)
                // Without this grant the app picked in the chooser cannot read the content
                // URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)))
        } else {
            activity.lifecycleScope.launch(Dispatchers.IO) {
                PalSaveImageTask(activity, shareFile)
            }
        }
    }
}
