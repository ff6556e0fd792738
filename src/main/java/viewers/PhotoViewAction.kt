/*
 * Runs the photo viewer's title-bar actions: it closes the viewer, or it shares the current pager
 * page's photo through the app's FileProvider and a system chooser.
 */
package viewers

import android.content.Intent
import androidx.core.content.FileProvider
import app.content.AttachAttr
import emmo.diary.app.R
import emmo.diary.app.activity.tools.PhotoViewActivity
import java.io.File

/** The photo viewer's title-bar actions: [kind] 0 closes it, 1 shares the photo on the page shown now. */
class PhotoViewAction(private val activity: PhotoViewActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 0) {
            activity.finish()
            return
        }
        val page = activity.bindingHolder.binding.pager.currentItem
        // A page past the end of the attachments, or an entry that is not an AttachAttr, yields no
        // path, and nothing is shared.
        val path = (activity.attachments.getOrNull(page) as? AttachAttr)?.path
        if (path.isNullOrEmpty()) return
        val uri = FileProvider.getUriForFile(activity, "${activity.packageName}.FileProvider", File(path))
        val share = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The read grant lets the app picked in the chooser open the content URI.
        activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)))
    }
}
