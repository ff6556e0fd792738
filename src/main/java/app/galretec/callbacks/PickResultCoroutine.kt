/*
 * Loads the picked URIs on the IO dispatcher, returns them as an OK result that grants read
 * access, and finishes the activity; any other failure shows a toast and finishes instead.
 */
package app.galretec.callbacks

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import emmo.diary.app.R
import emmo.diary.app.view.galretec.ui.SystemPhotoPickerActivity
import java.util.concurrent.CancellationException
import android.os.Parcelable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun pickResultCoroutine(
    activity: SystemPhotoPickerActivity,
    uris: ArrayList<Uri>
) {
    try {
        val loaded = withContext(Dispatchers.IO, SystemPickerLoader(activity, uris, null) as suspend CoroutineScope.() -> ArrayList<out Parcelable>)
        // An empty uris list makes first() throw here, before setResult runs, so control falls to
        // the generic catch and the toast.
        activity.setResult(
            Activity.RESULT_OK,
            Intent()
                .putParcelableArrayListExtra("keyOfEasyPhotosResult", loaded)
                .putExtra("keyOfEasyPhotosResultSelectedOriginal", activity.intent.getBooleanExtra("system_picker.original", false))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION).also { it.clipData = ClipData.newRawUri("selected media", uris.first()).apply {
                    // The first URI already seeded the ClipData, so only the rest are added.
                    val copy = uris.drop(1)
                    for (item in copy) {
                        addItem(ClipData.Item(item))
                    }
                } }
        )
        activity.finish()
        return
    } catch (e: CancellationException) {
        // Rethrown so that cancelling the coroutine stops it instead of showing the failure toast.
        throw e
    } catch (_: Exception) {
    }
    Toast.makeText(activity, R.string.easy_photos_toast_load_failed, Toast.LENGTH_SHORT).show()
    activity.finish()
}
