package diary.fontsettings

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.a0_2

public suspend fun FontSettingsFragment.collectWhenStarted() {
    // loadSettings runs through a call given Lifecycle.State.STARTED for this fragment.
    a0_2.h(
        this,
        Lifecycle.State.STARTED
    ) { loadSettings() }
}
