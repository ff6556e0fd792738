package app.sync2

import android.os.Build
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.base.BillingViewModel
import app.diary.media.AppearanceMode
import com.tencent.mmkv.MMKV

/**
 * Holds the current appearance mode.
 */
class AppearanceViewModel : BillingViewModel() {

    // The current appearance mode.
    val appearanceMode: MutableLiveData<AppearanceMode>
    val appearanceModeData: LiveData<AppearanceMode>

    /**
     * Below API 29 the stored value is never read, and the mode is always LIGHT.
     */
    init {
        // Determine the initial appearance mode from storage, falling back to LIGHT
        val initialMode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // >= Android 10 (Q)
            val storedValue = MMKV.defaultMMKV().decodeString("EMMO.appearanceMode")
            // A missing or unrecognised stored key falls back to LIGHT.
            AppearanceMode.fromKey(storedValue) ?: AppearanceMode.LIGHT
        } else {
            // < Android 10
            AppearanceMode.LIGHT
        }

        appearanceMode = MutableLiveData(initialMode)
        // Read-only view of the same LiveData, so updates via appearanceMode reach both.
        appearanceModeData = appearanceMode
    }
}
