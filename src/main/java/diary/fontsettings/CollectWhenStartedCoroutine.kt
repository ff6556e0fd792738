/*
 * Runs loadSettings each time the fragment reaches STARTED and cancels it whenever the fragment
 * drops below STARTED.
 */
package diary.fontsettings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

public suspend fun FontSettingsFragment.collectWhenStarted() {
    repeatOnLifecycle(
        Lifecycle.State.STARTED
    ) { loadSettings() }
}
