/*
 * Opens the system photo picker once, in single or multiple mode based on the EXTRA_COUNT extra,
 * with the media type chosen by the video extras. Picked URIs are trimmed to the requested count,
 * kept in pendingUris and handed to pickResultCoroutine in lifecycleScope. pendingUris is saved
 * with the instance state, so a recreated activity passes those URIs on again instead of opening
 * the picker. The result is CANCELED unless later code sets another, and an empty pick or a picker
 * that fails to launch finishes the activity.
 */
package emmo.diary.app.view.galretec.ui

import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickMultipleVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.lifecycle.lifecycleScope
import app.galretec.callbacks.pickResultCoroutine
import app.compat.getPendingUris
import kotlinx.coroutines.launch
import emmo.diary.app.R
import android.os.ext.SdkExtensions
import androidx.appcompat.app.AppCompatActivity
import java.util.ArrayList

/**
 * Opens the system photo picker and processes the picked URIs.
 */
class SystemPhotoPickerActivity : AppCompatActivity() {

    /**
     * URIs picked so far. Saved across recreation so that a restored Activity
     * processes them again instead of launching the picker a second time.
     */
    var pendingUris: ArrayList<Uri>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any finish that comes before a later setResult call reports CANCELED to the caller.
        setResult(RESULT_CANCELED)

        // Both launchers are registered on every onCreate, before the activity starts, so a result
        // sent across a recreation still reaches onPickedUris.
        val singleLauncher = registerForActivityResult(PickVisualMedia()) { uri: Uri? ->
            onPickedUris(if (uri == null) emptyList() else listOf(uri))
        }

        val maxPlusSelectionLimit = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2)) {
            MediaStore.getPickImagesMaxLimit()
        } else {
            Int.MAX_VALUE
        }
        val requestedCount = intent.getIntExtra(EXTRA_COUNT, 1).coerceAtLeast(1)
        // The multiple-pick contract needs a limit above 1, so a count of 1 becomes 2 here (that
        // launcher is unused for 1); a count of 50 against a platform limit of 100 stays 50.
        val multiSelectionLimit = requestedCount.coerceAtLeast(2).coerceAtMost(maxPlusSelectionLimit)
        val multipleLauncher = registerForActivityResult(
            PickMultipleVisualMedia(multiSelectionLimit)
        ) { uris: List<Uri> ->
            onPickedUris(uris)
        }

        // Restore before launching so a recreation does not launch the picker again.
        @Suppress("DEPRECATION")
        pendingUris = if (savedInstanceState != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                savedInstanceState.getPendingUris()
            } else {
                // Older platforms use the untyped getter, hence the deprecation suppression.
                savedInstanceState.getParcelableArrayList<Uri>(STATE_PENDING_URIS)
            }
        } else {
            null
        }

        // URIs were already picked before the recreation: process them instead.
        pendingUris?.let { alreadyDelivered ->
            lifecycleScope.launch { pickResultCoroutine(this@SystemPhotoPickerActivity, alreadyDelivered) }
            return
        }

        // A restore with no pending URIs launches nothing; any result still arrives through the
        // launchers registered above.
        if (savedInstanceState == null) {
            val videoOnly = intent.getBooleanExtra(EXTRA_VIDEO_ONLY, false)
            // VideoOnly takes priority over EXTRA_SHOW_VIDEO; without either extra, only images
            // are offered.
            val mediaSize = if (videoOnly) PickVisualMedia.VideoOnly else if (intent.getBooleanExtra(EXTRA_SHOW_VIDEO, false)) PickVisualMedia.ImageAndVideo else PickVisualMedia.ImageOnly
            val needsDefaultMax = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && SdkExtensions.getExtensionVersion(Build.VERSION_CODES.R) >= 2)
            val defaultMax = if (needsDefaultMax) {
                MediaStore.getPickImagesMaxLimit()
            } else {
                Int.MAX_VALUE
            }

            val request = PickVisualMediaRequest.Builder()
                .setMediaType(mediaSize)
                // androidx.activity 1.8 has no setMaxItems/setDefaultTab: the request's limit is the
                // platform's (defaultMax), the multi-pick cap comes from the contract, Photos is the default tab.
                .build()

            try {
                // A count of 1 uses the single-item contract; any larger count uses the multi-item
                // one.
                if (requestedCount == 1) {
                    singleLauncher.launch(request)
                } else {
                    multipleLauncher.launch(request)
                }
            } catch (e: Exception) {
                // No usable picker: finish with a message instead of crashing.
                Toast.makeText(this, R.string.error_system_picker_unavailable_retry, Toast.LENGTH_SHORT).show()
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved only after a pick; before that, nothing is stored and a restore waits for the
        // launcher's result.
        pendingUris?.let { outState.putParcelableArrayList(STATE_PENDING_URIS, it) }
        super.onSaveInstanceState(outState)
    }

    fun onPickedUris(uris: List<Uri>) {
        // An empty list means the user cancelled or picked nothing, so the CANCELED result set in
        // onCreate stands.
        if (uris.isEmpty()) {
            finish()
            return
        }
        val requestedCount = intent.getIntExtra(EXTRA_COUNT, 1).coerceAtLeast(1)
        // When the picker returns 5 URIs and the count is 3, only the first 3 are kept; the count
        // is read the same way as in onCreate.
        val selectedUris = ArrayList(uris.take(requestedCount))
        pendingUris = selectedUris

        lifecycleScope.launch { pickResultCoroutine(this@SystemPhotoPickerActivity, selectedUris) }
    }

    companion object {
        private const val STATE_PENDING_URIS = "system_picker.pending_uris"
        const val EXTRA_COUNT = "system_picker.count"
        const val EXTRA_VIDEO_ONLY = "system_picker.video_only"
        const val EXTRA_SHOW_VIDEO = "system_picker.show_video"
    }
}
