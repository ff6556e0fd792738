package app.pal.ui

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalWorldShareActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click type 0 opens a share chooser for the rendered file; any other value saves it to the
 * gallery. Both do nothing when the file is absent or no longer exists on disk.
 */
internal class PalWorldShareHandler(
    private val activity: PalWorldShareActivity,
    private val clickType: Int,
) : (View) -> Unit {

    override fun invoke(view: View) {
        when (clickType) {
            0 -> {
                activity.shareFileLazy.value?.takeIf { it.exists() }?.let { shareFile ->
                    val shareUri = FileProvider.getUriForFile(
                        activity,
                        shareFile,
                        "${activity.packageName}.FileProvider",
                    )
                    val shareIntent = Intent(Intent.ACTION_SEND).apply {
                        type = "image/png"
                        putExtra(Intent.EXTRA_STREAM, shareUri)
                        // Without this grant the app picked in the chooser cannot read the content
                        // URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.share)))
                }
            }

            else -> {
                activity.shareFileLazy.value?.takeIf { it.exists() }?.let { shareFile ->
                    activity.lifecycleScope.launch(Dispatchers.IO) {
                        PalSaveImageTask(activity, shareFile)
                    }
                }
            }
        }
    }
}
